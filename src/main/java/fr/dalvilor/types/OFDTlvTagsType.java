package fr.dalvilor.types;

import fr.dalvilor.responses.tlvconverters.IFfdTlvConverter;
import fr.dalvilor.responses.tlvconverters.TlvByteArrayConverter;
import fr.dalvilor.responses.tlvconverters.TlvDateConverter;
import fr.dalvilor.responses.tlvconverters.TlvNumberConverter;
import fr.dalvilor.responses.tlvconverters.TlvStringConverter;

/**
 * Maps TLV tag numbers to a print label and the converter that renders the value as text.
 */
public enum OFDTlvTagsType {
    /**
     * Codes must stay unique, since getTypeByCode returns the first constant that matches.
     */
    DocName         ("",        1000, new TlvStringConverter()),        //Наименование документа (для кассового чека определяемое как тип чека)
    Address         ("",        1009, new TlvStringConverter()),        //Адрес расчетов
    DateTime        ("",        1012, new TlvDateConverter()),          //Дата, время
    INN             ("ИНН",     1018, new TlvStringConverter()),        //ИНН пользователя
    /**
     * Amount and counter tags use TlvNumberConverter, so values longer than four bytes give null.
     */
    Total           ("Итог",    1020, new TlvNumberConverter()),        //Сумма расчёта
    Cash            ("НАЛИЧНЫМИ",1031, new TlvNumberConverter()),       //Сумма сообщаемая за наличные платежи
    RnKkt           ("РН ККТ",  1037,new TlvStringConverter()),         //Регистрационный номер ККТ
    ShiftNum        ("СМЕНА",   1038, new TlvNumberConverter()),        //Порядковый номер кассовой смены
    FDNumber       ("ФД",       1040, new TlvNumberConverter()),         //Порядковый номер фискального документа
    FNNumber   ("ФН",           1041, new TlvStringConverter()),        //Номер фискального накопителя
    CheckNumber     ("ЧЕК",     1042, new TlvNumberConverter()),        //Порядковый номер кассового чека за смену
    OFDName         ("ОФД",     1046, new TlvStringConverter()),        //Наименование оператора фискальных данных
    UserName        ("",        1048, new TlvStringConverter()),
    CheckType       ("",        1054, new TlvNumberConverter()),        //Признак расчёта
    NalogType       ("СНО",     1055, new TlvNumberConverter()),        //Система налогообложения
    Position        ("",        1059,new TlvByteArrayConverter()),      //Предмет расчёта
    /**
     * Fiscal signs are rendered from raw bytes, not parsed as numbers.
     */
    FPD             ("ФП",      1077,new TlvByteArrayConverter()),      //Фискальный признак документа
    FPO             ("",        1078,new TlvByteArrayConverter()),      //Фискальный признак оператора
    Electron        ("ЭЛЕКТРОННЫМИ",1081, new TlvNumberConverter()),   //Сумма сообщаемая за электронные платежи
    SummNDS_18      ("СУММА НДС 18%", 1102, new TlvNumberConverter()),
    SummNDS_10      ("СУММА НДС 10%", 1103, new TlvNumberConverter()),
    SummNDS_0       ("СУММА С НДС 0%", 1104, new TlvNumberConverter()),
    SummWithoutNDS  ("СУММА БЕЗ НДС", 1105, new TlvNumberConverter())
    ;

    private String name;
    private long code;
    /**
     * One converter instance per constant is shared by every call, so converters must keep no
     * per-call state.
     */
    private IFfdTlvConverter converter;
	
	OFDTlvTagsType(String name, long code, IFfdTlvConverter converter) {
		this.name = name;
		this.code = code;
        this.converter = converter;
	}
    public long getCode() {
        return code;
    }
    public String getTagName() {
        return name;
    }
    public IFfdTlvConverter getConverter() {
        return converter;
    }

    /**
     * Tags not listed here return null; callers must handle unknown tags.
     */
    static public OFDTlvTagsType getTypeByCode(long code) {
        for(OFDTlvTagsType obj: OFDTlvTagsType.values()) {
            if (obj.getCode() == code)
                return obj;
        }
        return null;
    }
	
}
