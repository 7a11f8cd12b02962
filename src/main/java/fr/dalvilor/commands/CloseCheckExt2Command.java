/*
 * Builds a 156-byte close payload: a 116-byte head plus 40 bytes of Cp1251 text, cut or
 * zero-padded. The head holds the password from the base class and 16 five-byte amount slots at
 * offsets 4..83. Next come a zero byte at 84, six 5-byte tax amounts at 85..114, and nalogMode at
 * 115. Only the slot whose 1-based index equals paymentType carries summ, and a paymentType
 * outside 1..16 leaves every slot zero.
 */
package fr.dalvilor.commands;

import fr.FRPaymentType;
import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.utils.Utils;

public class CloseCheckExt2Command extends AbstractFRCommand {
    //сумма расчета
    private int summ;

    //наименование услуги
    private String text;

    //тип расчета
    private int paymentType = FRPaymentType.Cash.getCode();

    //система налогообложения
    private byte nalogMode;

    /**
     * The constructor always replaces this with its argument, so getData needs at least six
     * entries and a non-null array.
     */
    private long[] tax = new long[]{0, 0, 0, 0, 0,0};


    public CloseCheckExt2Command(int summ, String text, Integer paymentType, long[] tax, byte nalogMode, Integer operatorPasswd) {
        super(PayonlineCommandType.CloseCheckExt2, operatorPasswd);
        this.summ = summ;
        this.text = text;
        // A null payment type falls back to the cash code of FRPaymentType.
        this.paymentType = paymentType != null ? paymentType : FRPaymentType.Cash.getCode();
        this.nalogMode = nalogMode;
        this.tax = tax;
    }

    public byte[] getData() {
        byte[] summBytes = Utils.getSummLittleEndianBytes(summ);

        byte[] textBytes = new byte[0];
        try {
            if (text != null) {
                textBytes = text.getBytes("Cp1251");
            }
        } catch (Exception e) {
            //ignore
        }
        byte[] head = new byte[116];
        head[0] = getOperatorPasswd()[0];
        head[1] = getOperatorPasswd()[1];
        head[2] = getOperatorPasswd()[2];
        head[3] = getOperatorPasswd()[3];
        for (int i = 0; i < 16; i++) {
            // Example: paymentType 2 matches i = 1 and fills bytes 9..13.
            head[4 + i * 5] = paymentType != i + 1 ? 0 : summBytes[0];
            head[4 + i * 5 + 1] = paymentType != i + 1 ? 0 : summBytes[1];
            head[4 + i * 5 + 2] = paymentType != i + 1 ? 0 : summBytes[2];
            head[4 + i * 5 + 3] = paymentType != i + 1 ? 0 : summBytes[3];
            head[4 + i * 5 + 4] = paymentType != i + 1 ? 0 : summBytes[4];
        }
        head[84] = 0;
        for (int i = 0; i< 6; i++) {
            // The sixth tax amount ends at 85 + 25 + 4 = 114, which leaves index 115 for
            // nalogMode.
            byte[] taxSumm = Utils.getSummLittleEndianBytes(tax[i]);
            head[85 + i*5] = taxSumm[0];
            head[86 + i*5] = taxSumm[1];
            head[87 + i*5] = taxSumm[2];
            head[88 + i*5] = taxSumm[3];
            head[89 + i*5] = taxSumm[4];
        }

        head[head.length - 1] = nalogMode;

        byte[] data = new byte[head.length + 40];
        for (int i = 0; i < head.length; i++) {
            data[i] = head[i];
        }
        for (int i = 0; i < 40; i++) {
            if (i < textBytes.length) {
                data[head.length + i] = textBytes[i];
            } else {
                data[head.length + i] = 0;
            }
        }

        return data;
    }
}
