package sk.dravolin.vrp.print.pos;

/**
 * Printer state reported for the selected device and the latest print job.
 */
public enum PrinterStatus {
    /**
     * No printer selected
     */
    NO_DEVICE,
    /**
     * Printing in progress
     */
    PROGRESS,
    /**
     * Last printjob ended with some error
     */
    PRINT_FAILURE,
    /**
     * Last printjob was succesful
     */
    PRINT_SUCCESS
}
