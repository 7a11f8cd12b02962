package fr.obnolor.commands;

/**
 * Описание общего интерфейса комманды
 * с помощью экземпляра объекта класса,
 * формируются пакеты для отправки на ЭККА
 * согласно протоколу шумницы
 */
public interface IFRCommand
{
  public byte getCode();
  /**
   * The payload bytes sent after the code. May be null when the command has none.
   */
  public byte[] getData();
  public boolean isWaitResponse();
}
