package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;
import fr.obnolor.types.ObnolorModeType;
import fr.obnolor.types.ObnolorSubModeType;

/**
 * Ответ на команду GetStateShort
 */
public class GetStateShortResponse extends AbstractFRResponse {

  private byte operatorNumber;
  /**
   * Filled in place through getFlags() from bytes 5 and 6. setFlags replaces the array, so
   * references taken earlier stop seeing updates.
   */
  private byte[] flags = new byte[2];
  private ObnolorModeType mode;
  private ObnolorSubModeType subMode;
  private byte operationsCountInCheckLow; // младший байт числа операций в чеке
  /**
   * Raw byte from byte 10. As a Java byte, values over 127 read as negative, so mask with 0xFF.
   */
  private byte voltageRezervBattary;
  private byte voltageSupply;
  /**
   * Raw error codes from bytes 12 and 13.
   */
  private byte errorCodeFP;
  private byte errorCodeEKLZ;
  /**
   * Comes from byte 14. The full count is ((hi & 0xFF) << 8) | (low & 0xFF), so hi 1 and low 44
   * give 300.
   */
  private byte operationsCountInCheckHi; // старший байт числа операций в чеке
  
  /**
   * Every field except the operator number keeps its default (0 or null) when the response is 5
   * bytes or shorter.
   */
  public GetStateShortResponse(ObnolorErrorType errorType) {
    super(ObnolorCommandType.GetStateShort, errorType);
  }

  /**
   * @return the operatorNumber
   */
  public byte getOperatorNumber() {
    return operatorNumber;
  }

  /**
   * @param operatorNumber
   *          the operatorNumber to set
   */
  public void setOperatorNumber(byte operatorNumber) {
    this.operatorNumber = operatorNumber;
  }

  /**
   * @return the flags
   */
  public byte[] getFlags() {
    // Returns the live array, so writes through it change this response.
    return flags;
  }

  /**
   * @param flags
   *          the flags to set
   */
  public void setFlags(byte[] flags) {
    this.flags = flags;
  }

  /**
   * @return the mode
   */
  public ObnolorModeType getMode() {
    return mode;
  }

  /**
   * @param mode
   *          the mode to set
   */
  public void setMode(ObnolorModeType mode) {
    this.mode = mode;
  }

  /**
   * @return the subMode
   */
  public ObnolorSubModeType getSubMode() {
    return subMode;
  }

  /**
   * @param subMode
   *          the subMode to set
   */
  public void setSubMode(ObnolorSubModeType subMode) {
    this.subMode = subMode;
  }

  /**
   * @return the operationsCountInCheckLow
   */
  public byte getOperationsCountInCheckLow() {
    // Low byte of the operation count, from byte 9. Combine it with the high byte, masking both
    // with 0xFF.
    return operationsCountInCheckLow;
  }

  /**
   * @param operationsCountInCheckLow
   *          the operationsCountInCheckLow to set
   */
  public void setOperationsCountInCheckLow(byte operationsCountInCheckLow) {
    this.operationsCountInCheckLow = operationsCountInCheckLow;
  }

  /**
   * @return the voltageRezervBattary
   */
  public byte getVoltageRezervBattary() {
    return voltageRezervBattary;
  }

  /**
   * @param voltageRezervBattary
   *          the voltageRezervBattary to set
   */
  public void setVoltageRezervBattary(byte voltageRezervBattary) {
    this.voltageRezervBattary = voltageRezervBattary;
  }

  /**
   * @return the voltageSupply
   */
  public byte getVoltageSupply() {
    return voltageSupply;
  }

  /**
   * @param voltageSupply
   *          the voltageSupply to set
   */
  public void setVoltageSupply(byte voltageSupply) {
    this.voltageSupply = voltageSupply;
  }

  /**
   * @return the errorCodeFP
   */
  public byte getErrorCodeFP() {
    return errorCodeFP;
  }

  /**
   * @param errorCodeFP
   *          the errorCodeFP to set
   */
  public void setErrorCodeFP(byte errorCodeFP) {
    this.errorCodeFP = errorCodeFP;
  }

  /**
   * @return the errorCodeEKLZ
   */
  public byte getErrorCodeEKLZ() {
    return errorCodeEKLZ;
  }

  /**
   * @param errorCodeEKLZ
   *          the errorCodeEKLZ to set
   */
  public void setErrorCodeEKLZ(byte errorCodeEKLZ) {
    this.errorCodeEKLZ = errorCodeEKLZ;
  }

  /**
   * @return the operationsCountInCheckHi
   */
  public byte getOperationsCountInCheckHi() {
    return operationsCountInCheckHi;
  }

  /**
   * @param operationsCountInCheckHi
   *          the operationsCountInCheckHi to set
   */
  public void setOperationsCountInCheckHi(byte operationsCountInCheckHi) {
    this.operationsCountInCheckHi = operationsCountInCheckHi;
  }

  
  
  
}
