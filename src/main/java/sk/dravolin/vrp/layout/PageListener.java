package sk.dravolin.vrp.layout;

/**
 * Renderable object that is notified about page indices.
 */
public interface PageListener extends Renderable {

    /**
     * @param index Page index.
     * @see #onIndexSelected(int)
     */
    void onIndexChanged(int index);

    /**
     * @param index Page index.
     * @see #onIndexChanged(int)
     */
    void onIndexSelected(int index);
}
