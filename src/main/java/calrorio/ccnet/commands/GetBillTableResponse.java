/*
 * Wraps a bill-table reply by passing the raw payload to BillUtils.parseBillTable once, at
 * construction, and exposing the resulting map keyed by integer.
 */
package calrorio.ccnet.commands;

import calrorio.ccnet.types.CommandType;
import calrorio.ccnet.utils.BillTable;
import calrorio.ccnet.utils.BillUtils;

import java.util.Map;

public class GetBillTableResponse implements ICMResponse {	
	private Map<Integer, BillTable> billsMap;

	
	public GetBillTableResponse(final byte[] data) {
		billsMap = BillUtils.parseBillTable(data);
	}
	
	@Override
	public CommandType getCommandType() {
		return CommandType.GetBillTable;
	}
	
	public Map<Integer, BillTable> getBillsMap() {
		return billsMap;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

}
