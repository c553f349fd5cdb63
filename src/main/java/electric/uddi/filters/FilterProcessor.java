/*
 * Narrows UDDI result collections to entries whose modification time passes a time filter built
 * from a coverage period, then returns either the kept entries or only their keys. Each public
 * overload skips filtering and reuses the input object when the period is null. It then returns
 * the full collection, or, when brief is set, passes the entries as IFilterCriteria to reduce.
 * Reduce sorts their keys into a bag for deleted entries and a bag for the others. Businesses,
 * services and their info forms also pass when their children's modification time passes.
 */
package electric.uddi.filters;

import electric.uddi.AssertionStatus;
import electric.uddi.AssertionStatusReport;
import electric.uddi.Binding;
import electric.uddi.Bindings;
import electric.uddi.Business;
import electric.uddi.BusinessInfo;
import electric.uddi.BusinessInfos;
import electric.uddi.Businesses;
import electric.uddi.CoveragePeriod;
import electric.uddi.KeyBag;
import electric.uddi.KeyBags;
import electric.uddi.Service;
import electric.uddi.ServiceInfo;
import electric.uddi.ServiceInfos;
import electric.uddi.Services;
import electric.uddi.TModel;
import electric.uddi.TModelInfo;
import electric.uddi.TModelInfos;
import electric.uddi.TModels;
import electric.util.array.ArrayUtil;
import electric.xml.io.ISerializable;

/**
 * Holds no state; each private filter builds a fresh IFilter and result array on every call, so
 * calls do not affect one another.
 */
public class FilterProcessor {	
	//--------------------------------------------------------------------------
	// Business filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(Businesses businesses, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of businesses that fall into the coverage period
		Businesses results = coveragePeriod == null ? businesses : filter(coveragePeriod,businesses);

