package printer.sitizen.types;

/**
 * The parameter of ESC a.
 */
public enum PositionAlignmentType {

	LEFT((byte)0),
	CENTER((byte)1),
	RIGHT((byte)2);

	private byte code;

	private PositionAlignmentType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	/**
	 * Returns null for a code not listed.
	 */
	public static PositionAlignmentType getTypeByCode(byte code) {
		for (PositionAlignmentType obj : PositionAlignmentType.values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		return null;
	}
}
