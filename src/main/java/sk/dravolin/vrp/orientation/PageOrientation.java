package sk.dravolin.vrp.orientation;

/**
 * Screen orientation chosen in the settings.
 */
public enum PageOrientation {
    PORTRAIT,
    LANDSCAPE,
    REVERSE_LANDSCAPE
}
