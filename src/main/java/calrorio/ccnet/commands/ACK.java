/*
 * Models the acknowledgement message, usable both as an outgoing command and as an incoming
 * response, and carrying no payload bytes.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;

public class ACK implements ICMCommand, ICMResponse {
	
	public ACK() {
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	public CommandType getCommandType() {
		return CommandType.ACK;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}
