/*
 * Maps address bytes 0x00-0x04 to named peripherals; getTypeByCode scans the constants in turn and
 * returns null outside that range.
 */
package calrorio.ccnet.types;

public enum PeripheralAddresses {

	/**
	 * Address 0x00 has its own constant, so a lookup of 0 returns Forbidden rather than null.
	 */
	Forbidden((byte)0x00),
	BillToBillUnit((byte)0x01),
	CoinChanger((byte)0x02),
	BillValidator((byte)0x03),
	CardReader((byte)0x04);

	private byte code;

	PeripheralAddresses(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	public static PeripheralAddresses getTypeByCode(byte code) {
		for (PeripheralAddresses obj : PeripheralAddresses.values()) {
			if (obj.getCode() == code)
				return obj;
		}

		return null;
	}

}
