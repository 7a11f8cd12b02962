/*
 * Maps each command field to its one-byte tag. getTypeByCode scans values() in declaration order
 * and returns null when no constant carries the given byte.
 */
package pos.vendotek.types;

public enum POSCommandFields {
	MessageName ((byte) 0x01),
	OperationNumber ((byte) 0x03),
	AmountInMinorCurrencyUnit ((byte) 0x04),
	KeepAliveIntervalInSeconds ((byte) 0x05),
	OperationTimeoutInSeconds ((byte) 0x06)
	;
	
	private byte code;
	
	private POSCommandFields(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return code;
	}
	
	public static POSCommandFields getTypeByCode(byte code) {
		for (POSCommandFields obj : POSCommandFields.values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		
		return null;
	}
}
