package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;

/**
 * Основной ответ от устройства,
 * класс реализующий интерфейс - это уже ответ
 * с полными данными из пришедшего массива ответных данных
 * в них (в этих ответных классах) можно всобще не
 * возращаться для получения данных ответа - один проход всем пакетам =)
 */
public interface IFRResponse
{
  /**
   * Decoded from byte 3 of the received frame for every response type.
   */
  public ObnolorErrorType getErrorType();
  public ObnolorCommandType getCommandType();

}
