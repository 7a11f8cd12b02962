/*
 * Holds the start byte and the protocol discriminator bytes as constants. getTypeByCode returns
 * the first match in declaration order, so 0xFB always resolves to ProtocolDescriminatorVMC_B,
 * never POS_B.
 */
package pos.vendotek.types;

public enum POSCommandSymbols {

	StartByte ((byte) 0x1F),
	ProtocolDescriminatorVMC_A ((byte) 0x96),
	ProtocolDescriminatorVMC_B ((byte) 0xFB),
	ProtocolDescriminatorPOS_A ((byte) 0x97),
	ProtocolDescriminatorPOS_B ((byte) 0xFB)
	;
	
	private byte code;
	
	private POSCommandSymbols(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static POSCommandSymbols getTypeByCode(byte code) {
		for (POSCommandSymbols obj : POSCommandSymbols.values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
}
