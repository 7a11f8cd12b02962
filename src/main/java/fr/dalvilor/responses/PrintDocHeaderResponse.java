/*
 * Reply to the PrintDocHeader command carrying an operator number and a document number beside the
 * error type. The constructor fixes the command type; both values are primitives, so they read 0
 * rather than null until their setters are called.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class PrintDocHeaderResponse extends BaseFRResponse {

    private byte operatorNumber;

    private int docNumber;

    public PrintDocHeaderResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.PrintDocHeader, errorType);
    }

    public byte getOperatorNumber() {
        return operatorNumber;
    }

    public void setOperatorNumber(byte operatorNumber) {
        this.operatorNumber = operatorNumber;
    }

    public void setDocNumber(int docNumber) {
        this.docNumber = docNumber;
    }

    public int getDocNumber() {
        return docNumber;
    }
}
