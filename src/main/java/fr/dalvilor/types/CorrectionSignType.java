/*
 * Pairs each correction sign with its one-byte code and turns a received byte back into its
 * constant.
 */
package fr.dalvilor.types;

/**
 * Тип рассчёта корректировки. :<br>
 */
public enum CorrectionSignType {
    /**
     * 00h - добровольно<br>
     */
    Voluntarily((byte)0x00),
    /**
     * 01h - по требованию налоговой<br>
     */
    ByInstruction((byte)0x01) ;

    private byte code;
    CorrectionSignType(byte code) {
        this.code = code;
    }
    public byte getCode() {
        return code;
    }
    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * byte; any other byte, e.g. 0x02, gives null.
     */
    static public CorrectionSignType getTypeByCode(byte code) {
        for(CorrectionSignType obj: CorrectionSignType.values()) {
            if (obj.getCode() == code)
                return obj;
        }
        return null;
    }
}
