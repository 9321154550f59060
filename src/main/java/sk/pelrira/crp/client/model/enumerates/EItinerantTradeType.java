package sk.pelrira.crp.client.model.enumerates;

public enum EItinerantTradeType {

    STANDARD,
    ITINERANT_TRADE,
    PORTABLE_REGISTER;
}
