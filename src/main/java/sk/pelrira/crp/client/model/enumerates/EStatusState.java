package sk.pelrira.crp.client.model.enumerates;

public enum EStatusState {

    OK,
    WARNING,
    ERROR;
}
