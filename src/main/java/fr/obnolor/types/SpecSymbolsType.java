/*
 * Names the ASCII control bytes ENQ, ACK, STX and NAK by value. getTypeByCode maps a received byte
 * back to one of them, or to null.
 */
package fr.obnolor.types;

public enum SpecSymbolsType {
    ENQ((byte)0x05), ACK((byte)0x06), STX((byte)0x02), NAK((byte)0x15);
    
    private byte code;
    
    SpecSymbolsType(byte code){
        this.code = code;
    }
    
    public byte getCode(){
        return code;
    }
    
    public static SpecSymbolsType getTypeByCode(byte code){
        for(SpecSymbolsType obj : SpecSymbolsType.values())
            if (obj.getCode() == code)
                return obj;
        return null;
    }
}
