/*
 * Runs the same lookup as GetBusinesses but builds BusinessExtended records and returns a
 * BusinessesExtended, serialized as get_businessDetailExt. It inherits read, filter, getSelector
 * and the excludeDeleted switch, so filter on this class runs this invoke.
 */
package electric.uddi;

import electric.uddi.security.ISecurityConstants;
import electric.util.array.ArrayUtil;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class GetBusinessesExtended extends GetBusinesses {
	public GetBusinessesExtended() {
	}

	public GetBusinessesExtended(String[] businessKeys) {
		super(businessKeys);
	}

	@Override
	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {
		boolean permitted = true;
		BusinessExtended[] results = new BusinessExtended[0];

		// Deleted businesses are left out while excludeDeleted holds, as in the parent.
		for (int i = 0; i < businessKeys.length; i++) {
			BusinessExtended business = getBusinessExtended(server, businessKeys[i]);

			if (business.isDeleted() && excludeDeleted) {
				continue;
			}

			if (needsAuthorization()) {
				permitted = server.checkBusinessPermission(business.getBusinessKey(), server.getUser(authorization), ISecurityConstants.GET_PERMISSION);
			}

			if (permitted)
			{
				results = (BusinessExtended[])ArrayUtil.addElement(results, business);
			}
		}

		// An empty key list, or keys that are all skipped, yield an empty BusinessesExtended
		// rather than null.
		return new BusinessesExtended(results);
	}

	private BusinessExtended getBusinessExtended(IUDDIServer server, String businessKey) throws UDDIException {
		//add full services for each business object returned
		BusinessExtended business = new BusinessExtended(server.readBusiness(businessKey));
		String[] serviceKeys = server.getServiceKeysForBusiness(businessKey);
		Service[] fullServices = new Service[serviceKeys.length];

		for (int j = 0; j < serviceKeys.length; j++) {
			fullServices[j] = GetServices.getService(server,serviceKeys[j]);
		}
		business.setServices(fullServices);

		return business;
	}

	/**
	 * Only the element name differs from the parent's; each key is still written as a businessKey
	 * child.
	 */
	public void write(IWriter writer) throws IOException {
		IWriter query = writer.writeElement("get_businessDetailExt");
		for (int i = 0; i < businessKeys.length; i++) {
			query.writeString("businessKey", businessKeys[i]);
		}
	}
}
