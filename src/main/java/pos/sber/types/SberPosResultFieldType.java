/*
 * Maps the twenty numeric result field codes to enum constants, and looks a constant up again from
 * its code.
 */
package pos.sber.types;

public enum SberPosResultFieldType {
	RESULT(1),
	CARD_NUMBER(2),
	CARD_EXPIRY_DATE(3),
	AUTH_CODE(4),
	OPERATION_NUMBER(5),
	CARD_TYPE_NAME(6),
	SBER_CARD_SIGN(7),
	TERMINAL_NUMBER(8),
	OPERATION_DATE_TIME(9),
	RRN(10),
	CARD_NUMBER_HASH(11),
	CARD_TRACK3(12),
	SUMM_SPASIBO(13),
	MERCHANT_NUMBER(14),
	MONITORING_MSG_TYPE(15),
	GPC_STATE(16),
	MONITORING_MSG_TEXT(17),
	LOYALITY_NUMBER(18),
	USER_RESPONSE_CMD49(19),
	OPERATION_UID(20);
	
	private Integer code;
	
	SberPosResultFieldType(Integer code) {
		this.code = code;
	}
	
	public Integer getCode() {
		return code;
	}
	
	/**
	 * Scans all constants in declaration order and returns the first whose code equals the
	 * argument. An unknown code, or a null one (equals(null) is false), gives null.
	 */
	public static SberPosResultFieldType getTypeByCode(Integer code) {
		for (SberPosResultFieldType obj : SberPosResultFieldType.values()) {
			if (obj.getCode().equals(code)) {
				return obj;
			}
		}
		return null;
	}
	
}
