/*
 * Holds the ASCII control bytes STX, ENQ, ACK and NAK with their standard values, and turns a
 * received byte back into one of them.
 */
package fr.dalvilor.types;

public enum SpecSymbolsType {
    STX        ((byte) 0x02),
    ENQ        ((byte) 0x05),
    ACK        ((byte) 0x06),
    NAK        ((byte) 0x15)
    ;

    private byte code;
	
	SpecSymbolsType(byte code) {
		this.code = code;
	}
    public byte getCode() {
        return code;
    }

    /**
     * Any other byte, e.g. 0x03, yields null.
     */
    static public SpecSymbolsType getTypeByCode(byte code) {
        for(SpecSymbolsType obj: SpecSymbolsType.values()) {
            if (obj.getCode() == code)
                return obj;
        }
        return null;
    }
	
}
