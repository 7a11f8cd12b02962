/*
 * Lists six kinds coded 1 to 6 and stored as bytes. Lookup returns null for an unmatched code.
 */
package fr;

public enum FRNdsType {
	NDS_20(1),
	NDS_10(2),
	NDS_0(3),
	WHITHOUT_NDS(4),
	NDS_20_120(5),
	NDS_10_110(6);
	
	private byte code;
	
	private FRNdsType(int code) {
		this.code = (byte) code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static FRNdsType getTypeByCode(byte code) {
		for (FRNdsType obj : values()) {
			if (obj.getCode() == code)
				return obj;
		}
		
		return null;
	}
}
