/*
 * Pairs each correction check type with its one-byte code and turns a received byte back into its
 * constant.
 */
package fr.dalvilor.types;

public enum CorrectionType {
    /**
     * 01h - приход<br>
     */
    CheckIn((byte)0x01),
    /**
     * 03h - расход<br>
     */
    CheckOut((byte)0x03) ;

    private byte code;
    CorrectionType(byte code) {
        this.code = code;
    }
    public byte getCode() {
        return code;
    }
    /**
     * Linear scan of values(); the only codes are 0x01 and 0x03, so 0x02 or any other byte returns
     * null.
     */
    static public CorrectionType getTypeByCode(byte code) {
        for(CorrectionType obj: CorrectionType.values()) {
            if (obj.getCode() == code)
                return obj;
        }
        return null;
    }
}
