package shell.utils;

public class ShellUtils {
	/**
	 * Получение из запроса значения параметра
	 * пример: abc=123&cmd=1&nnn=222
	 * 
	 * @param reqStr	полный текст запроса
	 * @param name		имя параметра
	 * @return			значение параметра
	 */
	public static String getAttributeFromRequest(String reqStr, String name) {
		// Returns "" for null or empty input, or when name is absent. Only the first match counts,
		// and it is a plain substring search, so "cmd" also matches "xcmd=5".
		String value = "";
		
		if(reqStr == null || name == null || reqStr.length() == 0 || name.length() == 0) {
			return value;
		}
		
		name = name + "=";
		if(reqStr.contains(name)) {
			
			if(reqStr.length() > reqStr.indexOf(name) + name.length()) {
				value = reqStr.substring(reqStr.indexOf(name) + name.length());
				
				if(value.contains("&")) {
					value = value.substring(0, value.indexOf("&"));
				}
			}			
		}
		
		return value;
	}
	
	
	public static void main(String[] args) {
		System.out.println(getAttributeFromRequest("123&cmd1=2&cmd=1&eee=123&2212", "cmd"));
	}
}
