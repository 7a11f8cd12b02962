/*
 * Maps each printer command to its one-byte code. getTypeByCode scans every constant and returns
 * null for a code that none has.
 */
package fr.obnolor.types;

public enum ObnolorCommandType {
    GetStateShort((byte)0x10), GetStateLong((byte)0x11), PrintString((byte)0x17), PrintDocHeader((byte)0x18), CutPaper((byte)0x25),
    WriteTable((byte)0x1E), ReadTable((byte)0x1F), PrintDailyReportWithoutCloseShift((byte)0x40), PrintDailyReportWithCloseShift((byte)0x41),
    SaleItem((byte)0x80), ReturnSaleItem((byte)0x82), CloseCheck((byte)0x85), CancelCheck((byte)0x88), OpenCheck((byte)0x8d),
    ContinuePrint((byte)0xB0), ZReportWithCloseShiftToBuffer((byte)0xC6), PrintZReportFromBuffer((byte)0xC7), GetDeviceType((byte)0xFC);
    
    private byte code;
    
    ObnolorCommandType(byte code){
        this.code = code;
    }
    
    public byte getCode(){
        return code;
    }
    
    /**
     * Codes from 0x80 up are negative as Java bytes, but both sides hold the same cast byte, so
     * 0x80 still finds SaleItem.
     */
    public static ObnolorCommandType getTypeByCode(byte code){
        for(ObnolorCommandType obj : ObnolorCommandType.values())
            if (obj.getCode() == code)
                return obj;
        return null;
    }
}
