/*
 * Holds the decoded reply to the GetStateLong command, a wide snapshot of device state: operator
 * number, software and fp software version, build and build date, current document number, flag
 * bytes, mode and sub-mode, serial number parts, shift and record counters and the inn bytes. The
 * constructor fixes the command type, so callers pass only the error type and then fill fields
 * through setters in any order; no setter validates or converts its input. Fields typed as boxed
 * Integer, Long, String, Date or enum stay null until set, while the byte fields default to 0, so
 * an unfilled field reads differently by kind.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;
import fr.dalvilor.types.PayonlineModeType;
import fr.dalvilor.types.PayonlineSubModeType;

import java.util.Date;

public class GetStateLongResponse extends BaseFRResponse {

    /**
     * Raw signed byte like the other byte fields here; values above 127 read as negative unless
     * masked with 0xFF.
     */
    private byte operatorNumber;

    private String softVersion;

    /**
     * Boxed, so it can be null; unboxing an unset value into an int throws NullPointerException,
     * and the same holds for every Integer and Long field below.
     */
    private Integer softBuild;

    private Date softBuildDate;

    private byte numberInZal;

    private Integer currentDocNumber;

    /**
     * Starts as a zeroed two-byte array, but setFlags replaces the reference with whatever array
     * it gets, including null or another length, so code must not assume two bytes after a set.
     */
    private byte[] flags = new byte[2];

    /**
     * Null until setMode is called; the constructor sets neither mode nor subMode.
     */
    private PayonlineModeType mode;

    private PayonlineSubModeType subMode;

    private byte port;

    private String fpSoftVersion;

    private Integer fpSoftBuild;

    private Date fpSoftBuildDate;

    private Date date;

    /**
     * Stored apart from fpFlagsHi; nothing in this class joins the two bytes into one value.
     */
    private byte fpFlagsLow;

    /**
     * Kept separate from serialNumberHiPart; combining the two into a full serial number is left
     * to the reader of the response.
     */
    private Long serialNumber;

    private Integer lastClosedShiftNumber;

    private Integer fpFreeRecordsCount;

    private Integer reregistrationsCount;

    private Integer freeReregistrationsCount;

    /**
     * Six zeroed bytes until setInn swaps in another array, which may differ in length or be null.
     */
    private byte[] inn = new byte[6];

    private byte fpFlagsHi;

    private byte fpMode;

    private Long serialNumberHiPart;


    public GetStateLongResponse(PayonlineErrorType errorType) {
        super(PayonlineCommandType.GetStateLong, errorType);
    }

    public byte getOperatorNumber() {
        return operatorNumber;
    }

    public void setOperatorNumber(byte operatorNumber) {
        this.operatorNumber = operatorNumber;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public Integer getSoftBuild() {
        return softBuild;
    }

    public void setSoftBuild(Integer softBuild) {
        this.softBuild = softBuild;
    }

    public Date getSoftBuildDate() {
        return softBuildDate;
    }

    public void setSoftBuildDate(Date softBuildDate) {
        this.softBuildDate = softBuildDate;
    }

    public byte getNumberInZal() {
        return numberInZal;
    }

    public void setNumberInZal(byte numberInZal) {
        this.numberInZal = numberInZal;
    }

    public Integer getCurrentDocNumber() {
        return currentDocNumber;
    }

    public void setCurrentDocNumber(Integer currentDocNumber) {
        this.currentDocNumber = currentDocNumber;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this response.
     */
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

    public byte getPort() {
        return port;
    }

    public void setPort(byte port) {
        this.port = port;
    }

    public String getFpSoftVersion() {
        return fpSoftVersion;
    }

    public void setFpSoftVersion(String fpSoftVersion) {
        this.fpSoftVersion = fpSoftVersion;
    }

    public Integer getFpSoftBuild() {
        return fpSoftBuild;
    }

    public void setFpSoftBuild(Integer fpSoftBuild) {
        this.fpSoftBuild = fpSoftBuild;
    }

    public Date getFpSoftBuildDate() {
        return fpSoftBuildDate;
    }

    public void setFpSoftBuildDate(Date fpSoftBuildDate) {
        this.fpSoftBuildDate = fpSoftBuildDate;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public byte getFpFlagsLow() {
        return fpFlagsLow;
    }

    public void setFpFlagsLow(byte fpFlagsLow) {
        this.fpFlagsLow = fpFlagsLow;
    }

    public Long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getLastClosedShiftNumber() {
        return lastClosedShiftNumber;
    }

    public void setLastClosedShiftNumber(Integer lastClosedShiftNumber) {
        this.lastClosedShiftNumber = lastClosedShiftNumber;
    }

    public Integer getFpFreeRecordsCount() {
        return fpFreeRecordsCount;
    }

    public void setFpFreeRecordsCount(Integer fpFreeRecordsCount) {
        this.fpFreeRecordsCount = fpFreeRecordsCount;
    }

    public Integer getReregistrationsCount() {
        return reregistrationsCount;
    }

    public void setReregistrationsCount(Integer reregistrationsCount) {
        this.reregistrationsCount = reregistrationsCount;
    }

    public Integer getFreeReregistrationsCount() {
        return freeReregistrationsCount;
    }

    public void setFreeReregistrationsCount(Integer freeReregistrationsCount) {
        this.freeReregistrationsCount = freeReregistrationsCount;
    }

    /**
     * Returns the stored array itself; changes made through it show up in the response.
     */
    public byte[] getInn() {
        return inn;
    }

    public void setInn(byte[] inn) {
        this.inn = inn;
    }

    public byte getFpFlagsHi() {
        return fpFlagsHi;
    }

    public void setFpFlagsHi(byte fpFlagsHi) {
        this.fpFlagsHi = fpFlagsHi;
    }

    public byte getFpMode() {
        return fpMode;
    }

    public void setFpMode(byte fpMode) {
        this.fpMode = fpMode;
    }

    public Long getSerialNumberHiPart() {
        return serialNumberHiPart;
    }

    public void setSerialNumberHiPart(Long serialNumberHiPart) {
        this.serialNumberHiPart = serialNumberHiPart;
    }
}
