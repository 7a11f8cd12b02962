/*
 * Translates single-byte result codes into named constants, each pairing its numeric code with a
 * Russian-language description. A caller turns a raw byte into a constant with getTypeByCode, then
 * reads getCode or getText, or uses toLogString for one line with both the constant name and its
 * description. Codes 0 to 200 are covered with gaps, and code 0 is the only constant that reports
 * no error. The constants hold no shared mutable state; each code and text is fixed when the enum
 * is loaded.
 */
package fr.dalvilor.types;

/**
 * Numbers between the listed codes, such as 10 to 15 or 19, have no constant, so a lookup for them
 * yields null rather than a default error.
 */
public enum PayonlineErrorType {
    /**
     * Zero is the success code; every other constant here describes a failure, so a caller can
     * test for OK before looking at the text.
     */
    OK((byte) 0,"Ошибок нет"),
    ERROR_1((byte) 1,"Неизвестная команда, неверный формат посылки или неизвестные параметры"),
    ERROR_2((byte) 2,"Неверное состояние ФН"),
    ERROR_3((byte) 3,"Ошибка ФН"),
    ERROR_4((byte) 4,"Ошибка КС"),
    ERROR_5((byte) 5,"Закончен срок эксплуатации ФН"),
    ERROR_6((byte) 6,"Архив ФН переполнен"),
    ERROR_7((byte) 7,"Неверные дата и/или время"),
    ERROR_8((byte) 8,"Нет запрошенных данных"),
    ERROR_9((byte) 9,"Некорректное значение параметров команды"),
    ERROR_16((byte) 16,"Превышение размеров TLV данных"),
    ERROR_17((byte) 17,"Нет транспортного соединения"),
    ERROR_18((byte) 18,"Исчерпан ресурс КС (криптографического сопроцессора)"),
    ERROR_20((byte) 20,"Исчерпан ресурс хранения"),
    ERROR_21((byte) 21,"Исчерпан ресурс Ожидания передачи сообщения"),
    ERROR_22((byte) 22,"Продолжительность смены более 24 часов"),
    ERROR_23((byte) 23,"Неверная разница во времени между 2 операцими"),
    ERROR_32((byte) 32,"Сообщение от ОФД не может быть принято"),
    ERROR_47((byte) 47,"Таймаут обмена с ФН"),
    ERROR_48((byte) 48,"ФН не отвечает"),
    ERROR_51((byte) 51,"Некорректные параметры в команде"),
    ERROR_52((byte) 52,"Нет данных"),
    ERROR_53((byte) 53,"Некорректный параметр при данных настройках"),
    ERROR_54((byte) 54,"Некорректные параметры в команде для данной реализации ККТ"),
    ERROR_55((byte) 55,"Команда не поддерживается в данной реализации ККТ"),
    ERROR_56((byte) 56,"Ошибка в ПЗУ"),
    ERROR_57((byte) 57,"Внутренняя ошибка ПО ККТ"),
    ERROR_58((byte) 58,"Переполнение накопления по надбавкам в смене"),
    ERROR_60((byte) 60,"Смена открыта – операция невозможна"),
    ERROR_61((byte) 61,"Смена не открыта – операция невозможна"),
    ERROR_62((byte) 62,"Переполнение накопления по секциям в смене"),
    ERROR_63((byte) 63,"Переполнение накопления по скидкам в смене"),
    ERROR_64((byte) 64,"Переполнение диапазона скидок"),
    ERROR_65((byte) 65,"Переполнение диапазона оплаты наличными"),
    ERROR_66((byte) 66,"Переполнение диапазона оплаты типом 2"),
    ERROR_67((byte) 67,"Переполнение диапазона оплаты типом 3"),
    ERROR_68((byte) 68,"Переполнение диапазона оплаты типом 4"),
    ERROR_69((byte) 69,"C\u0443мма всех типов оплаты меньше итога чека"),
    ERROR_70((byte) 70,"Не хватает наличности в кассе"),
    ERROR_71((byte) 71,"Переполнение накопления по налогам в смене"),
    ERROR_72((byte) 72,"Переполнение итога чека"),
    ERROR_73((byte) 73,"Операция невозможна в открытом чеке данного типа"),
    ERROR_74((byte) 74,"Открыт чек – операция невозможна"),
    ERROR_75((byte) 75,"Буфер чека переполнен"),
    ERROR_76((byte) 76,"Переполнение накопления по обороту налогов в смене"),
    ERROR_77((byte) 77,"Вносимая безналичной оплатой сумма больше суммы чека"),
    ERROR_78((byte) 78,"Смена превысила 24 часа"),
    ERROR_79((byte) 79,"Неверный пароль"),
    ERROR_80((byte) 80,"Идет печать результатов выполнения предыдущей команды"),
    ERROR_81((byte) 81,"Переполнение накоплений наличными в смене"),
    ERROR_82((byte) 82,"Переполнение накоплений по типу оплаты 2 в смене"),
    ERROR_83((byte) 83,"Переполнение накоплений по типу оплаты 3 в смене"),
    ERROR_84((byte) 84,"Переполнение накоплений по типу оплаты 4 в смене"),
    ERROR_85((byte) 85,"Чек закрыт – операция невозможна"),
    ERROR_86((byte) 86,"Нет документа для повтора"),
    ERROR_88((byte) 88,"Ожидание команды продолжения печати"),
    ERROR_89((byte) 89,"Документ открыт другим оператором"),
    ERROR_91((byte) 91,"Переполнение диапазона надбавок"),
    ERROR_92((byte) 92,"Понижено напряжение 24В"),
    ERROR_93((byte) 93,"Таблица не определена"),
    ERROR_94((byte) 94,"Неверная операция"),
    ERROR_95((byte) 95,"Отрицательный итог чека"),
    ERROR_96((byte) 96,"Переполнение при умножении"),
    ERROR_97((byte) 97,"Переполнение диапазона цены"),
    ERROR_98((byte) 98,"Переполнение диапазона количества"),
    ERROR_99((byte) 99,"Переполнение диапазона отдела"),
    ERROR_101((byte) 101,"Не хватает денег в секции"),
    ERROR_102((byte) 102,"Переполнение денег в секции"),
    ERROR_104((byte) 104,"Не хватает денег по обороту налогов"),
    ERROR_105((byte) 105,"Переполнение денег по обороту налогов"),
    ERROR_106((byte) 106,"Ошибка питания в момент ответа по I2C"),
    ERROR_107((byte) 107,"Нет чековой ленты"),
    ERROR_109((byte) 109,"Не хватает денег по налогу"),
    ERROR_110((byte) 110,"Переполнение денег по налогу"),
    ERROR_111((byte) 111,"Переполнение по выплате в смене"),
    ERROR_113((byte) 113,"Ошибка отрезчика"),
    ERROR_114((byte) 114,"Команда не поддерживается в данном подрежиме"),
    ERROR_115((byte) 115,"Команда не поддерживается в данном режиме"),
    ERROR_116((byte) 116,"Ошибка ОЗУ"),
    ERROR_117((byte) 117,"Ошибка питания"),
    ERROR_119((byte) 119,"Ошибка принтера: нет сигнала с датчиков"),
    ERROR_120((byte) 120,"Замена ПО"),
    ERROR_122((byte) 122,"Поле не редактируется"),
    ERROR_123((byte) 123,"Ошибка оборудования"),
    ERROR_124((byte) 124,"Не совпадает дата"),
    ERROR_125((byte) 125,"Неверный формат даты"),
    ERROR_126((byte) 126,"Неверное значение в поле длины"),
    ERROR_127((byte) 127,"Переполнение диапазона итога чека"),
    /**
     * From here on the codes exceed 127, so the byte cast wraps them to negative values: 132 is
     * stored as -124 and 200 as -56. A raw byte read with the same bit pattern still matches, but
     * comparing getCode with an int such as 132 fails unless that int is cast to byte first.
     */
    ERROR_132((byte) 132,"Переполнение наличности"),
    ERROR_133((byte) 133,"Переполнение по продажам в смене"),
    ERROR_134((byte) 134,"Переполнение по покупкам в смене"),
    ERROR_135((byte) 135,"Переполнение по возвратам продаж в смене"),
    ERROR_136((byte) 136,"Переполнение по возвратам покупок в смене"),
    ERROR_137((byte) 137,"Переполнение по внесению в смене"),
    ERROR_138((byte) 138,"Переполнение по надбавкам в чеке"),
    ERROR_139((byte) 139,"Переполнение по скидкам в чеке"),
    ERROR_140((byte) 140,"Отрицательный итог надбавки в чеке"),
    ERROR_141((byte) 141,"Отрицательный итог скидки в чеке"),
    ERROR_142((byte) 142,"Нулевой итог чека"),
    ERROR_144((byte) 144,"Поле превышает размер, установленный в настройках"),
    ERROR_145((byte) 145,"Выход за границу поля печати при данных настройках шрифта"),
    ERROR_146((byte) 146,"Наложение полей"),
    ERROR_147((byte) 147,"Восстановление ОЗУ прошло успешно"),
    ERROR_148((byte) 148,"Исчерпан лимит операций в чеке"),
    ERROR_192((byte) 192,"Контроль даты и времени (подтвердите дату и время)"),
    ERROR_194((byte) 194,"Превышение напряжения в блоке питания"),
    ERROR_196((byte) 196,"Несовпадение номеров смен"),
    ERROR_199((byte) 199,"Поле не редактируется в данном режиме"),
    ERROR_200((byte) 200,"Нет связи с принтером или отсутствуют импульсы от таходатчика");

    /**
     * Signed byte as produced by the casts above, so codes 128 and higher read back as negative
     * numbers; it is assigned only in the constructor.
     */
    private byte code;
    /**
     * Human-readable description shown by getText and toLogString; it is assigned only in the
     * constructor.
     */
    private String text;

    PayonlineErrorType(byte code, String text) {
        this.code = code;
        this.text = text;
    }

    public byte getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * Scans the constants in declaration order, with values() building a new array on each call,
     * and returns the first whose code equals the argument. The listed codes are all distinct, so
     * at most one constant can match. For example, byte 0xC8 arrives as -56 and matches ERROR_200.
     * A code with no constant returns null, so check the result before calling getText or
     * toLogString on it.
     */
    public static PayonlineErrorType getTypeByCode(byte code) {
        for (PayonlineErrorType obj : values()) {
            if (obj.getCode() == code) {
                return obj;
            }
        }
        return null;
    }

    /**
     * toString is not overridden, so this is the constant name followed by its text in
     * parentheses, for example OK followed by its no-errors description, giving "OK (" + text +
     * ")".
     */
    public String toLogString(){
        return this.toString() + " ("+this.getText()+")";
    }
}
