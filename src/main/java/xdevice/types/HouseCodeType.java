package xdevice.types;

/**
 * Letters A to P use the same code sequence as DeviceCodeType. The code becomes the high nibble of
 * an address byte.
 */
public enum HouseCodeType {
    
    A ((byte)0x06),
    B ((byte)0x0E),
    C ((byte)0x02),
    D ((byte)0x0A),
    E ((byte)0x01),
    F ((byte)0x09),
    G ((byte)0x05),
    H ((byte)0x0D),
    I ((byte)0x07),
    J ((byte)0x0F),
    K ((byte)0x03),
    L ((byte)0x0B),
    M ((byte)0x00),
    N ((byte)0x08),
    O ((byte)0x04),
    P ((byte)0x0C);
	

	private byte code;   
	
	private HouseCodeType(byte code) {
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
	 * @return HouseCodeType
	 */
	public static HouseCodeType getTypeByCode(byte code) {
		for (HouseCodeType obj : values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		return null;
	}

	/**
	 * Return enum type object by name, ignoring case.
	 * @param name
	 * @return HouseCodeType
	 */
	public static HouseCodeType getTypeByName(String name) {
		// Case-insensitive. A null or unknown name returns null.
		for (HouseCodeType obj : values()) {
			if (obj.toString().equalsIgnoreCase(name)) {
				return obj;
			}
		}
		return null;
	}
}
