/*
 * Reply object holding only an operator number; its constructor registers it under the SaleItem
 * command type, and the operator number stays 0 until setOperatorNumber is called.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class OperationV2Response extends BaseFRResponse {

    private byte operatorNumber;

    public OperationV2Response(PayonlineErrorType errorType) {
        super(PayonlineCommandType.SaleItem, errorType);
    }

    public byte getOperatorNumber() {
        return operatorNumber;
    }

    public void setOperatorNumber(byte operatorNumber) {
        this.operatorNumber = operatorNumber;
    }
}
