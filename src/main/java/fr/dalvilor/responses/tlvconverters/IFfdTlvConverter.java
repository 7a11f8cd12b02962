package fr.dalvilor.responses.tlvconverters;

import org.apache.log4j.Logger;

public interface IFfdTlvConverter {
    /**
     * Interface fields are implicitly public static final, so every converter shares this one
     * logger.
     */
    static final Logger logger = Logger.getLogger(IFfdTlvConverter.class);

    /**
     * Конвертировать в строку значение Данных
     * @param data байты из значения Данных
     * @return
     * null - если ошибочные данные
     */
    public String convert(byte[] data);
}
