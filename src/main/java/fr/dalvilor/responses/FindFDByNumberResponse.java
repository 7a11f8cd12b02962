package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

/**
 * Filled only when the error type is OK.
 */
public class FindFDByNumberResponse extends BaseFRResponse {
	
	private byte type;
	private byte isOFDResp;
	/**
	 * Holds the bytes from index 7 up to, but not including, the final frame byte, one char a byte
	 * (ISO-8859-1): getBytes(ISO_8859_1) gives them back.
	 */
	private String tlvStruct;

	public FindFDByNumberResponse(PayonlineErrorType errorType) {
		super(PayonlineCommandType.FindFDByNumber, errorType);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getIsOFDResp() {
		return isOFDResp;
	}

	public void setIsOFDResp(byte isOFDResp) {
		this.isOFDResp = isOFDResp;
	}

	public String getTlvStruct() {
		return tlvStruct;
	}

	public void setTlvStruct(String tlvStruct) {
		this.tlvStruct = tlvStruct;
	}
}
