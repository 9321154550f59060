package sk.pelrira.crp.client.exceptions;

/**
 * Ambulantný predaj (ITINERANT_TRADE) nie je podporovaný.
 */
public class CItinerantTradeNotSupportedException extends RuntimeException {

    public CItinerantTradeNotSupportedException() {
        super("Itinerant trade is not supported.");
    }
}
