/*
 * Lists four document kinds with byte codes 0 to 3. getTypeByCode returns the constant whose code
 * matches, or null.
 */
package fr;

public enum FRDocumentType {
	SALE((byte)0),
	PURCHASE((byte)1),
	RETURN_SALE((byte)2),
	RETURN_PURCHASE((byte)3);
	
	private byte code;
	
	private FRDocumentType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}
	
	public static FRDocumentType getTypeByCode(byte code) {
		for (FRDocumentType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
}
