package sk.dravolin.vrp.layout;

/**
 * Enum for text alignment within a box.
 */
public enum Alignment {
    /**
     * LEFT places text at offset zero from the left edge of its box; any other value shifts it
     * right.
     */
    LEFT,
    RIGHT,
    CENTER
}
