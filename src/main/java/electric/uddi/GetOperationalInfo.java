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
 * Invoking it answers an OperationalInfos with one OperationalInfo per key.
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
		// entityKeys must be set by the constructor or by read; an unknown key fails with 10210.
		OperationalInfo[] infos = new OperationalInfo[entityKeys.length];
		for (int i = 0; i < entityKeys.length; i++) {
			infos[i] = getOperationalInfo(server, entityKeys[i]);
		}

		return new OperationalInfos(infos);
	}

	/**
	 * Reads the key as a business, service, binding and tModel in turn; each read that does not
	 * know the key throws 10210, the last one to the caller. Bindings and tModels keep no creation
	 * time, and none keeps its own operator, so the registry's operator is the nodeID.
	 */
	private static OperationalInfo getOperationalInfo(IUDDIServer server, String key) throws UDDIException {
		String operator = server.getOperator();
		try {
			Business business = server.readBusiness(key);
			return new OperationalInfo(key, business.getCreationTime(), business.getLastModified(), business.getChildrenModifed(), operator, business.getUserName());
		} catch (UDDIException notBusiness) {
		}

		try {
			Service service = server.readService(key);
			return new OperationalInfo(key, service.getCreationTime(), service.getLastModified(), service.getChildrenModifed(), operator, service.getUserName());
		} catch (UDDIException notService) {
		}

		try {
			Binding binding = server.readBinding(key);
			return new OperationalInfo(key, 0, binding.getLastModified(), 0, operator, binding.getUserName());
		} catch (UDDIException notBinding) {
		}

		TModel tModel = server.readTModel(key);
		return new OperationalInfo(key, 0, tModel.getLastModified(), 0, operator, tModel.getUserName());
	}

	@Override
	public void write(IWriter writer) throws IOException {
		// Null keys throw NullPointerException here.
		IWriter query = writer.writeElement("get_OperationalInfo");
		for (int i = 0; i < entityKeys.length; i++) {
			query.writeString("entityKey", entityKeys[i]);
		}
	}

	@Override
	public void read(IReader reader) throws IOException {
		entityKeys = UDDIUtil.getTexts(reader, "entityKey");
	}
}
