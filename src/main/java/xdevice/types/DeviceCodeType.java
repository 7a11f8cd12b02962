package xdevice.types;

/**
 * Device numbers 1 to 16 mapped to 4-bit codes that are not in numeric order, so a code cannot be
 * derived from the ordinal. Each code 0x00..0x0F appears once.
 */
public enum DeviceCodeType {
    
    CODE_1 ((byte)0x06),
    CODE_2 ((byte)0x0E),
    CODE_3 ((byte)0x02),
    CODE_4 ((byte)0x0A),
    CODE_5 ((byte)0x01),
    CODE_6 ((byte)0x09),
    CODE_7 ((byte)0x05),
    CODE_8 ((byte)0x0D),
    CODE_9 ((byte)0x07),
    CODE_10 ((byte)0x0F),
    CODE_11 ((byte)0x03),
    CODE_12 ((byte)0x0B),
    CODE_13 ((byte)0x00),
    CODE_14 ((byte)0x08),
    CODE_15 ((byte)0x04),
    CODE_16 ((byte)0x0C);
	

	private byte code;   
	
	private DeviceCodeType(byte code) {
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
	 * @return DeviceCodeType
	 */
	public static DeviceCodeType getTypeByCode(byte code) {
		for (DeviceCodeType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		return null;
	}

	/**
	 * Return enum type object by name (the number after "CODE_").
	 * @param name
	 * @return DeviceCodeType
	 */
	public static DeviceCodeType getTypeByName(String name) {
		// Case-sensitive on "CODE_" + name, so "1" matches CODE_1. Unknown names return null.
		for (DeviceCodeType obj : values()) {
			if (obj.toString().equals("CODE_" + name)) { 
				return obj;
			}
		}
		return null;
	}
}
