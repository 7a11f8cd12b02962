/*
 * Decodes an identification reply into three strings taken from fixed byte ranges of the payload.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class IdentificationResponce implements ICMResponse {

	private String partNumber = ""; // bytes 0-14
	private String serialNumber = ""; // bytes 15-26
	private String assetNumber = ""; // bytes 27-33

	/**
	 * Needs at least 34 bytes, or an ArrayIndexOutOfBoundsException is thrown. The first two
	 * fields cast each byte to a char, while the third appends each byte's decimal value, so bytes
	 * 1 and 2 give "12".
	 */
	public IdentificationResponce(final byte[] data) {

		for (int i = 0; i < 15; i++)
			partNumber += Character.toString((char)data[i]);

		for (int i = 15; i < 27; i++)
			serialNumber += Character.toString((char)data[i]);

		for (int i = 27; i < 34; i++)
			assetNumber += data[i];
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.Identification;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getAssetNumber() {
		return assetNumber;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}
