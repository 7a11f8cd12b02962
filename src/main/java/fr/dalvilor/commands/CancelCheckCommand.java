/*
 * The payload is just the four default operator password bytes, copied into a new array on each
 * call.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class CancelCheckCommand extends AbstractFRCommand {

	public CancelCheckCommand() {
		super(PayonlineCommandType.CancelCheck);
	}

	public byte[] getData() {
		return new byte[] {OPERATOR_PASSW[0],OPERATOR_PASSW[1],OPERATOR_PASSW[2],OPERATOR_PASSW[3]};
	}
}
