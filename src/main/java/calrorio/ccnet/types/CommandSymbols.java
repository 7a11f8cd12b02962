/*
 * Holds the SYNC symbol byte 0x02; getTypeByCode returns SYNC for 0x02 and null for every other
 * byte.
 */
package calrorio.ccnet.types;

public enum CommandSymbols {

	SYNC((byte)0x02);

	private byte code;

	CommandSymbols(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	public static CommandSymbols getTypeByCode(byte code) {
		for (CommandSymbols obj : CommandSymbols.values()) {
			if (obj.getCode() == code)
				return obj;
		}

		return null;
	}
}
