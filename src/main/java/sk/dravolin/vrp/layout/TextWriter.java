package sk.dravolin.vrp.layout;

/**
 * Callback passed to rendering tasks.
 */
public interface TextWriter {

    /**
     * @param text Text.
     */
    void write(String text);

    /**
     * Line-break counterpart to write; it carries no text.
     */
    void newLine();

}
