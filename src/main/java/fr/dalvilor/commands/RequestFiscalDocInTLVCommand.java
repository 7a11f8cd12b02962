/*
 * Builds the command that requests a fiscal document in TLV form: four ADMIN_PASSW bytes followed
 * by the first four bytes that fr.beldelix.Utils.getSummLittleEndianBytes returns for the document
 * number.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.beldelix.Utils;

public class RequestFiscalDocInTLVCommand extends AbstractFRCommand {

    private long fdNumber;

    public RequestFiscalDocInTLVCommand(long fdNumber) {
        super(PayonlineCommandType.RequestFiscalDocInTLV);
        this.fdNumber = fdNumber;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        byte[] s = Utils.getSummLittleEndianBytes(fdNumber);

        return new byte[]{ADMIN_PASSW[0], ADMIN_PASSW[1], ADMIN_PASSW[2], ADMIN_PASSW[3], s[0], s[1], s[2], s[3]};
    }

}
