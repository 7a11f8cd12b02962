package calrorio.ccnet.types;

/**
 * CCNet command codes; ILLEGAL_COMMAND is the validator's answer to a command it does not know.
 */
public enum CommandType {
	ACK((byte)0x00),
	NAK((byte)0xFF),
	Reset((byte)0x30),
	GetStatus((byte)0x31),
	SetSecurity((byte)0x32),
	Poll((byte)0x33),
	EnableBillTypes((byte)0x34),
	Stack((byte)0x35),
	Return((byte)0x36),
	Identification((byte)0x37),
	Hold((byte)0x38),
	GetBillTable((byte)0x41),
	ILLEGAL_COMMAND((byte)0x30);

	private byte code;

	CommandType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	/**
	 * Returns null for an unmatched code; 0x30 gives Reset, the first of the two that share it.
	 */
	public static CommandType getTypeByCode(byte code) {
		for (CommandType obj : CommandType.values()) {
			if (obj.getCode() == code)
				return obj;
		}

		return null;
	}
}
