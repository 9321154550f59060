/*
 * Lists printer types, each pairing a type key of the kind matched in the print and encoding
 * switches with a name for users.
 */
package sk.dravolin.vrp.print.pos;

public enum PrinterModel {
    STAR_S220I("printer.pos.bluetooth.star.s220i", "Star S220i"),
    STAR_SMT300I("printer.pos.bluetooth.star.sm.t300i", "Star SM-T300i"),
    ZONERICH_AB330M("printer.pos.bluetooth.zonerich.ab330", "Zonerich AB-330M"),
    BIXOLON_SPPR200II("printer.pos.bluetooth.bixolon.sppr200iibk", "Bixolon SPP-R200II"),
    BIXOLON_SPPR200III("printer.pos.bluetooth.bixolon.sppr200iii", "Bixolon SPP-R200III");

    private String code;
    private String displayName;

    PrinterModel(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * Display name of the printer model
     *
     * @return Display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Code of the printer model
     *
     * @return Code
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the display name, so a constant reads well wherever it is turned into text.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
