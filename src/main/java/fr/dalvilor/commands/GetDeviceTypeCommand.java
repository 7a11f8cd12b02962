/*
 * Sends no payload, so the frame's length byte counts only the code bytes.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class GetDeviceTypeCommand extends AbstractFRCommand {

	public GetDeviceTypeCommand() {
		super(PayonlineCommandType.GetDeviceType);
	}

	public byte[] getData() {
		return null;
	}
}
