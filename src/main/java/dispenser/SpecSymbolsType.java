/*
 * Maps single reply bytes from the dispenser to named constants, among them ACK and NAK, with a
 * reverse lookup by byte.
 */
package dispenser;

public enum SpecSymbolsType {
	Empty((byte)'"'),
	Ready((byte)'#'),
	Busy((byte)'$'),
	Error((byte)'%'),
	CardLowLevel((byte)'&'),
	ACK((byte)'P'),
	NAK((byte)'K');
	
	private byte code;
	
	private SpecSymbolsType(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return code;
	}
	
	/**
	 * Linear search over all constants; returns null when no code matches.
	 */
	public static SpecSymbolsType getTypeByCode(byte code) {
		for (SpecSymbolsType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
}
