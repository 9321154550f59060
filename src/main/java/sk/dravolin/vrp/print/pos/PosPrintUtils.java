/*
 * Turns receipt text and images into byte sequences for small receipt printers. Text is laid out
 * to a column width by splitting or word wrapping and then padded by align. encodeForDevice turns
 * each finished line into bytes ending in CR LF, using either Windows-1250 or the built-in
 * character table depending on the printer type key. bitmapToRaster reduces a bitmap to one bit
 * per pixel, packs the rows into bytes by way of binary and hex strings, and puts an ESC/POS
 * raster header in front. The character table is a static map filled on first use and then shared
 * by all callers.
 */
package sk.dravolin.vrp.print.pos;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.dravolin.vrp.layout.Alignment;

class PosPrintUtils {
    /**
     * Stays null until the first encode that uses the table, then is reused for every later call.
     */
    private static HashMap<Character, Byte> charCodeTable;
    /**
     * Entry i is the four-bit binary text of i, so the index of a match is also that nibble's
     * position in "0123456789ABCDEF".
     */
    private static final String[] nibbleBits = new String[]{"0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111"};

    /**
     * Maps an uppercase hex digit to its value 0 to 15 by its position in the digit string;
     * callers uppercase first, since lowercase letters are not in that string.
     */
    private static byte hexDigitValue(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Puts the spaces before the text so it ends at column n: "ab" with n 5 gives three spaces
     * then ab. Text already n or longer gets no spaces and is not cut.
     */
    private static String padRight(String s, int n) {
        StringBuilder b = new StringBuilder();
        int padding = n - s.length();
        for (int i = 0; i < padding; i++) {
            b.append(" ");
        }
        b.append(s);
        return b.toString();
    }

    /**
     * Puts the text after half the padding, rounded down, so an odd remainder lands on the right:
     * "ab" with n 7 has padding 5 and is inserted at 2, giving two spaces, ab, three spaces.
     * Negative padding leaves the text unchanged.
     */
    private static String padCenter(String s, int n) {
        StringBuilder b = new StringBuilder();
        int padding = n - s.length();
        for (int i = 0; i < padding; i++) {
            b.append(" ");
        }
        b.insert(padding >= 0 ? padding / 2 : 0, s);
        return b.toString();
    }

    /**
     * LEFT pads after the text and RIGHT pads before it; any other alignment, including null,
     * returns the text as is. No branch shortens text longer than n, so callers split lines first
     * to stay within the width.
     */
    static String align(String s, int n, Alignment alignment) {
        if (alignment == Alignment.LEFT) {
            return padLeft(s, n);
        } else if (alignment == Alignment.RIGHT) {
            return padRight(s, n);
        } else if(alignment == Alignment.CENTER) {
            return padCenter(s, n);
        } else {
            return s;
        }
    }

    /**
     * Built on the first call and cached in the static field, with exactly one printer byte per
     * key. encodeWithCharTable drops any character missing here, so a symbol must be added to this
     * map before it can print on the printers that use the table. CR and LF are included so the
     * appended line ending survives.
     */
    private static HashMap<Character, Byte> getCharCodeTable() {
        if (charCodeTable == null) {
            charCodeTable = new HashMap<>();
            charCodeTable.put('a', (byte) 0x61);
            charCodeTable.put('ä', (byte) 0x84);
            charCodeTable.put('A', (byte) 0x41);
            charCodeTable.put('á', (byte) 0xA0);
            charCodeTable.put('Ä', (byte) 0x8E);
            charCodeTable.put('Á', (byte) 0xB5);
            charCodeTable.put('b', (byte) 0x62);
            charCodeTable.put('B', (byte) 0x42);
            charCodeTable.put('c', (byte) 0x63);
            charCodeTable.put('C', (byte) 0x43);
            charCodeTable.put('č', (byte) 0x9F);
            charCodeTable.put('Č', (byte) 0xAC);
            charCodeTable.put('d', (byte) 0x64);
            charCodeTable.put('D', (byte) 0x44);
            charCodeTable.put('ď', (byte) 0xD4);
            charCodeTable.put('Ď', (byte) 0xD2);
            charCodeTable.put('e', (byte) 0x65);
            charCodeTable.put('E', (byte) 0x45);
            charCodeTable.put('é', (byte) 0x82);
            charCodeTable.put('É', (byte) 0x90);
            charCodeTable.put('f', (byte) 0x66);
            charCodeTable.put('F', (byte) 0x46);
            charCodeTable.put('g', (byte) 0x67);
            charCodeTable.put('G', (byte) 0x47);
            charCodeTable.put('h', (byte) 0x68);
            charCodeTable.put('H', (byte) 0x48);
            charCodeTable.put('i', (byte) 0x69);
            charCodeTable.put('í', (byte) 0xA1);
            charCodeTable.put('I', (byte) 0x49);
            charCodeTable.put('Í', (byte) 0xD6);
            charCodeTable.put('j', (byte) 0x6A);
            charCodeTable.put('J', (byte) 0x4A);
            charCodeTable.put('k', (byte) 0x6B);
            charCodeTable.put('K', (byte) 0x4B);
            charCodeTable.put('l', (byte) 0x6C);
            charCodeTable.put('L', (byte) 0x4C);
            charCodeTable.put('ľ', (byte) 0x96);
            charCodeTable.put('Ľ', (byte) 0x95);
            charCodeTable.put('ĺ', (byte) 0x92);
            charCodeTable.put('Ĺ', (byte) 0x91);
            charCodeTable.put('m', (byte) 0x6D);
            charCodeTable.put('M', (byte) 0x4D);
            charCodeTable.put('n', (byte) 0x6E);
            charCodeTable.put('ň', (byte) 0xE5);
            charCodeTable.put('N', (byte) 0x4E);
            charCodeTable.put('Ň', (byte) 0xD5);
            charCodeTable.put('o', (byte) 0x6F);
            charCodeTable.put('O', (byte) 0x4F);
            charCodeTable.put('ô', (byte) 0x93);
            charCodeTable.put('ó', (byte) 0xA2);
            charCodeTable.put('Ó', (byte) 0xE0);
            charCodeTable.put('Ô', (byte) 0xE2);
            charCodeTable.put('p', (byte) 0x70);
            charCodeTable.put('P', (byte) 0x50);
            charCodeTable.put('q', (byte) 0x71);
            charCodeTable.put('Q', (byte) 0x51);
            charCodeTable.put('r', (byte) 0x72);
            charCodeTable.put('R', (byte) 0x52);
            charCodeTable.put('ŕ',  (byte) 0xEA);
            charCodeTable.put('Ŕ',  (byte) 0xE8);
            charCodeTable.put('s', (byte) 0x73);
            charCodeTable.put('S', (byte) 0x53);
            charCodeTable.put('š', (byte) 0xE7);
            charCodeTable.put('Š', (byte) 0xE6);
            charCodeTable.put('t', (byte) 0x74);
            charCodeTable.put('T', (byte) 0x54);
            charCodeTable.put('ť', (byte) 0x9C);
            charCodeTable.put('Ť', (byte) 0x9B);
            charCodeTable.put('u', (byte) 0x75);
            charCodeTable.put('U', (byte) 0x55);
            charCodeTable.put('ú', (byte) 0xA3);
            charCodeTable.put('Ú', (byte) 0xE9);
            charCodeTable.put('v', (byte) 0x76);
            charCodeTable.put('V', (byte) 0x56);
            charCodeTable.put('w', (byte) 0x77);
            charCodeTable.put('W', (byte) 0x57);
            charCodeTable.put('x', (byte) 0x78);
            charCodeTable.put('X', (byte) 0x58);
            charCodeTable.put('y', (byte) 0x79);
            charCodeTable.put('Y', (byte) 0x59);
            charCodeTable.put('ý', (byte) 0xEC);
            charCodeTable.put('Ý', (byte) 0xED);
            charCodeTable.put('z', (byte) 0x7A);
            charCodeTable.put('Z', (byte) 0x5A);
            charCodeTable.put('ž', (byte) 0xA7);
            charCodeTable.put('Ž', (byte) 0xA6);
            // cisla a interpunkcia
            charCodeTable.put('0', (byte) 0x30);
            charCodeTable.put('1', (byte) 0x31);
            charCodeTable.put('2', (byte) 0x32);
            charCodeTable.put('3', (byte) 0x33);
            charCodeTable.put('4', (byte) 0x34);
            charCodeTable.put('5', (byte) 0x35);
            charCodeTable.put('6', (byte) 0x36);
            charCodeTable.put('7', (byte) 0x37);
            charCodeTable.put('8', (byte) 0x38);
            charCodeTable.put('9', (byte) 0x39);
            charCodeTable.put(':', (byte) 0x3A);
            charCodeTable.put('.', (byte) 0x2E);
            charCodeTable.put(',', (byte) 0x2C);
            charCodeTable.put('-', (byte) 0x2D);
            charCodeTable.put('+', (byte) 0x2B);
            charCodeTable.put('!', (byte) 0x21);
            charCodeTable.put('?', (byte) 0x3F);
            charCodeTable.put('*', (byte) 0x2A);
            charCodeTable.put('&', (byte) 0x26);
            charCodeTable.put('@', (byte) 0x40);
            charCodeTable.put('#', (byte) 0x23);
            charCodeTable.put('~', (byte) 0x7E);
            charCodeTable.put('%', (byte) 0x25);
            charCodeTable.put('(', (byte) 0x28);
            charCodeTable.put(')', (byte) 0x29);
            charCodeTable.put('$', (byte) 0x24);
            charCodeTable.put('>', (byte) 0x3E);
            charCodeTable.put('<', (byte) 0x3C);
            charCodeTable.put('=', (byte) 0x3D);
            charCodeTable.put('ř', (byte) 0xFD);
            charCodeTable.put('ě', (byte) 0xD8);
            charCodeTable.put('ů', (byte) 0x85);
            charCodeTable.put('Ř', (byte) 0xFC);
            charCodeTable.put('Ě', (byte) 0xB7);
            charCodeTable.put('Ů', (byte) 0xDE);
            charCodeTable.put(' ', (byte) 0x20);
            charCodeTable.put((char) 160, (byte) 0x20);
            charCodeTable.put('/', (byte) 0x2F);
            charCodeTable.put('|', (byte) 0x7C);
            charCodeTable.put('€', (byte) 0xAA);
            charCodeTable.put('ß', (byte) 0xE1);
            charCodeTable.put('§', (byte) 0xF5);
            charCodeTable.put('[', (byte) 0x5B);
            charCodeTable.put(']', (byte) 0x5D);
            charCodeTable.put('{', (byte) 0x7B);
            charCodeTable.put('}', (byte) 0x7D);
            charCodeTable.put(';', (byte) 0x3B);
            charCodeTable.put('\\', (byte) 0x5C);
            charCodeTable.put('_', (byte) 0x5F);
            charCodeTable.put('`', (byte) 0x60);
            charCodeTable.put('^', (byte) 0x5E);
            charCodeTable.put('\"', (byte)0x22);
            charCodeTable.put((char)173, (byte)0xF0);
            charCodeTable.put('Ű', (byte)0xEB);
            charCodeTable.put('Ü', (byte)0x9A);
            charCodeTable.put('ű', (byte)0xFB);
            charCodeTable.put('ü', (byte)0x81);
            charCodeTable.put('Ő', (byte)0x8A);
            charCodeTable.put('Ö', (byte)0x99);
            charCodeTable.put('ő', (byte)0x8B);
            charCodeTable.put('ö', (byte)0x94);
            charCodeTable.put('˝', (byte)0xF1);
            charCodeTable.put('´', (byte)0xEF);
            charCodeTable.put('°', (byte)0xF8);
            charCodeTable.put('ˇ', (byte)0xF3);
            charCodeTable.put('\'', (byte)0x27);
            charCodeTable.put('ń', (byte)0xE4);
            charCodeTable.put('ć', (byte)0x86);
            charCodeTable.put('ś', (byte)0x98);
            charCodeTable.put('ź', (byte)0xAB);
            charCodeTable.put('Ć', (byte)0x8F);
            charCodeTable.put('Ń', (byte)0xE3);
            charCodeTable.put('Ś', (byte)0x97);
            charCodeTable.put('Ź', (byte)0x8D);
            charCodeTable.put('×', (byte)'x'); // znak nasobenia sa tlaci ako x
            charCodeTable.put((char)13, (byte)13); //carriage return
            charCodeTable.put((char)10, (byte)10); //newline
        }
        return charCodeTable;
    }

    /**
     * Reads pairs of hex digits into bytes: "1D76" gives 0x1D, 0x76. Uppercasing first lets the
     * lowercase output of Integer.toHexString decode. With an odd length the last digit is
     * ignored, and null or empty input returns null.
     */
    private static byte[] hexToBytes(String hex) {
        if (android.text.TextUtils.isEmpty(hex)) {
            return null;
        }
        String hexUpper = hex.toUpperCase();
        int byteLength = hexUpper.length() / 2;
        char[] hexChars = hexUpper.toCharArray();
        byte[] bytes = new byte[byteLength];
        for (int i = 0; i < byteLength; i++) {
            int pos = i * 2;
            bytes[i] = (byte) ((hexDigitValue(hexChars[pos]) << 4) | (hexDigitValue(hexChars[pos + 1]) & 0xff));
        }
        return bytes;
    }

    /**
     * Sums the lengths first so the result is allocated once, then copies each array in list order
     * at a running offset.
     */
    private static byte[] joinByteArrays(List<byte[]> list) {
        int totalLen = 0;
        for (byte[] arr : list) {
            totalLen += arr.length;
        }
        byte[] merged = new byte[totalLen];
        int offset = 0;
        for (byte[] arr : list) {
            System.arraycopy(arr, 0, merged, offset, arr.length);
            offset += arr.length;
        }
        return merged;
    }

    /**
     * Expects exactly eight characters of 0 and 1. Each four-character half is looked up in
     * nibbleBits and replaced by its hex digit: "10100101" gives "A5". A half that is not in the
     * table adds nothing.
     */
    private static String binaryByteToHex(String binary) {
        String firstNibble = binary.substring(0, 4);
        String secondNibble = binary.substring(4, 8);

        String hexByte = "";
        for (int i = 0; i < nibbleBits.length; i++) {
            if (firstNibble.equals(nibbleBits[i])) {
                hexByte += "0123456789ABCDEF".substring(i, i + 1);
            }
        }
        for (int i = 0; i < nibbleBits.length; i++) {
            if (secondNibble.equals(nibbleBits[i])) {
                hexByte += "0123456789ABCDEF".substring(i, i + 1);
            }
        }

        return hexByte;
    }

    /**
     * Converts each row eight bits at a time. Every row length must be a multiple of eight, which
     * bitmapToRaster ensures by padding; otherwise substring throws.
     */
    private static List<String> binaryRowsToBytes(List<String> rows) {
        List<String> hexRows = new ArrayList<>();
        for (String row : rows) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < row.length(); i += 8) {
                hex.append(binaryByteToHex(row.substring(i, i + 8)));
            }
            hexRows.add(hex.toString());
        }
        return hexRows;
    }

    /**
     * Each pixel becomes one bit: 0 when fully transparent or when red, green and blue are all
     * above 160, else 1, so only dark visible pixels print. Rows are padded to whole bytes, turned
     * into hex and then into bytes behind a header.
     */
    static byte[] bitmapToRaster(Bitmap bitmap) throws Exception {
        final int widthPixels = bitmap.getWidth();
        final int heightPixels = bitmap.getHeight();
        String widthRemainder = "";
        int widthDiff = widthPixels % 8;
        ArrayList<String> list = new ArrayList<>();
        // Zero bits needed to fill the last byte of a row. A width of 100 leaves 100 % 8 = 4, so
        // four zeros are built once and appended to every row.
        if (widthDiff > 0) {
            for (int i = 0; i < 8 - widthDiff; i++) {
                widthRemainder = widthRemainder + "0";
            }
        }
        for (int y = 0; y < heightPixels; y++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < widthPixels; x++) {
                int pixel = bitmap.getPixel(x, y);
                int red = (pixel >> 16) & 0xff;
                int green = (pixel >> 8) & 0xff;
                int blue = pixel & 0xff;
                int alpha = (pixel >>> 24) & 0xff;
                if (alpha == 0 || (red > 160 && green > 160 && blue > 160)) {
                    row.append("0");
                } else {
                    row.append("1");
                }
            }
            if (widthDiff > 0) {
                row.append(widthRemainder);
            }
            list.add(row.toString());
        }

        List<String> hexRows = binaryRowsToBytes(list);
        // Bytes per row, rounded up: 100 pixels gives 12 plus 1, which is 13, written as "0d".
        int widthBytes = widthPixels / 8;
        String widthHexString = Integer.toHexString(widthDiff == 0 ? widthBytes : widthBytes +1);
        // Only one header byte carries the size and the next one is fixed at zero, so more than
        // 255 bytes per row (over 2040 pixels) is rejected.
        if (widthHexString.length() > 2) {
            throw new Exception("Bitmap width is too large");
        }
        if (widthHexString.length() == 1) {
            widthHexString = "0" + widthHexString;
        }
        widthHexString += "00";

        String heightHexString = Integer.toHexString(heightPixels);
        // Height has the same one-byte limit: 300 rows is "12c", three digits, and throws.
        if (heightHexString.length() > 2) {
            throw new Exception("Bitmap height is too large");
        }
        if (heightHexString.length() == 1) {
            heightHexString = "0" + heightHexString;
        }
        heightHexString += "00";

        List<String> commands = new ArrayList<>();
        // The header is the ESC/POS raster command GS v 0 in mode 0, followed by width in bytes
        // and height in dots, each as a low byte and a zero high byte. The pixel rows follow it
        // directly.
        commands.add("1D763000" + widthHexString + heightHexString);
        commands.addAll(hexRows);

        return hexRowsToBytes(commands);
    }

    private static byte[] hexRowsToBytes(List<String> rows) {
        List<byte[]> bytes = new ArrayList<>();
        for (String hexRow : rows) {
            bytes.add(hexToBytes(hexRow));
        }
        return joinByteArrays(bytes);
    }

    /**
     * Cuts the input into consecutive pieces of lineLength characters, and the last piece may be
     * shorter: "abcdefg" with 3 gives abc, def, g. Empty input yields an empty list. lineLength
     * must be positive for the start position to move.
     */
    static List<String> splitIntoChunks(String input, int lineLength) {
        ArrayList<String> list = new ArrayList<>();
        int start = 0;
        while (start < input.length()) {
            list.add(input.substring(start, start + lineLength < input.length() ? start + lineLength : input.length()));
            start += lineLength;
        }
        return list;
    }

    /**
     * Greedy wrap on single spaces: each word costs its length plus one for the space after it,
     * and the line is closed when the next word would pass lineLength. With 10, "ab cde fghij"
     * gives "ab cde " and "fghij". Only the last line is trimmed, so earlier lines keep a trailing
     * space. If the first word alone does not fit, an empty first line is added, and a word longer
     * than the width stays whole.
     */
    static List<String> wrapWords(String input, int lineLength) {
        StringBuilder b = new StringBuilder();
        ArrayList<String> list = new ArrayList<>();
        int height = 0;
        String[] words = input.split(" ");
        for (String word : words) {
            int len = word.length() + 1;
            if (height + len > lineLength) {
                list.add(b.toString());
                b = new StringBuilder();
                height = 0;
            }
            b.append(word);
            b.append(" ");
            height += len;
        }

        list.add(b.toString().trim());
        return list;
    }

    /**
     * Appends CR LF and encodes with Windows-1250. Characters the charset cannot map become its
     * replacement byte rather than being dropped.
     */
    private static byte[] encodeCp1250(String line) {
        return (line + "\r\n").getBytes(Charset.forName("CP1250"));
    }

    /**
     * Appends CR LF and writes one byte per character found in the table, silently skipping any
     * other, so the output can be shorter than the input.
     */
    private static byte[] encodeWithCharTable(String line) {
        line = line + "\r\n";
        HashMap<Character, Byte> table = PosPrintUtils.getCharCodeTable();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < line.length(); i++) {
            Character c = line.charAt(i);
            if (table.get(c) != null) {
                baos.write(table.get(c));
            }
        }
        return baos.toByteArray();
    }

    /**
     * Picks the encoding by the profile's type key. The Zonerich key uses Windows-1250 after
     * replacing ý with ü, the two Star keys use the character table, and every other key,
     * including unknown ones, uses plain Windows-1250.
     */
    static byte[] encodeForDevice(String line, PrinterProfile printerModel) {
        String typeKey = printerModel.getTypeKey();
        switch (typeKey) {
            case "printer.pos.bluetooth.zonerich.ab330":
                return encodeCp1250(line.replaceAll("ý", "ü"));

            case "printer.pos.bluetooth.star.s220i":
            case "printer.pos.bluetooth.star.sm.t300i":
                return encodeWithCharTable(line);

            default:
                return encodeCp1250(line);
        }
    }

    /**
     * Returns a new array holding a followed by b; neither input is changed.
     */
    static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * Appends spaces after the text to reach the length, so the text stays at the left. Text that
     * is already as long or longer comes back unchanged.
     */
    private static String padLeft(String str, int length) {
        StringBuilder b = new StringBuilder();
        int padding = length - str.length();
        for (int i = 0; i < padding; i++) {
            b.append(" ");
        }
        b.insert(0, str);
        return b.toString();
    }

}
