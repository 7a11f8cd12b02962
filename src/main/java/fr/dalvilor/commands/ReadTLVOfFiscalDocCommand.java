/*
 * Builds the ReadTLVOfFiscalDoc command, whose whole payload is the inherited ADMIN_PASSW
 * constant, with no further parameters.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;

public class ReadTLVOfFiscalDocCommand extends AbstractFRCommand {

    public ReadTLVOfFiscalDocCommand() {
        super(PayonlineCommandType.ReadTLVOfFiscalDoc);
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        return ADMIN_PASSW;
    }

}
