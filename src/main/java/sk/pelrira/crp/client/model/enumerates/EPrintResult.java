package sk.pelrira.crp.client.model.enumerates;

public enum EPrintResult {
}
