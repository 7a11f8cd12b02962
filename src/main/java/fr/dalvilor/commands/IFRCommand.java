package fr.dalvilor.commands;

/**
 * Contract for one device command: its codes, its payload bytes, and whether a reply is expected.
 */
public interface IFRCommand {

    /**
     * @return байт код команды
     */
    public byte getCode();

    /**
     * @return вторичный байт код команды
     */
    public byte getCode2();

    /**
     * @return байты-данные команды
     */
    public byte[] getData();

    /**
     * @return <code>true</code>, если после отправки этой команды следует ожидать ответ, иначе
     *         <code>false</code>
     */
    public boolean isWaitResponse();

}
