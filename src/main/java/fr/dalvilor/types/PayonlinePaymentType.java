/*
 * Gives each payment method an int code from 1 to 4.
 */
package fr.dalvilor.types;

public enum PayonlinePaymentType {
    Cash(1),
    Card_MIR(2),
    Card_Visa(3),
    Card_Mastercard(4)
    ;

    private int code;

	PayonlinePaymentType(int code) {
		this.code = code;
	}
    public int getCode() {
        return code;
    }

    /**
     * Returns the first constant with a matching code, or null for values such as 0 or 5.
     */
    static public PayonlinePaymentType getTypeByCode(int code) {
        for(PayonlinePaymentType obj: PayonlinePaymentType.values()) {
            if (obj.getCode() == code)
                return obj;
        }
        return null;
    }
	
}
