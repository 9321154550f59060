package sk.dravolin.vrp.ui.fragment.receipt.create;

/** Sign of a manually entered correction item. */
public enum CorrectionType {
	POSITIVE, NEGATIVE
}
