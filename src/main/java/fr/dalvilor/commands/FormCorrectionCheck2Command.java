/*
 * Builds a 67-byte payload: the admin password, then the sign and type codes at 4 and 5. Twelve
 * 5-byte amounts from summ[0..11] follow at offsets 6..65, and the tax byte sits at 66. summ needs
 * at least 12 non-null entries, or getData throws.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.CorrectionSignType;
import fr.dalvilor.types.CorrectionType;
import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.utils.Utils;

public class FormCorrectionCheck2Command extends AbstractFRCommand {

    //сумма расчета
    private Integer[] summ;

    //тип налога по умолчанию
    private byte tax = 0;

    private CorrectionSignType correctionSignType;

    private CorrectionType correctionType;

    public FormCorrectionCheck2Command(Integer[] summ,
                                       byte tax, CorrectionSignType correctionSignType, CorrectionType correctionType) {
        super(PayonlineCommandType.FormCorrectionCheck2);
        this.summ = summ;
        this.tax = tax;
        this.correctionSignType = correctionSignType;
        this.correctionType = correctionType;
    }

    public byte[] getData() {
        byte[] data = new byte[67];
        data[0] = ADMIN_PASSW[0];
        data[1] = ADMIN_PASSW[1];
        data[2] = ADMIN_PASSW[2];
        data[3] = ADMIN_PASSW[3];
        data[4] = correctionSignType.getCode();
        data[5] = correctionType.getCode();

        // Example: i = 11 writes offsets 61..65, the last slot before the tax byte.
        for (int i = 0; i < 12; i++) {
            byte[] summBytes = Utils.getSummLittleEndianBytes(summ[i].intValue());
            data[6 + i * 5] = summBytes[0];
            data[6 + i * 5 + 1] = summBytes[1];
            data[6 + i * 5 + 2] = summBytes[2];
            data[6 + i * 5 + 3] = summBytes[3];
            data[6 + i * 5 + 4] = summBytes[4];
        }
        data[66] = tax;
        return data;
    }
}
