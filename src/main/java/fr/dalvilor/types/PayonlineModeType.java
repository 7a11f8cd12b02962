package fr.dalvilor.types;

public enum PayonlineModeType {
    OK  ((byte) 0),
    MODE_1((byte) 1),       //Открытая смена, день не начат
    MODE_2((byte) 2),       //Открытая смена, день начат
    MODE_3((byte) 3),       //Закрытая смена
    MODE_4((byte) 4),       //Заблокирован, ждет ввода пароля
    MODE_5((byte) 5),       //Ждет ответа ПК, открытая смена
	/**
	 * Mode 8 has four raw values, 8, 24, 40 and 56, which are 8 plus 0, 16, 32 and 48.
	 */
	MODE_8_0((byte) 8),//Печать отчета ЭКЛ
    MODE_8_1((byte) 24),//Печать отчета ЭКЛ
    MODE_8_2((byte) 40),//Печать отчета ЭКЛ
    MODE_8_3((byte) 56),//Печать отчета ЭКЛ
	MODE_9((byte) 9),    //Печать полного фискального отчета
	MODE_10((byte) 10);  //печать краткого фискального отчета

    private byte code;
	
	PayonlineModeType(byte code) {
		this.code = code;
	}
    public byte getCode() {
        return code;
    }

    /**
     * The whole byte is compared, so any raw value not listed returns null.
     */
    static public PayonlineModeType getTypeByCode(byte code) {
        for(PayonlineModeType obj: PayonlineModeType.values()) {
            if (obj.getCode() == code)
                return obj;
        }
        return null;
    }
	
}
