/*
 * Holds the decoded reply to the GetStateShort command: operator number, two flag bytes, mode and
 * sub-mode, two voltage readings, two error codes and the operation count in the check split into
 * low and high bytes. The command type is fixed in the constructor; all other fields are set
 * afterwards, without checks, by whoever decodes the reply.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;
import fr.dalvilor.types.PayonlineModeType;
import fr.dalvilor.types.PayonlineSubModeType;

public class GetStateShortResponse extends BaseFRResponse {

    private byte operatorNumber;

    /**
     * Two zeroed bytes until setFlags replaces the reference; getFlags returns this same array, so
     * changes made through it show up in the response.
     */
    private byte[] flags = new byte[2];

    private PayonlineModeType mode;

    private PayonlineSubModeType subMode;

    /**
     * Low half of the check operation count; the high half is in operationsCountInCheckHi and
     * nothing here joins them, so a reader combining them must mask each with 0xFF, since Java
     * bytes are signed.
     */
    private byte operationsCountInCheckLow;

    /**
     * Raw byte as received; this class applies no scaling or unit.
     */
    private byte voltageRezervBattary;

    private byte voltageSupply;

    private byte errorCodeFP;

    private byte errorCodeEKLZ;

    private byte operationsCountInCheckHi;


    public GetStateShortResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.GetStateShort, errorType);
    }

    public byte getOperatorNumber() {
        return operatorNumber;
    }

    public void setOperatorNumber(byte operatorNumber) {
        this.operatorNumber = operatorNumber;
    }

    public byte[] getFlags() {
        return flags;
    }

    public void setFlags(byte[] flags) {
        this.flags = flags;
    }

    public PayonlineModeType getMode() {
        return mode;
    }

    public void setMode(PayonlineModeType mode) {
        this.mode = mode;
    }

    public PayonlineSubModeType getSubMode() {
        return subMode;
    }

    public void setSubMode(PayonlineSubModeType subMode) {
        this.subMode = subMode;
    }

    public byte getOperationsCountInCheckLow() {
        return operationsCountInCheckLow;
    }

    public void setOperationsCountInCheckLow(byte operationsCountInCheckLow) {
        this.operationsCountInCheckLow = operationsCountInCheckLow;
    }

    public byte getVoltageRezervBattary() {
        return voltageRezervBattary;
    }

    public void setVoltageRezervBattary(byte voltageRezervBattary) {
        this.voltageRezervBattary = voltageRezervBattary;
    }

    public byte getVoltageSupply() {
        return voltageSupply;
    }

    public void setVoltageSupply(byte voltageSupply) {
        this.voltageSupply = voltageSupply;
    }

    public byte getErrorCodeFP() {
        return errorCodeFP;
    }

    public void setErrorCodeFP(byte errorCodeFP) {
        this.errorCodeFP = errorCodeFP;
    }

    public byte getErrorCodeEKLZ() {
        return errorCodeEKLZ;
    }

    public void setErrorCodeEKLZ(byte errorCodeEKLZ) {
        this.errorCodeEKLZ = errorCodeEKLZ;
    }

    public byte getOperationsCountInCheckHi() {
        return operationsCountInCheckHi;
    }

    public void setOperationsCountInCheckHi(byte operationsCountInCheckHi) {
        this.operationsCountInCheckHi = operationsCountInCheckHi;
    }
}
