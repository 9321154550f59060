package sk.pelrira.crp.client.model.enumerates;

public enum EMessagePriority {

    NORMAL,
    HIGH;
}
