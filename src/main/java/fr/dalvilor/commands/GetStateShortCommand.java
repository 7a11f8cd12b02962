/*
 * Builds the GetStateShort command, whose whole payload is the inherited OPERATOR_PASSW constant,
 * with no further parameters.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class GetStateShortCommand extends AbstractFRCommand {

    public GetStateShortCommand() {
        super(PayonlineCommandType.GetStateShort);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return OPERATOR_PASSW;
    }

}
