/*
 * Byte helpers: an XOR checksum, packed BCD for single bytes and 10-digit amounts, a 40-bit
 * little-endian amount layout with a 4-byte reader, a hex dump and a six-byte date/time decoder.
 */
package fr.beldelix;

import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class Utils {

    public static byte checksum(byte[] data) {
        return checksum(data, 0, data.length);
    }
    
    /**
     * count is an end index, not a length: bytes offset to count-1 are XORed, starting from
     * data[offset]. Example: {1, 2, 3} gives 0. An empty array throws.
     */
    public static byte checksum(byte[] data, int offset, int count){
        byte sum = data[offset];
        
        for(int i=offset+1; i<count; i++)
            sum ^= getByteValue(data[i]);
        
        return sum;
    }
    
    /**
     * Gives the unsigned value, so (byte)0xF0 becomes 240 instead of -16.
     */
    public static long getByteValue(byte b){
        return (255 & b);
    }
    
    /**
     * High nibble is tens: 0x47 gives 47. Masking after the shift removes sign extension for bytes
     * above 0x7F.
     */
    public static int parseBCDByte(byte b){
        return ((b & 0x0f) + ((b >> 4)&0x0f) * 10);
    }
    
    /**
     * Inverse of parseBCDByte for 0 to 99: 47 becomes 0x47.
     */
    public static byte convertToBCDByte(int v){
        return (byte)((byte)(v / 10 & 0x0f) << 4 | (byte)(v % 10 & 0x0f));
    }
    
    /**
     * Upper-case hex without zero padding, each byte followed by a space, so 0x05 and 0xF0 give "5
     * F0 ". count is an end index here too.
     */
    public static String byteArray2String(byte[] buf, int offset, int count) {
        Formatter formatter = null;
        try{
            formatter = new Formatter();
            
            for(int i=offset; i<count; i++)
                formatter.format("%X ", buf[i]);
            
            return formatter.toString();
        }finally{
            if (formatter != null)
                formatter.close();
        }
    }
 
    /**
     * Left-pads to 10 decimal digits and packs two per byte, most significant first. Example:
     * 6813594 becomes "0006813594", giving bytes 00 06 81 35 94. The value must fit in 10 digits.
     */
    public static byte[] getSummNumberBytes(long number){
        byte[] summ = new byte[5];
        String str = Long.toString(number);
        while(str.length()<10){
            str = "0" + str;
        }
            
        summ[0] = Utils.convertToBCDByte(Integer.parseInt(str.substring(0, 2))); 
        summ[1] = Utils.convertToBCDByte(Integer.parseInt(str.substring(2, 4)));
        summ[2] = Utils.convertToBCDByte(Integer.parseInt(str.substring(4, 6)));
        summ[3] = Utils.convertToBCDByte(Integer.parseInt(str.substring(6, 8)));
        summ[4] = Utils.convertToBCDByte(Integer.parseInt(str.substring(8)));
            
        return summ;
    }
    
    /**
     * Keeps the low 40 bits, least significant byte first.
     */
    public static byte[] getSummLittleEndianBytes(long number){
        byte[] summ = new byte[5];
        summ[0] = (byte)(number & 0xFF); 
        summ[1] = (byte)(number >> 8 & 0xFF);
        summ[2] = (byte)(number >> 16 & 0xFF);
        summ[3] = (byte)(number >> 24 & 0xFF);
        summ[4] = (byte)(number >> 32 & 0xFF);
        
        return summ;
    }
    
    /**
     * Reads only bytes 0 to 3 as an unsigned little-endian 32-bit value; byte 4 is ignored.
     */
    public static long parseSummByteArray(byte[] data){
        return (getByteValue(data[3]) << 24) + (getByteValue(data[2]) << 16) + (getByteValue(data[1]) << 8) + (getByteValue(data[0]) << 0);
    }
    
    /**
     * Expects at least six bytes: day, month from 1, years after 2000, hour, minute and second.
     * Starting from epoch millis clears the milliseconds. A day or month of 0 or below falls back
     * to 1 and January.
     */
    public static Date parseDateTimeByteArray(byte[] data){
        Calendar calendar = Calendar.getInstance();
        
        System.out.println(byteArray2String(data,0, data.length));
        
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.DAY_OF_MONTH, data[0] > 0 ? (int)data[0] : 1);
        calendar.set(Calendar.MONTH, data[1] > 0 ? data[1] - 1 : 0);
        calendar.set(Calendar.YEAR, 2000 + data[2]);
        calendar.set(Calendar.HOUR_OF_DAY, data[3]);
        calendar.set(Calendar.MINUTE, data[4]);
        calendar.set(Calendar.SECOND, data[5]);
        
        return calendar.getTime();
    }
    
    public static void main(String[] args) {
        byte[] buf = getSummNumberBytes(6813594);
        System.out.println(Utils.byteArray2String(buf, 0, buf.length));
        System.out.println(Utils.parseSummByteArray(buf));
    }
}
