package sk.pelrira.crp.client.model.enumerates;

public enum EPrintFormat {

    A4,
    A5,
    A6;
}
