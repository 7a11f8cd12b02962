package fr.dalvilor.types;

public enum PayonlineSubModeType {
    /**
     * Zero has a constant of its own, so looking up 0 does not return null.
     */
    SUB_MODE_0  ((byte) 0),
    SUB_MODE_1  ((byte) 1),     // Открытая смена (Свыше 24 часов после начала смены)
    SUB_MODE_2  ((byte) 2),     // Исчерпан ресурс КС до закрытия смены (Свыше 24 часов после начала смены)
    SUB_MODE_3  ((byte) 3),     // Исчерпан ресурс КС (Переполнение памяти ФП)
    SUB_MODE_4  ((byte) 4),     // Дата последней записи в ФП в прошлом (Переполнение памяти ФП)
    SUB_MODE_5  ((byte) 5),     // Заводской номер ККТ не установлен (Неверная дата)
    ;

    private byte code;
	
	PayonlineSubModeType(byte code) {
		this.code = code;
	}
    public byte getCode() {
        return code;
    }

    /**
     * Only codes 0 to 5 are mapped; anything else returns null.
     */
    static public PayonlineSubModeType getTypeByCode(byte code) {
        for(PayonlineSubModeType obj: PayonlineSubModeType.values()) {
            if (obj.getCode() == code)
                return obj;
        }
        return null;
    }
	
}
