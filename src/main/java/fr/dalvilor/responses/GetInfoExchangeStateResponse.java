/*
 * Holds the decoded reply to the GetInfoExchangeState command: two raw status bytes, a message
 * count, and the number and date of the first document in order. The constructor fixes the command
 * type and takes only the error type, and each field is filled afterwards through its own setter
 * with no checks, so a response can be returned with every value still at its default.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

import java.util.Date;

public class GetInfoExchangeStateResponse extends BaseFRResponse {

    /**
     * Raw signed byte, as is readMessageState; mask with 0xFF to read values above 127 as
     * positive.
     */
    private byte infoExchangeStatus;

    private byte readMessageState;

    private int messagesCount;

    private int firstDocumentInOrderNumber;

    /**
     * Stays null until setFirstDocumentInOrderDate is called, unlike the int fields, which default
     * to 0.
     */
    private Date firstDocumentInOrderDate;


    public GetInfoExchangeStateResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.GetInfoExchangeState, errorType);
    }

    public byte getInfoExchangeStatus() {
        return infoExchangeStatus;
    }

    public void setInfoExchangeStatus(byte infoExchangeStatus) {
        this.infoExchangeStatus = infoExchangeStatus;
    }

    public byte getReadMessageState() {
        return readMessageState;
    }

    public void setReadMessageState(byte readMessageState) {
        this.readMessageState = readMessageState;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(int messagesCount) {
        this.messagesCount = messagesCount;
    }

    public Date getFirstDocumentInOrderDate() {
        return firstDocumentInOrderDate;
    }

    public void setFirstDocumentInOrderDate(Date firstDocumentInOrderDate) {
        this.firstDocumentInOrderDate = firstDocumentInOrderDate;
    }

    public int getFirstDocumentInOrderNumber() {
        return firstDocumentInOrderNumber;
    }

    public void setFirstDocumentInOrderNumber(int firstDocumentInOrderNumber) {
        this.firstDocumentInOrderNumber = firstDocumentInOrderNumber;
    }
}
