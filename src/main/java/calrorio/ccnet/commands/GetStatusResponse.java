/*
 * Splits a status reply into two three-byte groups: bill types from payload bytes 0-2 and security
 * levels from bytes 3-5. toString prints both groups through Utils.byteArray2String.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;
import fr.dalvilor.utils.Utils;

public class GetStatusResponse implements ICMResponse {

	private byte[] billType;
	private byte[] billSecurityLevels;

	/**
	 * Requires at least six bytes, or an ArrayIndexOutOfBoundsException is thrown; bytes after
	 * index 5 are ignored.
	 */
	public GetStatusResponse(final byte[] data) {
		billType = new byte[] {data[0], data[1], data[2]};
		billSecurityLevels = new byte[] {data[3], data[4], data[5]};
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.GetStatus;
	}

	public byte[] getBillType() {
		return billType;
	}

	public void setBillType(final byte[] billType) {
		this.billType = billType;
	}

	public byte[] getBillSecurityLevels() {
		return billSecurityLevels;
	}

	public void setBillSecurityLevels(byte[] billSecurityLevels) {
		this.billSecurityLevels = billSecurityLevels;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + ", billType = " + Utils.byteArray2String(billType, 0, billType.length) +
				", billSecurityLevels = " + Utils.byteArray2String(billSecurityLevels, 0, billSecurityLevels.length);
	}

}
