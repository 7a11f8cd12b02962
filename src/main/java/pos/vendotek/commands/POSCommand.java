package pos.vendotek.commands;

import java.util.Map;

import pos.vendotek.types.POSCommandFields;

/**
 * Field values by tag; setParams keeps the caller's map, not a copy.
 */
public class POSCommand {

	private Map<POSCommandFields, String> params;

	/**
	 * @return the params
	 */
	public Map<POSCommandFields, String> getParams() {
		return params;
	}

	/**
	 * @param params the params to set
	 */
	public void setParams(Map<POSCommandFields, String> params) {
		this.params = params;
	}

}
