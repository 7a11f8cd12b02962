/*
 * Lists seven methods coded 1 to 7 as bytes. getTypeByCode returns the matching constant or null,
 * so callers must handle unknown codes.
 */
package fr;

public enum FRPaymentMethodType {
	Prepayment(1),
	PrepaymentPartial(2),
	Avans(3),
	FullPayment(4),
	PartialPaymentAndCredit(5),
	Credit(6),
	CreditPayment(7);
	
	private byte code;
	
	private FRPaymentMethodType(int code) {
		this.code = (byte) code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static FRPaymentMethodType getTypeByCode(byte code) {
		for (FRPaymentMethodType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
}
