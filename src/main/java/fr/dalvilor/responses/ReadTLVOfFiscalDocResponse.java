package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

/**
 * One TLV of the fiscal document asked for by RequestFiscalDocInTLV: its tag and its raw data.
 */
public class ReadTLVOfFiscalDocResponse extends BaseFRResponse {

	private long tag;
	private byte[] data;

	public ReadTLVOfFiscalDocResponse(PayonlineErrorType errorType) {
		super(PayonlineCommandType.ReadTLVOfFiscalDoc, errorType);
	}

	public long getTag() {
		return tag;
	}

	public void setTag(long tag) {
		this.tag = tag;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
