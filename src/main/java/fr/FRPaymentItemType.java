/*
 * Lists eighteen item kinds with codes 1 to 18, stored as bytes. getTypeByCode scans every
 * constant and returns the match, or null when the byte matches none, such as 0.
 */
package fr;

public enum FRPaymentItemType {
	Product(1),
	ExciseProuct(2),
	Working(3),
	Service(4),
	Games(5),
	GamePrize(6),
	Lottery(7),
	LotteryPrize(8),
	RID(9),
	Payment(10),
	AgentComission(11),
	CompoundItem(12),
	OtherItem(13),
	PropertyRight(14),
	ExtraordinaryIncome(15),
	InsurancePremiums(16),
	TradingFee(17),
	ResortFee(18);
	
	private byte code;
	
	private FRPaymentItemType(int code) {
		this.code = (byte) code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static FRPaymentItemType getTypeByCode(byte code) {
		for (FRPaymentItemType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
}
