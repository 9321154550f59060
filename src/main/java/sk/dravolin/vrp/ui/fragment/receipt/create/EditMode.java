package sk.dravolin.vrp.ui.fragment.receipt.create;

/** Whether the item detail screen adds a new receipt item or edits one already on the receipt. */
public enum EditMode {
	NEW, EDIT
}
