/*
 * Lists five payment kinds coded 1 to 5. Unlike the other code enums, it keeps the code as an int,
 * and its lookup takes an int.
 */
package fr;

public enum FRPaymentType {
	Cash(1),
	Card_MIR(2),
	Card_Visa(3),
	Card_Mastercard(4),
	ElPayment_1(5);
	
	private int code;
	
	private FRPaymentType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static FRPaymentType getTypeByCode(int code) {
		for (FRPaymentType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
}
