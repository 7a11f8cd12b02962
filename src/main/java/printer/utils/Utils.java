/*
 * Static helpers: a CRC-16 over a byte range, a hex dump of bytes, and conversion of an image into
 * 8-row strips of dark-pixel bits. Each image strip is one byte per column.
 */
package printer.utils;

import java.awt.image.BufferedImage;
import java.util.Formatter;

public class Utils {

    public static int crc16(byte[] data) {
        return crc16(data, 0, data.length);
    }

    /**
     * Reflected form of polynomial 0x1021 with initial value 0 and no final XOR. count acts as an
     * exclusive end index, not a length: offset 2 with count 5 covers bytes 2, 3 and 4.
     */
    public static int crc16(byte[] data, int offset, int count) {
        final int poly = 0x8408;
        int crc = 0x0000;
        for (int i = offset; i < count; i++) {
            crc ^= (data[i] & 0xff);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc >>>= 1;
                    crc ^= poly;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return crc;
    }

    /**
     * As with crc16, count is the end index. Each byte becomes unpadded uppercase hex plus a
     * space, so 5 gives "5 " and -1 gives "FF ".
     */
    public static String byteArray2String(byte[] buf, int offset, int count) {
        Formatter formatter = null;
        try {
            formatter = new Formatter();
            for (int i = offset; i < count; i++) {
                formatter.format("%X ", buf[i]);
            }
            return formatter.toString();
        } finally {
            if (formatter != null) {
                formatter.close();
            }
        }
    }

    public static byte[][] decodeImageBitmap(BufferedImage img) {

        int bmpWidth = img.getWidth();
        int bmpHeight = img.getHeight();
        // Ceiling division: a height of 10 gives 1 + 1 = 2 strips, and the unused low bits of the
        // last strip stay 0.
        int stripCount = (bmpHeight / 8) + ((bmpHeight % 8 == 0) ? 0 : 1);
        byte[][] buf = new byte[stripCount][bmpWidth];

        for (int i = 0; i < bmpWidth; i++) {
            for (int j = 0; j < bmpHeight; j++) {
                int stripIndex = j / 8;
                // The top row of each strip lands in the most significant bit; for example, row 9
                // goes to strip 1, bit 6.
                int bitInByteIndex = 7 - (j % 8);

                int color = img.getRGB(i, j);

                int rc = (color >> 16) & 0xff;
                int gc = (color >> 8) & 0xff;
                int bc = color & 0xff;

                // A pixel counts as dark, and its bit is set, only when all three channels are
                // below 0xa0 (160). Alpha is ignored.
                if (rc < 0xa0 && gc < 0xa0 && bc < 0xa0) {
                    buf[stripIndex][i] |= (1 << bitInByteIndex);
                }
            }
        }

        return buf;
    }

}
