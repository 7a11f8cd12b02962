/*
 * Maps each device command to its byte code. Single-byte commands store 0 as a second code, while
 * extended commands all share the first byte 0xFF and are told apart by a second byte.
 * getTypeByCode turns a received code pair back into its command.
 */
package fr.dalvilor.types;

public enum PayonlineCommandType {
    GetStateShort               ((byte) 0x10),
    GetStateLong                ((byte) 0x11),
    PrintBoldString             ((byte) 0x12),
    PrintString                 ((byte) 0x17),
    PrintDocHeader              ((byte) 0x18),
    WriteTable                  ((byte) 0x1E),
    ReadTable                   ((byte) 0x1F),
    SetTime                     ((byte) 0x21),
    SetDate                     ((byte) 0x22),
    SubmitDate                  ((byte) 0x23),
    CutCheck                    ((byte) 0x25),
    PrintDailyReportWithoutCloseShift ((byte) 0x40),
    PrintDailyReportWithCloseShift    ((byte) 0x41),
    PrintPromoText              ((byte) 0x54),
    SaleItem                    ((byte) 0x80),
    PurchaseItem                ((byte) 0x81),
    ReturnSaleItem              ((byte) 0x82),    //Аннулирование продажи
    ReturnPurchaseItem          ((byte) 0x83),    //Аннулирование покупки
    CloseCheck                  ((byte) 0x85),
    CancelCheck                 ((byte) 0x88),
    OpenCheck                   ((byte) 0x8D),
    CloseCheckExt               ((byte) 0x8E),    //CloseCheckExt
    ContinuePrint               ((byte) 0xB0),
    PrintLogo                   ((byte) 0xC1),
    PrintBarCodeEan13           ((byte) 0xC2),
    OpenShift                   ((byte) 0xE0),
    GetDeviceType               ((byte) 0xFC),
    /**
     * Each 0xFF entry has its own nonzero second byte, and the lookup relies on this to tell them
     * apart.
     */
    RequestFNStatus             ((byte) 0xFF, (byte) 0x01),
    RequestFNNumber             ((byte) 0xFF, (byte) 0x02),
    FindFDByNumber              ((byte) 0xFF, (byte) 0x0A),
    SendCustomTLV               ((byte) 0xFF, (byte) 0x0C),    //Отправка сформированного TLV
    StartCorrectionCheck        ((byte) 0xFF, (byte) 0x35),    //FormCorrectionCheck
    GetInfoExchangeState        ((byte) 0xFF, (byte) 0x39),    //GetInfoExchangeStatus
    RequestFiscalDocInTLV       ((byte) 0xFF, (byte) 0x3A),
    ReadTLVOfFiscalDoc          ((byte) 0xFF, (byte) 0x3B),
    RequestCurentShiftParams    ((byte) 0xFF, (byte) 0x40),    //RequestCurentShiftParam
    CloseCheckExt2              ((byte) 0xFF, (byte) 0x45),    //Positions - CLOSECHECKEXT2
    OperationV2                 ((byte) 0xFF, (byte) 0x46),    //OperationV2
    FormCorrectionCheck2        ((byte) 0xFF, (byte) 0x4A)     //FormCorrectionCheck2
    ;

    private byte code;
    /**
     * Second code byte; the one-argument constructor sets it to 0, and it only matters when code
     * is 0xFF.
     */
    private byte code2;
	
	PayonlineCommandType(byte code) {
		this.code = code;
        this.code2 = 0;
	}

    PayonlineCommandType(byte code, byte code2) {
        this.code = code;
        this.code2 = code2;
    }

    public byte getCode() {
        return code;
    }
    public byte getCode2() {
        return code2;
    }

    // Для команд с префиксом 0xFF учитывается также второй байт кода
    static public PayonlineCommandType getTypeByCode(byte code, byte code2) {
        for(PayonlineCommandType obj: PayonlineCommandType.values()) {
            // For any first byte other than 0xFF the second byte is ignored, so (0x80, 0x33) still
            // gives SaleItem; for 0xFF both bytes must match, so (0xFF, 0x0A) gives FindFDByNumber
            // and (0xFF, 0x00) matches nothing.
            if (obj.getCode() == code && (code != (byte) 0xFF || code2 == obj.getCode2()))
                return obj;
        }
        // Reached for any pair with no match, e.g. a first byte of 0x13.
        return null;
    }
	
}
