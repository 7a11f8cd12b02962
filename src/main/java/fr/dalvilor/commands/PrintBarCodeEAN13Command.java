/*
 * Builds the EAN-13 barcode print command: four OPERATOR_PASSW bytes followed by the first five
 * bytes that fr.beldelix.Utils.getSummLittleEndianBytes returns for the code, nine bytes in all.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.beldelix.Utils;

/**
 * Печать штрих-кода EAN-13
 *
 */
public class PrintBarCodeEAN13Command extends AbstractFRCommand {

    private Long code;

    public PrintBarCodeEAN13Command(long code) {
        super(PayonlineCommandType.PrintBarCodeEan13);
        this.code = code;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        byte[] s = Utils.getSummLittleEndianBytes(code);

        return
                new byte[]{OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3], s[0], s[1],
                        s[2], s[3], s[4]};
    }

}
