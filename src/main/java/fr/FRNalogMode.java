/*
 * Lists six modes coded 0 to 5, with lookup by code and a one-bit mask for each mode.
 */
package fr;

public enum FRNalogMode {
	Common((byte)0),
	Simple((byte)1),
	SimpleIncomeMinusExpense((byte)2),
	SingleIncomeTax((byte)3),
	SingleAgriculturalTax((byte)4),
	Patent((byte)5);
	
	private byte code;
	
	private FRNalogMode(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static FRNalogMode getTypeByCode(byte code) {
		for (FRNalogMode obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
	
	public byte toBitMask() {
		// Shifts 1 left by the code, so Common (0) gives 0x01 and Patent (5) gives 0x20.
		return (byte) (1 << code);
	}
}
