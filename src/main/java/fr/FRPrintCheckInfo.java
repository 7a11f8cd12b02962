/*
 * Mutable result holder returned by printSaleCheck. Every field is a boxed type or an object and
 * starts as null, so a caller can tell which values were actually filled in.
 */
package fr;

import java.util.Date;

public class FRPrintCheckInfo {
	/**
	 * Shares its shape with shiftState, shiftNumber and checkNumber in FRState.
	 */
	private Byte shiftState;
	private Long shiftNumber;
	private Long checkNumber;
	private Long fDNumber;
	private Long fPNumber;
	/**
	 * Kept as a String while the other numbers are Long, so it is not parsed or range-checked
	 * here.
	 */
	private String fnNumber;
	private Date date;
	/**
	 * A boxed Double, whereas printSaleCheck takes its summ as a Long; it stays null until set.
	 */
	private Double summ;
	
	public Byte getShiftState() {
		return shiftState;
	}
	
	public void setShiftState(Byte shiftState) {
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
	
	public Long getFDNumber() {
		return fDNumber;
	}
	
	public void setFDNumber(Long fDNumber) {
		this.fDNumber = fDNumber;
	}
	
	public String getFnNumber() {
		return fnNumber;
	}
	
	public void setFnNumber(String fnNumber) {
		this.fnNumber = fnNumber;
	}

	public Long getFPNumber() {
		return fPNumber;
	}

	public void setFPNumber(Long fPNumber) {
		this.fPNumber = fPNumber;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Double getSumm() {
		return summ;
	}

	public void setSumm(Double summ) {
		this.summ = summ;
	}
}
