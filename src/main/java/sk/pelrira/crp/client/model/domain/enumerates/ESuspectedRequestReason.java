package sk.pelrira.crp.client.model.domain.enumerates;

public enum ESuspectedRequestReason {
}
