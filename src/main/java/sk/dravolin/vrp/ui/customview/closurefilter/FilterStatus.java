/*
 * States that the service filter view stores in its view model after edits, cancels and submits.
 */
package sk.dravolin.vrp.ui.customview.closurefilter;

public enum FilterStatus {
    EDITED,
    CANCELED,
    SUBMITTED
}
