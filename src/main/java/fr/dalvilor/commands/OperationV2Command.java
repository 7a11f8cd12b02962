/*
 * Packs one receipt line into the payload of the OperationV2 command: quantity, price, an optional
 * tax sum, tax mode, department, payment method, item type and text. The constructor only stores
 * the values, and all encoding happens in getData. getData builds a fixed 30-byte header and
 * appends up to 128 bytes of Cp1251 text. Unlike most commands here, it takes the operator
 * password per instance and reads it back through getOperatorPasswd(). The department number can
 * be changed through the setter at any time before getData runs.
 */
package fr.dalvilor.commands;

import fr.FRPaymentItemType;
import fr.FRPaymentMethodType;
import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class OperationV2Command extends AbstractFRCommand {

    private int count;
    private int cost;
    private Integer tax; // null - сумма налога не передаётся (0xff)
    private Byte taxMode; // null - передаётся 0x08
    /**
     * Null means no department was given; both getData and getDepartmentNumber then use 0.
     */
    private Byte departmentNumber;
    private String text;
    private FRPaymentItemType itemType;
    private FRPaymentMethodType methodType;

    public OperationV2Command(
            int count,
            int cost,
            Integer tax,
            Byte taxMode,
            String text,
            Integer operatorPasswd,
            FRPaymentItemType itemType,
            FRPaymentMethodType methodType,
            Byte departmentNumber) {
        // The per-instance operator password goes to the superclass, and getData reads it back
        // through getOperatorPasswd().
        super(PayonlineCommandType.OperationV2, operatorPasswd);
        this.count = count;
        this.cost = cost;
        this.tax = tax;
        this.taxMode = taxMode;
        this.text = text;
        this.itemType = itemType;
        this.methodType = methodType;
        this.departmentNumber = departmentNumber;
    }

    /* (non-Javadoc)
     * @see fr.dalvilor.commands.IFRCommand#getData()
     */
    @Override
    public byte[] getData() {
        // Count comes in thousandths, as FRManager scales it, so 2.5 items arrive as 2500.
        byte[] countArray = Utils.getSummLittleEndianBytes(count);
        byte[] costArray = Utils.getSummLittleEndianBytes(cost);
        // A missing tax sum still fills the same five-byte width as a real one, so the header
        // layout never shifts.
        byte[] taxArray = tax != null ? Utils.getSummLittleEndianBytes(tax.intValue()) : new byte[]{(byte) 0xff, (byte) 0xff,
                (byte) 0xff, (byte) 0xff, (byte) 0xff};

        byte[] t = new byte[0];
        try {
            // Null text falls back to a fixed default string; if the encoding fails, t stays empty
            // and the record carries no text.
            t = text == null ? "Позиция 1".getBytes("Cp1251") : text.getBytes("Cp1251");
            // Text is capped at 128 encoded bytes; longer text is cut, and shorter text is not
            // padded.
            if(t.length > 128){
                t = Arrays.copyOf(t, 128);
            }
        } catch (UnsupportedEncodingException e) {
        }

        // Header layout: four password bytes, a 0x01 byte, five count bytes, a 0x00 byte, five
        // cost bytes, five 0xff bytes, five tax bytes, tax mode, department, method code and item
        // code, 30 bytes in all. methodType and itemType must not be null, or this throws
        // NullPointerException.
        byte[] d =
                new byte[]{
                        getOperatorPasswd()[0],
                        getOperatorPasswd()[1],
                        getOperatorPasswd()[2],
                        getOperatorPasswd()[3],
                        (byte) 0x01,

                        countArray[0],
                        countArray[1],
                        countArray[2],
                        countArray[3],
                        countArray[4],

                        (byte) 0x00,

                        costArray[0],
                        costArray[1],
                        costArray[2],
                        costArray[3],
                        costArray[4],

                        (byte) 0xff,
                        (byte) 0xff,
                        (byte) 0xff,
                        (byte) 0xff,
                        (byte) 0xff,

                        taxArray[0],
                        taxArray[1],
                        taxArray[2],
                        taxArray[3],
                        taxArray[4],

                        taxMode != null ? taxMode : 0x08,

                        departmentNumber != null ? departmentNumber : 0x00, // default

                        methodType.getCode(),
                        itemType.getCode()
                };

        // Total length varies with the text: a 10-byte text gives 30 + 10 = 40 bytes.
        byte[] data = new byte[d.length + t.length];

        System.arraycopy(d, 0, data, 0, d.length);
        System.arraycopy(t, 0, data, d.length, t.length);

        return data;
    }

    /**
     * @return the departmentNumber
     */
    public byte getDepartmentNumber() {
        // No department number given reads 0, the value getData sends for it.
        return departmentNumber != null ? departmentNumber : 0x00;
    }

    /**
     * @param departmentNumber the departmentNumber to set
     */
    public void setDepartmentNumber(byte departmentNumber) {
        // Setting a value here replaces a null department, so getData then sends this value
        // instead of 0.
        this.departmentNumber = departmentNumber;
    }

}
