/*
 * Builds the RequestFNStatus command, whose whole payload is the inherited ADMIN_PASSW constant.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class RequestFNStatusCommand extends AbstractFRCommand {

    public RequestFNStatusCommand() {
        super(PayonlineCommandType.RequestFNStatus);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return ADMIN_PASSW;
    }

}
