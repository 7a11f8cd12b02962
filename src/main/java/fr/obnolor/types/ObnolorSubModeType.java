/*
 * Six submode codes, 0 to 5. getTypeByCode scans them in declaration order and returns null for
 * any byte outside that range.
 */
package fr.obnolor.types;

public enum ObnolorSubModeType {
    SUB_MODE_0((byte)0x00), SUB_MODE_1((byte)0x01), SUB_MODE_2((byte)0x02), 
    SUB_MODE_3((byte)0x03), SUB_MODE_4((byte)0x04), SUB_MODE_5((byte)0x05);
    
    private byte code;
    
    ObnolorSubModeType(byte code){
        this.code = code;
    }
    
    public byte getCode(){
        return code;
    }
    
    public static ObnolorSubModeType getTypeByCode(byte code){
        for(ObnolorSubModeType obj : ObnolorSubModeType.values())
            if (obj.getCode() == code)
                return obj;
        return null;
    }
}
