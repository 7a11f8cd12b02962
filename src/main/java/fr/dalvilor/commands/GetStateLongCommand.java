/*
 * Builds the GetStateLong command, whose whole payload is the inherited OPERATOR_PASSW constant,
 * with no further parameters.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class GetStateLongCommand extends AbstractFRCommand {

    public GetStateLongCommand() {
        super(PayonlineCommandType.GetStateLong);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return OPERATOR_PASSW;
    }

}
