/*
 * Maps failure status bytes to named failures. getTypeByCode scans every constant in turn and
 * returns null for any code not listed.
 */
package calrorio.ccnet.types;

public enum BillStateFailureType {
	StackMotorFailure((byte)80),
	TransportMotorSpeedFailure((byte)81),
	TransportMotorFailure((byte)82),
	AligningMotorFailure((byte)83),
	InitialCasseteStatusFailure((byte)84),
	OpticCanalFailure((byte)85),
	MagneticCanalFailure((byte)86),
	/**
	 * Codes 80-86 run consecutively and then jump to 95, so 87-94 have no constant and map to
	 * null.
	 */
	CapacitanceCanalFailure((byte)95);

	private byte code;

	BillStateFailureType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	public static BillStateFailureType getTypeByCode(byte code) {
		for (BillStateFailureType obj : BillStateFailureType.values()) {
			if (obj.getCode() == code)
				return obj;
		}

		return null;
	}
}
