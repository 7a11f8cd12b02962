/*
 * Builds the OpenShift command, whose payload is a new four-byte array copied from the first four
 * bytes of the inherited OPERATOR_PASSW constant.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

/**
 * Команда открытия смены.
 *
 */
public class OpenShiftCommand extends AbstractFRCommand {

    public OpenShiftCommand() {
        super(PayonlineCommandType.OpenShift);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3]};
    }

}
