/*
 * Holds the reply to GetDeviceType. The constructor passes the fixed command type and the given
 * error type to BaseFRResponse. Whatever parses the frame fills the seven device fields afterwards
 * through the setters.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

/**
 * Filled only when the error type is OK and the frame is longer than ten bytes.
 */
public class GetDeviceTypeResponse extends BaseFRResponse {

	private byte deviceType;
	private byte deviceSubType;
	private byte protocolVersion;
	private byte protocolSubVersion;
	private byte model;
	private byte lang;
	private String deviceName;

	/**
	 * No device field is set here, so a response that no setter touches keeps zero bytes and a
	 * null deviceName, with only its error type telling the caller why.
	 */
	public GetDeviceTypeResponse(PayonlineErrorType errorType) {
		super(PayonlineCommandType.GetDeviceType, errorType);
	}

	public byte getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	public byte getDeviceSubType() {
		return deviceSubType;
	}

	public void setDeviceSubType(byte deviceSubType) {
		this.deviceSubType = deviceSubType;
	}

	public byte getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(byte protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public byte getProtocolSubVersion() {
		return protocolSubVersion;
	}

	public void setProtocolSubVersion(byte protocolSubVersion) {
		this.protocolSubVersion = protocolSubVersion;
	}

	public byte getModel() {
		return model;
	}

	public void setModel(byte model) {
		this.model = model;
	}

	public byte getLang() {
		return lang;
	}

	public void setLang(byte lang) {
		this.lang = lang;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
