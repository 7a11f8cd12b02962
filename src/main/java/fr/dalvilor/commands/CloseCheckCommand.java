/*
 * Builds a 70-byte close payload. It has 4 operator password bytes and then four 5-byte amount
 * slots for cash, MIR, Visa and Mastercard, where only the slot matching paymentType holds summ.
 * Two zero bytes and four tax bytes follow, making 30 bytes, and then 40 bytes of text.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlinePaymentType;
import fr.dalvilor.utils.Utils;

public class CloseCheckCommand extends AbstractFRCommand {

	//сумма расчета
	private int summ;

	//наименование услуги
	private String text;

	//тип расчета
	private PayonlinePaymentType paymentType = PayonlinePaymentType.Cash;

	private byte tax1 = 0;

	private byte tax2 = 0;

	private byte tax3 = 0;

	private byte tax4 = 0;


	public CloseCheckCommand(int summ, String text) {
		super(PayonlineCommandType.CloseCheck);
		this.summ = summ;
		this.text = text;
	}

	public CloseCheckCommand(int summ, String text, PayonlinePaymentType paymentType) {
		this(summ, text);
		this.paymentType = paymentType;
	}

	/**
	 * This constructor keeps the Cash payment type and only sets the tax bytes.
	 */
	public CloseCheckCommand(int summ, String text, byte tax1, byte tax2, byte tax3, byte tax4) {
		this(summ, text);
		this.tax1 = tax1;
		this.tax2 = tax2;
		this.tax3 = tax3;
		this.tax4 = tax4;
	}

	public byte[] getData() {
		// Example: summ 1500 with Card_Visa puts the encoding of 1500 in visaSumm, and the other
		// three slots get the encoding of 0.
		byte[] cashSumm = Utils.getSummLittleEndianBytes(paymentType == PayonlinePaymentType.Cash ? summ : 0L);
		byte[] mirSumm = Utils.getSummLittleEndianBytes(paymentType == PayonlinePaymentType.Card_MIR ? summ : 0L);
		byte[] visaSumm = Utils.getSummLittleEndianBytes(paymentType == PayonlinePaymentType.Card_Visa ? summ : 0L);
		byte[] mastercardSumm = Utils.getSummLittleEndianBytes(paymentType == PayonlinePaymentType.Card_Mastercard ? summ : 0L);

		// If the text is null or cannot be encoded, the text field is all zeros.
		byte[] textBytes = new byte[0];
		try {
			if (text != null) {
				textBytes = text.getBytes("Cp1251");
			}
		} catch (Exception e) {
			//ignore
		}
		byte[] head = new byte[] {
				OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3],
				cashSumm[0], cashSumm[1], cashSumm[2], cashSumm[3], cashSumm[4], //PayonlinePaymentType.Cash
				mirSumm[0], mirSumm[1], mirSumm[2], mirSumm[3], mirSumm[4],//PayonlinePaymentType.Card_MIR
				visaSumm[0], visaSumm[1], visaSumm[2], visaSumm[3], visaSumm[4],//PayonlinePaymentType.Card_Visa
				mastercardSumm[0], mastercardSumm[1], mastercardSumm[2], mastercardSumm[3], mastercardSumm[4],//PayonlinePaymentType.Card_Mastercard
				(byte) 0x00, (byte) 0x00,
				tax1, tax2, tax3, tax4
		};

		// Cp1251 uses one byte per character, so longer text is cut to its first 40 characters and
		// shorter text is padded with zeros.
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
