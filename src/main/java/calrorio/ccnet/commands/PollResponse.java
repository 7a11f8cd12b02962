/*
 * Turns a poll reply into a bill state plus an optional second byte of detail.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.BillStateType;
import calrorio.ccnet.types.CommandType;

public class PollResponse implements ICMResponse {

	private BillStateType state;
	private byte descriptionCode;

	/**
	 * Byte 0 is looked up through BillStateType.getTypeByCode, so an empty array throws. The
	 * description code stays 0 when only one byte arrives.
	 */
	public PollResponse(final byte[] data) {
		state = BillStateType.getTypeByCode(data[0]);

		if (data.length > 1)
			descriptionCode = data[1];
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.Poll;
	}

	public BillStateType getState() {
		return state;
	}

	public void setState(BillStateType state) {
		this.state = state;
	}

	public byte getDescriptionCode() {
		return descriptionCode;
	}

	public void setDescriptionCode(byte descriptionCode) {
		this.descriptionCode = descriptionCode;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " (" + getState() + ")";
	}
}
