/*
 * Device mode codes matched by the exact byte, with null for unlisted bytes. Variants such as
 * MODE_8_1 to MODE_8_3 keep the base mode's low nibble and differ only in the high nibble. So 0x18
 * finds MODE_8_1, while 0x48 finds nothing.
 */
package fr.obnolor.types;

public enum ObnolorModeType {
    OK((byte)0x00), MODE_1((byte)0x01), MODE_2((byte)0x02), MODE_3((byte)0x03),
    MODE_4((byte)0x04), MODE_5((byte)0x05), MODE_6((byte)0x06), MODE_7((byte)0x07),
    MODE_8_0((byte)0x08), MODE_8_1((byte)0x18), MODE_8_2((byte)0X28), MODE_8_3((byte)0x38),
    MODE_9((byte)0x09), MODE_10((byte)0x0A), MODE_11((byte)0x0B), MODE_12((byte)0x0C),
    MODE_13((byte)0x0D), MODE_13_1((byte)0x1D), MODE_13_2((byte)0x2D), MODE_13_3((byte)0x3D), MODE_13_4((byte)0x4D),
    MODE_14((byte)0x0E), MODE_14_1((byte)0x1E), MODE_14_2((byte)0x2E), MODE_14_3((byte)0x3E), MODE_14_4((byte)0x4E), MODE_14_5((byte)0x5E), MODE_14_6((byte)0x6E),
    MODE_15((byte)0x0F);
    
    private byte code;
    
    ObnolorModeType(byte code){
        this.code = code;
    }
    
    public byte getCode(){
        return code;
    }
    
    public static ObnolorModeType getTypeByCode(byte code){
        for(ObnolorModeType obj : ObnolorModeType.values())
            if (obj.getCode() == code)
                return obj;
        return null;
    }
}
