/*
 * Four document kinds with codes 0 to 3. getTypeByCode finds the match by linear scan and returns
 * null for any other byte.
 */
package fr.obnolor.types;

public enum ObnolorDocumentType {
    SALE((byte)0), PURCHASE((byte)1), RETURN_SALE((byte)2), RETURN_PURCHASE((byte)3);
    
    private byte code;
    
    ObnolorDocumentType(byte code){
        this.code = code;
    }
    
    public byte getCode(){
        return code;
    }
    
    public static ObnolorDocumentType getTypeByCode(byte code){
        for(ObnolorDocumentType obj : ObnolorDocumentType.values())
            if (obj.getCode() == code)
                return obj;
        return null;
    }
}
