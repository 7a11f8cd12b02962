/*
 * Maps character tables to one-byte codes and back. Every code listed is distinct, so the reverse
 * lookup has at most one match.
 */
package printer.sitizen.types;

public enum CharCodeTableType {

    PC437((byte) 0),
    KATAKANA((byte) 1),

    PC850((byte) 2),
    PC860((byte) 3),
    PC863((byte) 4),
    PC865((byte) 5),
    PC852((byte) 6),
    PC866((byte) 7),
    PC857((byte) 8),
    WINDOWS_CODE((byte) 9),
    PC858((byte) 25),
    THAI_CODE_18((byte) 38),
    PC864((byte) 64),
    USER((byte) 85);
    
    private byte code;

    private CharCodeTableType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
    
    /**
     * Scans values() in declaration order. For example, 7 gives PC866, while 10 matches nothing
     * and returns null, so callers must handle null.
     */
    public static CharCodeTableType getTypeByCode(byte code) {
        for (CharCodeTableType obj : CharCodeTableType.values()) {
            if (obj.getCode() == code) {
                return obj;
            }
        }
        return null;
    }
}
