/*
 * Exercises setBitInInt: starting from 64, it sets bits 15 and 0 and clears bit 6, then prints
 * 32769.
 */
package modbus;

public class Test {
    public static void main(String[] args) {
        int value = 64;
        value = setBitInInt(value, 15, true);
        value = setBitInInt(value, 0, true);
        value = setBitInInt(value, 6, false);
        
        System.out.println(value);
    }
    
    /**
     * value is unboxed, so null throws NullPointerException. Java uses only the low five bits of
     * the shift count, so index 32 acts as 0.
     */
    public static int setBitInInt(int b, int index, Boolean value){
        if(value)
            return b | (1 << index);
        else
            return b & ~(1 << index);
    }
}
