/*
 * Packs one sale line into the SaleItem command payload, which is built only in getData: quantity,
 * price, department, four tax bytes and text. The short constructor leaves all four tax bytes and
 * the department at 0, and the long one sets the tax bytes. The department can be set through the
 * setter before getData runs. The payload is a 19-byte header followed by a fixed 40-byte text
 * field, 59 bytes in all.
 */
package fr.dalvilor.commands;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.utils.Utils;

import java.io.UnsupportedEncodingException;

public class SaleItemCommand extends AbstractFRCommand {

    private int count;
    private int cost;
    private byte tax1 = 0;
    private byte tax2 = 0;
    private byte tax3 = 0;
    private byte tax4 = 0;
    private byte departmentNumber = 0;
    private String text;

    public SaleItemCommand(int count, int cost, String text) {
        super(PayonlineCommandType.SaleItem);
        this.count = count;
        this.cost = cost;
        this.text = text;
    }

    /**
     * Chains to the short constructor first, so count, cost and text are set before the tax bytes.
     */
    public SaleItemCommand(int count, int cost, String text, byte tax1, byte tax2, byte tax3, byte tax4) {
        this(count, cost, text);
        this.tax1 = tax1;
        this.tax2 = tax2;
        this.tax3 = tax3;
        this.tax4 = tax4;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        byte[] countArray = Utils.getSummLittleEndianBytes(count);
        byte[] costArray = Utils.getSummLittleEndianBytes(cost);

        byte[] t = new byte[0];
        try {
            // Null text falls back to a fixed default string; if the encoding fails, t stays empty
            // and the text field is all zeros.
            t = text == null ? "Позиция 1".getBytes("Cp1251") : text.getBytes("Cp1251");
        } catch (UnsupportedEncodingException e) {
        }

        // Header layout: four OPERATOR_PASSW bytes, five count bytes, five cost bytes, the
        // department, then tax1 to tax4.
        byte[] d = new byte[]{OPERATOR_PASSW[0], OPERATOR_PASSW[1], OPERATOR_PASSW[2], OPERATOR_PASSW[3],
                countArray[0], countArray[1], countArray[2], countArray[3], countArray[4],

                costArray[0], costArray[1], costArray[2], costArray[3], costArray[4],

                departmentNumber,

                tax1, tax2, tax3, tax4

        };

        byte[] data = new byte[d.length + 40];

        for (int i = 0; i < d.length; i++) {
            data[i] = d[i];
        }

        // Text over 40 bytes is cut and shorter text is padded with zeros, which keeps the payload
        // at 59 bytes.
        for (int i = 0; i < 40; i++) {
            if (i < t.length) {
                data[d.length + i] = t[i];
            } else {
                data[d.length + i] = (byte) 0;
            }
        }

        return data;
    }

    /**
     * @return the departmentNumber
     */
    public byte getDepartmentNumber() {
        return departmentNumber;
    }

    /**
     * @param departmentNumber the departmentNumber to set
     */
    public void setDepartmentNumber(byte departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

}
