/*
 * Format flags with one-byte codes, where each non-zero code is a single bit (1, 8, 16, 32, 128).
 */
package printer.sitizen.types;

public enum StringFormatType {
	
	NORMAL((byte)0),
	FONT_B((byte)1),
	BOLD((byte)8),
	DOUBLE_SIZE_Y((byte)16),
	DOUBLE_SIZE_X((byte)32),
	/**
	 * The cast stores 128 as -128. A lookup with (byte)128 still matches because both sides are
	 * bytes.
	 */
	UNDERLINE((byte)128);

	private byte code;

	private StringFormatType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}
	
	/**
	 * Matches only exact codes, so a combined value such as 9 (1 | 8) returns null.
	 */
	public static StringFormatType getTypeByCode(byte code) {
		for (StringFormatType obj : StringFormatType.values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		return null;
	}
}
