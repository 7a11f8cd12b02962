/*
 * Builds the OpenCheck command from a five-byte payload: the first four OPERATOR_PASSW bytes
 * followed by a single zero byte.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class OpenCheckCommand extends AbstractFRCommand {

    public OpenCheckCommand() {
        super(PayonlineCommandType.OpenCheck);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return new byte[]{OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3], 0};
    }

}
