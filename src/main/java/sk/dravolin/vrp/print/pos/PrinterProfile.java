/*
 * Holds the per-model parameters the print service needs. These are the name looked for among
 * bonded devices, a column count, the pause length and the job interval for pacing, and raw
 * command bytes written before and after the jobs. forType is the only way to obtain one: it maps
 * a printer type key to a new instance built from the static byte constants, or to null.
 */
package sk.dravolin.vrp.print.pos;

import android.text.TextUtils;

import java.io.Serializable;

public class PrinterProfile implements Serializable {

    private String typeKey;
    private String displayName;
    private int columns;
    private long delayMillis;
    private int lineFeeds;
    private byte[] headerCommand;
    private byte[] footerCommand;

    /**
     * The sixth argument becomes headerCommand and the seventh becomes footerCommand.
     */
    private PrinterProfile(String key, String displayName, int columns, long delayMillis, int lineFeeds, byte[] profileInit, byte[] headerFooter) {
        this.typeKey = key;
        this.displayName = displayName;
        this.delayMillis = delayMillis;
        this.lineFeeds = lineFeeds;
        this.columns = columns;
        this.headerCommand = profileInit;
        this.footerCommand = headerFooter;
    }

    /** Inicializacia printera pojde do hlavicky tlacoveho jobu, je tam vzdy */
    private static final byte[] initStarS220i = PosPrintUtils.concatBytes(EscPosCommands.fontBMode, EscPosCommands.codePage6);

    private static final byte[] initStarSm = EscPosCommands.codePage6;

    private static final byte[] initZonerich = EscPosCommands.codePage10;

    /**
     * This array and the next hold the same concatenation but are separate instances built at
     * class load.
     */
    private static final byte[] initBixolonR200ii = PosPrintUtils.concatBytes(EscPosCommands.fontSelect2, EscPosCommands.codePageTable47);

    private static final byte[] initBixolonR200iii = PosPrintUtils.concatBytes(EscPosCommands.fontSelect2, EscPosCommands.codePageTable47);

    private static final byte[] initRongta = PosPrintUtils.concatBytes(EscPosCommands.fontBModeAlt, EscPosCommands.codePage30);

    /**
     * Every header/footer constant from here down aliases this one array, so all profiles share a
     * single footer array, and changing its contents would change every profile.
     */
    private static final byte[] starS220iHeaderFooter = EscPosCommands.feedThreeLines;

    private static final byte[] starSmHeaderFooter =starS220iHeaderFooter;

    private static final byte[] zonerichHeaderFooter = starSmHeaderFooter;

    private static final byte[] bixolonR200iiHeaderFooter = zonerichHeaderFooter;

    private static final byte[] bixolonR200iiiHeaderFooter = bixolonR200iiHeaderFooter;

    private static final byte[] headerRongta = bixolonR200iiiHeaderFooter;

    /**
     * Returns null for a null, empty or unknown key, and builds a new instance on each call. The
     * emptiness check also keeps a null key out of the string switch, which would throw on null.
     */
    static PrinterProfile forType(String typeKey) {

        if (TextUtils.isEmpty(typeKey)) {
            return null;
        }
        PrinterProfile printerProfile;
        switch (typeKey) {
            case "printer.pos.bluetooth.bixolon.sppr200iibk":
                // Arguments in order are key, name matched against bonded device names, columns,
                // delay in milliseconds, job interval for the delay, header bytes and footer
                // bytes. Here the service sleeps 500 ms after jobs 0, 7, 14 and so on.
                printerProfile = new PrinterProfile("printer.pos.bluetooth.bixolon.sppr200iibk", "SPP-R200II", 42, 500L, 7, initBixolonR200ii,
                                                    bixolonR200iiHeaderFooter);
                break;
            case "printer.pos.bluetooth.bixolon.sppr200iii":
                printerProfile = new PrinterProfile("printer.pos.bluetooth.bixolon.sppr200iii", "SPP-R200III", 42, 500L, 7, initBixolonR200iii,
                                                    bixolonR200iiiHeaderFooter);
                break;
            case "printer.pos.bluetooth.star.s220i":
                // This profile and the next share one display name, so both keys match the same
                // bonded devices.
                printerProfile = new PrinterProfile("printer.pos.bluetooth.star.s220i", "Star Micronics", 42, 250L, 15, initStarS220i,
                                                    starS220iHeaderFooter);
                break;
            case "printer.pos.bluetooth.star.sm.t300i":
                printerProfile = new PrinterProfile("printer.pos.bluetooth.star.sm.t300i", "Star Micronics", 48, 250L, 15, initStarSm, starSmHeaderFooter);
                break;
            case "printer.pos.bluetooth.zonerich.ab330":

                // The longest pause, 900 ms, follows every 4th job.
                printerProfile = new PrinterProfile("printer.pos.bluetooth.zonerich.ab330", "AB-330M", 48, 900L, 4, initZonerich, zonerichHeaderFooter);
                break;
            case "printer.pos.bluetooth.rongta.rpp02n":
                printerProfile = new PrinterProfile("printer.pos.bluetooth.rongta.rpp02n", "RPP02N", 42, 500L, 7, initRongta, headerRongta);
                break;
            default:
                printerProfile = null;
        }
        return printerProfile;
    }

    public int getColumns() {
        return columns;
    }

    public String getTypeKey() {
        return typeKey;
    }

    long getDelayMillis() {
        return delayMillis;
    }

    int getLineFeeds() {
        return lineFeeds;
    }

    String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the internal array itself, as does getFooterCommand.
     */
    byte[] getHeaderCommand() {
        return headerCommand;
    }

    byte[] getFooterCommand() {
        return footerCommand;
    }

    /**
     * Compares typeKey, displayName, columns and delayMillis only; lineFeeds and the command
     * arrays are ignored. The exact class check means a subclass instance never equals a
     * PrinterProfile.
     */
    @Override public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (PrinterProfile.class != obj.getClass()) {
            return false;
        }

        PrinterProfile other = (PrinterProfile) obj;
        return TextUtils.equals(this.typeKey, other.typeKey) &&
                TextUtils.equals(this.displayName, other.displayName) &&
                this.columns == other.columns &&
                this.delayMillis == other.delayMillis;
    }
}
