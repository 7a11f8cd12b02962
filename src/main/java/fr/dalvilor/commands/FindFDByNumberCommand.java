/*
 * The payload is the admin password followed by the first four of the bytes that
 * Utils.getSummLittleEndianBytes returns for fdNumber. Any further bytes are left out.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.beldelix.Utils;

public class FindFDByNumberCommand extends AbstractFRCommand {

	private long fdNumber;

	public FindFDByNumberCommand(long fdNumber) {
		super(PayonlineCommandType.FindFDByNumber);
		this.fdNumber = fdNumber;
	}

	public byte[] getData() {
		byte[] fdNumberBytes = Utils.getSummLittleEndianBytes(fdNumber);
		return new byte[]{
				ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3],
				fdNumberBytes[0], fdNumberBytes[1], fdNumberBytes[2], fdNumberBytes[3]};
	}
}
