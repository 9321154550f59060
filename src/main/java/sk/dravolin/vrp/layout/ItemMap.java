package sk.dravolin.vrp.layout;

import android.support.v4.util.SparseArrayCompat;

import java.util.List;

/**
 * Helper container that holds index and list of various items for that index.
 */
class ItemMap {

    private int index;
    /**
     * Maps an index to its renderables. itemsAt follows SparseArrayCompat.get and returns null for
     * an index with no entry.
     */
    private SparseArrayCompat<List<Renderable>> items;

    /**
     * C'tor
     *
     * @param index Index.
     * @param items Items for index.
     */
    ItemMap(int index, SparseArrayCompat<List<Renderable>> items) {
        this.index = index;
        this.items = items;
    }

    /**
     * Return index.
     *
     * @return Index.
     */
    int getIndex() {
        return this.index;
    }

    /**
     * Return list of items for given index.
     *
     * @param index Index.
     * @return Items for given index.
     */
    List<Renderable> itemsAt(int index) {
        return this.items.get(index);
    }
}
