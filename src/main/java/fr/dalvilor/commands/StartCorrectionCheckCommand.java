/*
 * Builds the command that opens a correction check; its payload is a four-byte copy of the
 * inherited ADMIN_PASSW constant.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

/**
 * Команда открытия чека коррекции.
 *
 */
public class StartCorrectionCheckCommand extends AbstractFRCommand {

    public StartCorrectionCheckCommand() {
        super(PayonlineCommandType.StartCorrectionCheck);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3]};
    }

}
