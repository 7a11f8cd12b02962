/*
 * The payload is the four default operator password bytes followed by a mode byte: 0 when
 * isFullCut is true, 1 otherwise.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class CutPaperCommand extends AbstractFRCommand {

	private boolean isFullCut = true;

	public CutPaperCommand(boolean isFullCut) {
		super(PayonlineCommandType.CutCheck);
		this.isFullCut = isFullCut;
	}


	public byte[] getData() {
		return new byte[] {
				OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3],
				(byte) (isFullCut ? 0 : 1)
		};
	}
}
