package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * This class implements a request to obtain operational information for
 * one or more entities known to the UDDI Registry. The request consists
 * of a series of entity key values separated by xml tags.
 * <p>
 * Invoking this request on the server side yields no result.
 */
public final class GetOperationalInfo implements IInquiryCommand {
	private String version = "3.0";
	private String[] entityKeys;

	public GetOperationalInfo() {
	}

	public GetOperationalInfo(String[] entityKeys) {
		this.entityKeys = entityKeys;
	}

	public String toString() {
		return UDDIUtil.toString(this);
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public boolean needsAuthorization() {
		return false;
	}

	@Override
	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {
		// There is no server-side result, so callers receive null.
		return null;
	}

	@Override
	public void write(IWriter writer) throws IOException {
		// entityKeys is only set by the constructor, because read ignores the reader. Null keys
		// throw NullPointerException here.
		IWriter query = writer.writeElement("get_OperationalInfo");
		for (int i = 0; i < entityKeys.length; i++) {
			query.writeString("entityKey", entityKeys[i]);
		}
	}

	@Override
	public void read(IReader reader) throws IOException {
	}
}
