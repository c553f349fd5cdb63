/*
 * Lists everything the authenticated publisher owns: a BusinessInfo for each of their businesses,
 * with a ServiceInfo for each of its services, plus a TModelInfo for each of their tModels, all
 * wrapped in a Registered. The request carries no parameters, so read consumes nothing and write
 * emits an empty get_registeredInfo element.
 */
package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class GetRegistered implements IPublicationCommand {
	private String version = "2.0";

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
		// Always required, because invoke looks up the publisher from the authorization.
		return true;
	}
	
	@Override
	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {
		User user = server.getPublisher(authorization);
		Business[] businesses = server.getBusinessesForUser(user);
		BusinessInfo[] businessInfos = new BusinessInfo[businesses.length];

		for (int i = 0; i < businesses.length; i++) {
			Business business = businesses[i];

			// create an array of ServiceInfo objects for each business object returned
			String[] serviceKeys = server.getServiceKeysForBusiness(business.getBusinessKey());
			ServiceInfo[] serviceInfos = new ServiceInfo[serviceKeys.length];

			for (int j = 0; j < serviceInfos.length; j++) {
				Service service = server.readService(serviceKeys[j]);
				serviceInfos[j] = new ServiceInfo(service);
			}

			businessInfos[i] = new BusinessInfo(business, serviceInfos);
		}
		
		TModel[] tModels = server.getTModelsForUser(user);
		TModelInfo[] tModelInfos = new TModelInfo[tModels.length];

		for (int i = 0; i < tModels.length; i++) {
			tModelInfos[i] = new TModelInfo(tModels[i]);
		}
		
		return new Registered(businessInfos, tModelInfos);
	}

	public void write(IWriter writer) throws IOException {
		writer.writeElement("get_registeredInfo");
	}

	public void read(IReader reader) throws IOException {
	}
}
