/*
 * Maps reject-reason bytes 96-106 and 108 to constants. getTypeByCode scans them in turn and
 * returns null for any other byte, including 107.
 */
package calrorio.ccnet.types;

public enum BillStateRejectingType {
	RejectingDueToInsertion((byte)96),
	RejectingDueToMagnetic((byte)97),
	RejectingDueToRemainedBillInHead((byte)98),
	RejectingDueToMultiplying((byte)99),
	RejectingDueToConveying((byte)100),
	RejectingDueToIdentification1((byte)101),
	RejectingDueToVerification((byte)102),
	RejectingDueToOptic((byte)103),
	RejectingDueToInhibit((byte)104),
	RejectingDueToCapacity((byte)105),
	RejectingDueToOperation((byte)106),
	RejectingDueToLength((byte)108);

	/**
	 * Every code is below 128 and so fits a signed byte, which lets a raw received byte be
	 * compared directly, with no masking.
	 */
	private byte code;

	BillStateRejectingType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	public static BillStateRejectingType getTypeByCode(byte code) {
		for (BillStateRejectingType obj : BillStateRejectingType.values()) {
			if (obj.getCode() == code)
				return obj;
		}

		return null;
	}
}
