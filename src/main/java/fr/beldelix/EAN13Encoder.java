/*
 * Packs a 13-digit EAN number into the 95 bar modules of an EAN-13 barcode, one bit per module,
 * most significant bit first. Each static entry point creates a private instance that holds the
 * output array and a bit cursor. It moves the cursor to a start offset, then buildBars calls
 * addBits once per guard or digit so the patterns land back to back.
 */
package fr.beldelix;

public class EAN13Encoder {
    public static void main(String[] args) {        
        byte[] result = encode(4902030060503L);
        
        System.out.println(Utils.byteArray2String(result, 0, result.length));
        
        result = funnyEncode(4902030060503L);
        
        System.out.println(Utils.byteArray2String(result, 0, result.length));
    }
    
    /**
     * Starting at bit 1 makes the 95 bits end exactly at bit 96, so they fill all 12 bytes after
     * one leading zero bit.
     */
    public static byte[] encode(long ean) {
        EAN13Encoder encoder = new EAN13Encoder(12);
        encoder.moveBitPos(1);
        encoder.buildBars(getDigitArray(ean));
        return encoder.getByteArray();
    }
    /**
     * With offset 9 the bars occupy bits 9 to 103, leaving byte 0 and the last three bytes zero.
     * hexEncode then turns the 16 bytes into 32 ASCII characters.
     */
    public static byte[] funnyEncode(long ean) {
        EAN13Encoder encoder = new EAN13Encoder(16);
        encoder.moveBitPos(9);
        encoder.buildBars(getDigitArray(ean));
        byte[] byteArray = encoder.getByteArray();
        return hexEncode(byteArray);
    }

    private byte[] byteArray;
    /**
     * Index of the next free bit, counted from the top bit of byte 0; only moveBitPos and addBits
     * advance it.
     */
    private int bitPos = 0;
    
    private EAN13Encoder(int byteArrayLength) {
        this.byteArray = new byte[byteArrayLength];
    }
    
    private byte[] getByteArray(){
        return byteArray;
    }
    
    private void moveBitPos(int diff){
        bitPos += diff;
    }
    /**
     * Fills from index 12 backwards, so shorter numbers get leading zeros and zero or negative
     * input gives all zeros. More than 13 digits pushes the index below 0 and throws. Example:
     * 4902030060503 gives 4,9,0,2,0,3,0,0,6,0,5,0,3.
     */
    public static int[] getDigitArray(long ean) {
        int[] digitArray = new int[13];
        // Break ean into digits.
        int index = 12;
        while (ean > 0) {
         digitArray[index] = (int) (ean % 10);
         ean /= 10;
         --index;
        }
        return digitArray;
    }
    private void buildBars(int[] digitArray) {
        // Add the start guard.
        addBits(3, 5);

        // Add the left side digits to the byte array.
        int firstDigit = digitArray[0];
        // The first digit gets no bars of its own; mask bits 5 down to 0 pick G (set) or L (clear)
        // for digits 1 to 6. Example: first digit 4 gives 0x13 = 010011, so the groups are L G L L
        // G G.
        int lg_switch = LG_SWITCH[firstDigit];
        for (int i = 0; i < 6; ++i) {
         int digit = digitArray[i + 1];
         // Add the L or G group pattern.
         int pattern = (lg_switch & (0x20 >> i)) == 0 ? L_BARS[digit] : G_BARS[digit];
         // Add the digit bar pattern.
         addBits(7, pattern);
        }

        // Add the spacer bars.
        addBits(5, 0x0A);

        // Add the right side digits to the byte array.
        for (int i = 0; i < 6; ++i) {
         int digit = digitArray[i + 7];
         // Add the digit bar pattern.
         int pattern = R_BARS[digit];
         addBits(7, pattern);
        }

        // Add the end guard.
        addBits(3, 5);
   }
   /**
    * Writes the low numBits of pattern at bitPos, high bit first, and spills any overflow into the
    * top of the next byte. numBits must be at most 8, and the bits written to must still be zero.
    * Example: bitPos 4, 7-bit pattern 0x0B puts 0x0B>>3 = 1 into byte 0 and (0x0B<<5) narrowed to
    * 0x60 into byte 1.
    */
   private void addBits(int numBits, int pattern) {
       int currentBytePos = bitPos >> 3;
       int remainingBits = 8 - (bitPos & 7);
       byte currentByte = byteArray[currentBytePos];
       if (numBits <= remainingBits) {
           currentByte |= (pattern << (remainingBits - numBits));
       } else {
           currentByte |= (pattern >> (numBits - remainingBits));
           byteArray[currentBytePos] = currentByte;
           currentBytePos++;
           currentByte = (byte) (pattern << (8 - (numBits - remainingBits)));
       }
       byteArray[currentBytePos] = currentByte;
       bitPos += numBits;
   }

   private static final int[] LG_SWITCH = new int[] {0, 0xB, 0xD, 0xE, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

   private static final int[] L_BARS = new int[] {0x0D, 0x19, 0x13, 0x3D, 0x23, 0x31, 0x2F, 0x3B, 0x37, 0x0B};
   private static final int[] G_BARS = new int[] {0x27, 0x33, 0x1B, 0x21, 0x1D, 0x39, 0x05, 0x11, 0x09, 0x17};
   private static final int[] R_BARS = new int[] {0x72, 0x66, 0x6C, 0x42, 0x5C, 0x4E, 0x50, 0x44, 0x48, 0x74};

   private static byte[] hexEncode(byte[] src) {
       byte[] dest = new byte[src.length * 2];
       for (int i = 0; i < src.length; i++) {
         // Masking with 0xFF before the shift stops negative bytes from giving a negative index;
         // (byte)0xF0 yields 'F' then '0'.
         dest[i * 2] = HEX_DIGITS[(src[i] & 0xFF) >>> 4];
         dest[i * 2 + 1] = HEX_DIGITS[src[i] & 0xF];
       }
       return dest;
   }

   private static final byte[] HEX_DIGITS = new byte[] {
         '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' 
   };   
}
