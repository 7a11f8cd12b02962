package printer.sitizen.types;

/**
 * The parameter n of GS e n: what the ejector does with the printed ticket.
 */
public enum EjectorCommandType {

	PRESENT((byte)3),
	EJECT((byte)5);

	private byte code;

	private EjectorCommandType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	/**
	 * Returns null for a code not listed.
	 */
	public static EjectorCommandType getTypeByCode(byte code) {
		for (EjectorCommandType obj : EjectorCommandType.values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		return null;
	}
}
