/*
 * Byte-level helpers: a reflected CRC-16, an XOR checksum, hex dumps, little-endian packing of
 * 32-bit amounts and decoding of a six-byte date-time. The ranged overloads stop before the index
 * passed as length, so that argument acts as an end index rather than a count.
 */
package fr.dalvilor.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class Utils {
    public static int crc16(byte[] buffer){
        return crc16(buffer, 0, buffer.length);
    }

    /**
     * Reflected CRC with polynomial 0x8408, initial value zero and no final XOR; each step keeps
     * the value within 16 bits.
     */
    public static int crc16(byte[] buffer, int start, int length){
        int rc = 0;
        for (int i = start; i < length; i++) {
            rc ^= (buffer[i] & 0x00FF);
            for (int j = 0; j < 8; j++) {
                if ((rc & 0x0001) != 0) {
                    rc = (rc >>> 1) ^ 0x8408;
                } else {
                    rc >>>= 1;
                }
            }
        }
        return rc;
    }

    public static byte checksum(byte[] buffer){
        return checksum(buffer, 0, buffer.length);
    }
    /**
     * XORs all bytes in the range, e.g. 0x01, 0x02, 0x04 gives 0x07; buffer[start] is read before
     * the loop, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static byte checksum(byte[] buffer, int start, int length){
        byte sum=buffer[start];
        for (int i=start + 1; i<length;i++)
            sum ^=getByteValue(buffer[i]);
        return sum;
    }

    public static long getByteValue(byte v){
        return v & 0x000000FF;
    }

    /**
     * Writes each byte as uppercase hex followed by one space, with no zero padding: 0x05 gives "5
     * " and -25 gives "E7 ", because Formatter prints a negative Byte as unsigned.
     */
    public static String byteArray2String(byte[] buffer, int start, int length){
        Formatter formatter = null;
        try {
            formatter = new Formatter();
            for (int i = start; i < length; i++) {
                formatter.format("%X ", buffer[i]);
            }

            return formatter.toString();
        }finally {
            if(formatter != null){
                formatter.close();
            }
        }
    }

    /**
     * Keeps only the low 32 bits, least significant byte first, and adds a fifth byte that is
     * always zero: 1000 gives E8 03 00 00 00.
     */
    public static byte[] getSummLittleEndianBytes(long summ){
        byte[] result = new byte[5];
        result[0]=(byte)(summ & 0x00000000000000FF);
        result[1]=(byte)((summ >> 8) & 0x00000000000000FF);
        result[2]=(byte)((summ >> 16) & 0x00000000000000FF);
        result[3]=(byte)((summ >> 24) & 0x00000000000000FF);
        result[4]=0;
        return result;
    }

    public static byte[] number2BytesArray(int value){
        byte[] result = new byte[4];
        result[0]=(byte)(value & 0x000000FF);
        result[1]=(byte)((value >> 8) & 0x000000FF);
        result[2]=(byte)((value >> 16) & 0x000000FF);
        result[3]=(byte)((value >> 24) & 0x000000FF);
        return result;
    }

    /**
     * getByteValue returns long, so a top byte of 0x80 or more does not make the result negative:
     * E7 76 35 9B from main gives 0x9B3576E7 = 2603972327.
     */
    public static long parseSummByteArray(byte[] array){
        return (getByteValue(array[3])<<24)+(getByteValue(array[2])<<16)+(getByteValue(array[1])<<8)+(getByteValue(array[0])<<0);
    }

    /**
     * Needs at least six bytes: day, 1-based month, year minus 2000, hour, minute and second, in
     * the default time zone. A day or month of zero or less falls back to 1 or January, and the
     * epoch reset leaves milliseconds at zero.
     */
    public static Date parseDateTimeByteArray(byte[] array){
        Calendar calendar = Calendar.getInstance();
        System.out.println(Utils.byteArray2String(array, 0,  array.length ));
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.DAY_OF_MONTH, array[0]>0?array[0]:1);
        calendar.set(Calendar.MONTH, array[1]>0?array[1]-1:0);
        calendar.set(Calendar.YEAR, 2000+array[2]);
        calendar.set(Calendar.HOUR_OF_DAY, array[3]);
        calendar.set(Calendar.MINUTE, array[4]);
        calendar.set(Calendar.SECOND, array[5]);
        return calendar.getTime();
    }


    public static void main(String[] args) {
        byte[] bytes=new byte[]{-25, 118, 53, -101};
        System.out.println(Utils.parseSummByteArray(bytes));
    }
}
