/*
 * Reply to the current shift parameters request: a raw shift state byte plus shift and check
 * numbers. The numbers are boxed Long, so they stay null until set and throw NullPointerException
 * if unboxed while unset, whereas shiftState defaults to 0.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class RequestCurrentShiftParamsResponse extends BaseFRResponse {

    private byte shiftState;

    private Long shiftNumber;

    private Long checkNumber;

    public RequestCurrentShiftParamsResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.RequestCurentShiftParams, errorType);
    }

    public byte getShiftState() {
        return shiftState;
    }

    public void setShiftState(byte shiftState) {
        this.shiftState = shiftState;
    }

    public Long getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(Long shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public Long getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(Long checkNumber) {
        this.checkNumber = checkNumber;
    }
}
