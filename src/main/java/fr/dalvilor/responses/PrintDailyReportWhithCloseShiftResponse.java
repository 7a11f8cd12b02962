/*
 * Reply to the PrintDailyReportWithCloseShift command carrying only an operator number beside the
 * error type; the constructor fixes the command type, and the operator number stays 0 until set.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class PrintDailyReportWhithCloseShiftResponse extends BaseFRResponse {

    private byte operatorNumber;

    public PrintDailyReportWhithCloseShiftResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.PrintDailyReportWithCloseShift, errorType);
    }

    public byte getOperatorNumber() {
        return operatorNumber;
    }

    public void setOperatorNumber(byte operatorNumber) {
        this.operatorNumber = operatorNumber;
    }
}
