/*
 * Builds the GetInfoExchangeState command, whose whole payload is the ADMIN_PASSW constant
 * inherited from AbstractFRCommand, sent as it is.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class GetInfoExchangeStateCommand extends AbstractFRCommand {

    public GetInfoExchangeStateCommand() {
        super(PayonlineCommandType.GetInfoExchangeState);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return ADMIN_PASSW;
    }

}
