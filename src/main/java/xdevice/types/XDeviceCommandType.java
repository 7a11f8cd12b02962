package xdevice.types;

/**
 * Sent as the low nibble after the house code, so house A with ON gives 0x62.
 */
public enum XDeviceCommandType {
    
    ON ((byte)0x02),
    OFF ((byte)0x03);
    
	
	private byte code;   
	
	private XDeviceCommandType(byte code) {
		this.code = code;
	}

	/**
	 * The code of the enum value.
	 * @return the code
	 */
	public byte getCode() {
		return this.code;
	}
	
	/**
	 * Return enum type object by code.
	 * @param code
	 * @return XDeviceCommandType
	 */
	public static XDeviceCommandType getTypeByCode(byte code) {
		for (XDeviceCommandType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		return null;
	}
}