		// In brief mode the caller gets a KeyBags of businessKey values instead of Business
		// objects, with at most one deleted bag and one existing bag.
		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"businessKey",results.list);	
	}
	
	/**
	 * Keeps a business if its own or its children's modification time passes, in input order. For
	 * example, with an end filter at 1000, lastModified 1200 and childrenModified 800, the
	 * business is kept through the children test.
	 */
	private static Businesses filter(CoveragePeriod coveragePeriod, Businesses initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);
		// Reassigned with a one-longer array for each kept entry, so an empty input or no matches
		// yields an empty Businesses.
		Business[] finalResults = new Business[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified   = initialResults.list[i].getLastModified();
			long childrenModified = initialResults.list[i].getChildrenModifed();

			// The else branch means a business whose two times both pass is still added only once.
			if (filter.filter(lastModified))
				finalResults = (Business[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
			else if (filter.filter(childrenModified))
				finalResults = (Business[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
		}

		return new Businesses(finalResults);
	}

	//--------------------------------------------------------------------------
	// Service filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(Services services, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of services that fall into the coverage period
		Services results = coveragePeriod == null ? services : filter(coveragePeriod,services);

		// Brief output keeps only each service's key and deleted flag; everything else in the
		// service is dropped.
		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"serviceKey",results.list);
	}
	
	/**
	 * Same rule as for businesses: the service's own time is tested first, and the children time
	 * only if that fails.
	 */
	private static Services filter(CoveragePeriod coveragePeriod, Services initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);
		Service[] finalResults = new Service[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified = initialResults.list[i].getLastModified();
			long childrenModifed = initialResults.list[i].getChildrenModifed();
			
			if (filter.filter(lastModified)) {
				finalResults = (Service[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
			} else if (filter.filter(childrenModifed)) {
				finalResults = (Service[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
			}
		}
		return new Services(finalResults);
	}	

	//--------------------------------------------------------------------------
	// TModel filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(TModels tmodels, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of tmodels that fall into the coverage period
		TModels results = coveragePeriod == null ? tmodels : filter(coveragePeriod,tmodels);

		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"tModelKey",results.list);	
	}
	
	/**
	 * TModels are tested on their own modification time only; no children time is consulted.
	 */
	private static TModels filter(CoveragePeriod coveragePeriod, TModels initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);
		TModel[] finalResults = new TModel[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified = initialResults.list[i].getLastModified();

			if (filter.filter(lastModified))
				finalResults = (TModel[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
		}

		return new TModels(finalResults);
	}

	//--------------------------------------------------------------------------
	// BusinessInfo Infos filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(BusinessInfos infos, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of infos that fall into the coverage period
		BusinessInfos results = coveragePeriod == null ? infos : filter(coveragePeriod,infos);

		// Business infos reduce under the same businessKey type as full businesses.
		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"businessKey",results.list);	
	}
	
	/**
	 * Infos follow the same own-or-children rule as full businesses, so a full business and its
	 * info form pass or fail together for equal timestamps.
	 */
	private static BusinessInfos filter(CoveragePeriod coveragePeriod, BusinessInfos initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);
		BusinessInfo[] finalResults = new BusinessInfo[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified = initialResults.list[i].getLastModified();
			long childrenModified = initialResults.list[i].getChildrenModifed();

			if (filter.filter(lastModified))
				finalResults = (BusinessInfo[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
			else if (filter.filter(childrenModified))
				finalResults = (BusinessInfo[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );				
		}

		return new BusinessInfos(finalResults,false);
	}
	
	//--------------------------------------------------------------------------
	// ServiceInfo Infos filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(ServiceInfos infos, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of infos that fall into the coverage period
		ServiceInfos results = coveragePeriod == null ? infos : filter(coveragePeriod,infos);

		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"serviceKey",results.list);	
	}

	private static ServiceInfos filter(CoveragePeriod coveragePeriod, ServiceInfos initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);
		ServiceInfo[] finalResults = new ServiceInfo[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified = initialResults.list[i].getLastModified();
			long childrenModified = initialResults.list[i].getChildrenModifed();

			if (filter.filter(lastModified))
				finalResults = (ServiceInfo[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
			else if (filter.filter(childrenModified))
				finalResults = (ServiceInfo[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );				
		}

		return new ServiceInfos(finalResults,false);
	}	

	//--------------------------------------------------------------------------
	// Binding filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(Bindings bindings, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of bindings that fall into the coverage period
		Bindings results = coveragePeriod == null ? bindings : filter(coveragePeriod,bindings);

		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"bindingKey",results.list);
	}
	
	/**
	 * Bindings, like tModels and assertion statuses, pass only on their own modification time.
	 */
	private static Bindings filter(CoveragePeriod coveragePeriod, Bindings initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);			
		Binding[] finalResults = new Binding[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified = initialResults.list[i].getLastModified();

			if (filter.filter(lastModified))
				finalResults = (Binding[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
		}

		return new Bindings(finalResults,false);
	}
	
	//--------------------------------------------------------------------------
	// TModel Infos filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(TModelInfos infos, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of infos that fall into the coverage period
		TModelInfos results = coveragePeriod == null ? infos : filter(coveragePeriod,infos);

		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"tModelKey",results.list);	
	}
	
	private static TModelInfos filter(CoveragePeriod coveragePeriod, TModelInfos initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);
		TModelInfo[] finalResults = new TModelInfo[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified = initialResults.list[i].getLastModified();

			if (filter.filter(lastModified))
				finalResults = (TModelInfo[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
		}

		return new TModelInfos(finalResults,false);
	}

	//--------------------------------------------------------------------------
	// Assertion filter methods
	//--------------------------------------------------------------------------
	public static ISerializable filter(AssertionStatusReport statusReport, CoveragePeriod coveragePeriod, boolean brief) {
		// return contents of the report that fall into the coverage period
		AssertionStatusReport results = coveragePeriod == null ? statusReport : filter(coveragePeriod,statusReport);

		// Assertion statuses reduce under the assertionKey type.
		if (!brief)
			return results;
		else
			return reduce(null,null,new KeyBag[0],"assertionKey",results.list);	
	}
		
	/**
	 * Each status is kept or dropped by its own last-modified time; kept statuses stay in input
	 * order.
	 */
	private static AssertionStatusReport filter(CoveragePeriod coveragePeriod, AssertionStatusReport initialResults) {
		IFilter filter = FilterFactory.createFilter(coveragePeriod);
		AssertionStatus[] finalResults = new AssertionStatus[0];

		for (int i = 0; i < initialResults.list.length; i++) {
			long lastModified = initialResults.list[i].getLastModified();

			if (filter.filter(lastModified))
				finalResults = (AssertionStatus[]) ArrayUtil.addElement( finalResults, initialResults.list[i] );
		}

		return new AssertionStatusReport(finalResults);
	}

	//--------------------------------------------------------------------------
	// Utility methods
	//--------------------------------------------------------------------------
	private static KeyBags reduce(KeyBag deletedBag, KeyBag existingBag, KeyBag[] bags, String keyType, IFilterCriteria[] filters) {
		// deletedBag and existingBag arrive null from every caller. Each is created and appended
		// to bags only when the first entry of its kind appears, so bag order follows first
		// appearance. For example, A (deleted), B, then C (deleted) as serviceKey gives [deleted
		// {A, C}, existing {B}].
		for (int i = 0; i < filters.length; i++) {
			IFilterCriteria filterCriteria = filters[i];
			
			if (filterCriteria.isDeleted()) {
				if (deletedBag == null) {
					// true is passed for the bag that gathers deleted entries' keys; the existing
					// bag below gets false.
					deletedBag = new KeyBag(keyType,true);
					bags = (KeyBag[]) ArrayUtil.addElement( bags, deletedBag );
				}

				deletedBag.addKey(filterCriteria.getKey());
			} else {
				if (existingBag == null) {
					existingBag = new KeyBag(keyType,false);				
					bags = (KeyBag[]) ArrayUtil.addElement( bags, existingBag );
				}
	
				existingBag.addKey(filterCriteria.getKey());
			}
		}
		// An empty filters array yields a KeyBags over the empty array passed in.
		return new KeyBags(bags);	
	}
}
