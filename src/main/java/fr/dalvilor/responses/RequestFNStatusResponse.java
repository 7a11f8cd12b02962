/*
 * Reply to the RequestFNStatus command: raw status bytes for live phase, current document,
 * document data, shift state and alarm flags, plus a date-time, the fn number as a string and the
 * last fd number. The command type is fixed in the constructor, and each field is filled by its
 * setter with no validation. The five byte fields default to 0, while dateTime, fnNumber and
 * lastFDNumber stay null until set.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

import java.util.Date;

public class RequestFNStatusResponse extends BaseFRResponse {

    private byte livePhaseState;

    private byte currentDoc;

    private byte docData;

    private byte shiftState;

    /**
     * Kept as one raw byte; individual flag bits are not split out here.
     */
    private byte alarmFlags;

    private Date dateTime;

    private String fnNumber;

    private Long lastFDNumber;


    public RequestFNStatusResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.RequestFNStatus, errorType);
    }

    public byte getLivePhaseState() {
        return livePhaseState;
    }

    public void setLivePhaseState(byte livePhaseState) {
        this.livePhaseState = livePhaseState;
    }

    public byte getCurrentDoc() {
        return currentDoc;
    }

    public void setCurrentDoc(byte currentDoc) {
        this.currentDoc = currentDoc;
    }

    public byte getDocData() {
        return docData;
    }

    public void setDocData(byte docData) {
        this.docData = docData;
    }

    public byte getShiftState() {
        return shiftState;
    }

    public void setShiftState(byte shiftState) {
        this.shiftState = shiftState;
    }

    public byte getAlarmFlags() {
        return alarmFlags;
    }

    public void setAlarmFlags(byte alarmFlags) {
        this.alarmFlags = alarmFlags;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public String getFnNumber() {
        return fnNumber;
    }

    public void setFnNumber(String fnNumber) {
        this.fnNumber = fnNumber;
    }

    public Long getLastFDNumber() {
        return lastFDNumber;
    }

    public void setLastFDNumber(Long lastFDNumber) {
        this.lastFDNumber = lastFDNumber;
    }
}
