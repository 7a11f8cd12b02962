/*
 * Reply to the OpenShift command carrying only an operator number beside the error type; the
 * constructor fixes the command type, and the operator number is 0 until set.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class OpenShiftResponse extends BaseFRResponse {

    private byte operatorNumber;

    public OpenShiftResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.OpenShift, errorType);
    }

    public byte getOperatorNumber() {
        return operatorNumber;
    }

    public void setOperatorNumber(byte operatorNumber) {
        this.operatorNumber = operatorNumber;
    }
}
