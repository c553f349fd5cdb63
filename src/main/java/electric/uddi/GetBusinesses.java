/*
 * Resolves a list of business keys into full Business records, each carrying its complete services
 * and their bindings, and returns them as a Businesses collection. invoke reads each key, drops
 * deleted entries while excludeDeleted is set, and keeps only the businesses the caller may read
 * when inquiry is restricted. filter reuses invoke with deletions kept and hands the result to
 * FilterProcessor for subscription results. write and read map the keys to and from a
 * get_businessDetail element with one businessKey child per key.
 */
package electric.uddi;

import electric.uddi.filters.FilterProcessor;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.selectors.BusinessKeySelector;
import electric.uddi.selectors.OrSelector;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public class GetBusinesses implements IInquiryCommand, ISubscriptionFilter {
	private String version = "2.0";
	/**
	 * Keys to fetch, set by the constructor or by read; invoke, getSelector and write all iterate
	 * it, so it must be non-null before they run.
	 */
	protected String[] businessKeys;

	/**
	 * Cached by getSelector; transient, so it is left out of serialization and rebuilt on first
	 * use.
	 */
	private transient OrSelector selector;
	/**
	 * Protected so GetBusinessesExtended honours the same switch; filter clears it for the length
	 * of one invoke.
	 */
	protected boolean excludeDeleted = true;

	public GetBusinesses() {
	}

	public GetBusinesses(String[] businessKeys) {
		this.businessKeys = businessKeys;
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

	public boolean needsAuthorization() {
		return UDDIUtil.isInquiryRestricted();
	}

	/**
	 * Clears excludeDeleted so deleted businesses reach the filter, and sets it again for any
	 * later invoke on this instance.
	 */
	public ISerializable filter(IUDDIServer server, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException {
		excludeDeleted = false;
		Businesses businesses = (Businesses)invoke(server, authorization);
		excludeDeleted = true;
		return FilterProcessor.filter(businesses, coveragePeriod, brief);
	}

	@Override
	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {
		boolean permitted = true;
		Business[] businesses = new Business[0];

		// Output keeps key order minus skipped entries; for example, keys A, B, C with B deleted
		// give [A, C].
		for (int i = 0; i < businessKeys.length; i++) {
			Business business = getBusiness(server, businessKeys[i]);

			if (business.isDeleted() && excludeDeleted) {
				continue;
			}

			// When inquiry is unrestricted no permission check runs, and every business not
			// skipped is kept.
			if (needsAuthorization()) {
				permitted = server.checkBusinessPermission(business.getBusinessKey(), server.getUser(authorization), ISecurityConstants.GET_PERMISSION);
			}

			if (permitted)
			{
				businesses = (Business[])ArrayUtil.addElement(businesses, business);
			}
		}

		return new Businesses(businesses);
	}

	private Business getBusiness(IUDDIServer server, String businessKey) throws UDDIException {
		//add full services for each business object returned
		Business business = new Business(server.readBusiness(businessKey));
		// A deleted business that invoke will drop is returned without its services, sparing the
		// service and binding reads.
		if (business.isDeleted() && excludeDeleted) {
			return business;
		}

		String[] serviceKeys = server.getServiceKeysForBusiness(businessKey);
		Service[] fullServices = new Service[serviceKeys.length];

		for (int j = 0; j < serviceKeys.length; j++) {
			fullServices[j] = GetServices.getService(server,serviceKeys[j]);
		}
		business.setServices(fullServices);

		return business;
	}

	/**
	 * Built once from the keys present at the first call and reused afterwards; synchronized so
	 * concurrent first calls create a single selector that matches any requested key.
	 */
	public synchronized OrSelector getSelector() {
		if (selector != null) {
			return selector;
		}

		selector = new OrSelector();
		for (int i = 0; i < businessKeys.length; i++) {
			selector.addSelector(new BusinessKeySelector(businessKeys[i]));
		}

		return selector;
	}

	@Override
	public void write(IWriter writer) throws IOException {
		IWriter query = writer.writeElement("get_businessDetail");
		for (int i = 0; i < businessKeys.length; i++) {
			query.writeString("businessKey", businessKeys[i]);
		}
	}

	@Override
	public void read(IReader reader) throws IOException {
		businessKeys = UDDIUtil.getTexts(reader, "businessKey");
	}
}
