package sk.dravolin.vrp.exception;

/**
 * Unchecked exception for a state the application cannot continue from, e.g. a string missing in a localized string map.
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
