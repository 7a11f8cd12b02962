/*
 * Builds a 130-byte close payload: a 90-byte head plus 40 bytes of Cp1251 text, cut or
 * zero-padded. The head holds the default operator password and 16 five-byte amount slots at
 * offsets 4..83. Next come zeros at 84 and 85, then four tax bytes at 86..89. Only the slot whose
 * 1-based index equals paymentType gets summ.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlinePaymentType;
import fr.beldelix.Utils;

public class CloseCheckExtCommand extends AbstractFRCommand {

	//сумма расчета
	private int summ;

	//наименование услуги
	private String text;

	//тип расчета
	private int paymentType = PayonlinePaymentType.Cash.getCode();

	private byte tax1 = 0;

	private byte tax2 = 0;

	private byte tax3 = 0;

	private byte tax4 = 0;

    public CloseCheckExtCommand(int summ, String text, Integer paymentType, byte tax1, byte tax2, byte tax3, byte tax4) {
        super(PayonlineCommandType.CloseCheckExt);
		this.summ = summ;
		this.text = text;
        this.paymentType = paymentType != null ? paymentType : PayonlinePaymentType.Cash.getCode();
		this.tax1 = tax1;
		this.tax2 = tax2;
		this.tax3 = tax3;
		this.tax4 = tax4;
	}

    /**
     * Leaves the payment type at the Cash code and all four tax bytes at zero.
     */
    public CloseCheckExtCommand(int summ, String text) {
        super(PayonlineCommandType.CloseCheckExt);
        this.summ = summ;
        this.text = text;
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
		byte[] head = new byte[90];
		head[0] = OPERATOR_PASSW[0];
		head[1] = OPERATOR_PASSW[1];
		head[2] = OPERATOR_PASSW[2];
		head[3] = OPERATOR_PASSW[3];
		for (int i = 0; i < 16; i++) {
			// Example: paymentType 3 matches i = 2 and fills bytes 14..18; the other slots stay
			// zero.
			head[4 + i*5] = paymentType != i+1 ? 0 : summBytes[0];
			head[4 + i*5 + 1] = paymentType != i+1 ? 0 : summBytes[1];
			head[4 + i*5 + 2] = paymentType != i+1 ? 0 : summBytes[2];
			head[4 + i*5 + 3] = paymentType != i+1 ? 0 : summBytes[3];
			head[4 + i*5 + 4] = paymentType != i+1 ? 0 : summBytes[4];
		}
		head[84] = 0;
		head[85] = 0;
		head[86] = tax1;
		head[87] = tax2;
		head[88] = tax3;
		head[89] = tax4;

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
