/*
 * Builds the command that requests the current shift parameters; its whole payload is the
 * inherited ADMIN_PASSW constant.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class RequestCurrentShiftParamsCommand extends AbstractFRCommand {

    public RequestCurrentShiftParamsCommand() {
        super(PayonlineCommandType.RequestCurentShiftParams);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return ADMIN_PASSW;
    }

}
