/*
 * Messages maps the local name of a UDDI message element to a new, empty object of the matching
 * class, which can then be filled through its ISerializable read. Request names such as
 * find_business or save_tModel yield command objects. Response names such as businessList or
 * tModelDetail yield result holders. Taxonomy, subscription and dispositionReport names are mixed
 * in near the end. Each call builds a fresh instance, and a name with no entry ends in a
 * UDDIException.
 */
package electric.uddi;

import electric.uddi.taxonomy.Taxonomies;
import electric.uddi.taxonomy.Taxonomy;
import electric.xml.io.ISerializable;

public final class Messages implements IUDDIConstants
{
	/**
	 * creates a new class given its name
	 */
	public static ISerializable newInstance( String name )
		throws UDDIException
	{
		// Names are matched with String.equals, so case matters and a null name throws
		// NullPointerException. Every name is distinct, so the order of the checks does not change
		// the result. A new message needs a branch here, or newInstance throws for its name.
		if ( name.equals( "find_business" ))
			return new FindBusinesses();
		
		if ( name.equals( "get_businessDetail" ))
			return new GetBusinesses();

		if ( name.equals( "get_businessDetailExt" ))
			return new GetBusinessesExtended();

		if ( name.equals( "find_service" ))
			return new FindServices();
		
		if ( name.equals( "get_serviceDetail" ))
			return new GetServices();
			
		if ( name.equals( "find_binding" ))
			return new FindBindings();

		if ( name.equals( "get_bindingDetail" ))
			return new GetBindings();

		if ( name.equals( "find_tModel" ))
			return new FindTModels();

		if ( name.equals( "get_tModelDetail" ))
			return new GetTModels();

		if ( name.equals( "get_OperationalInfo" ))
			return new GetOperationalInfo();
			
		if ( name.equals( "find_relatedBusinesses" ))
			return new FindRelatedBusinesses();
			
		if ( name.equals( "save_business" ))
			return new SaveBusinesses();

		if ( name.equals( "delete_business" ))
			return new DeleteBusinesses();

		if ( name.equals( "save_service" ))
			return new SaveServices();

		if ( name.equals( "delete_service" ))
			return new DeleteServices();

		if ( name.equals( "save_binding" ))
			return new SaveBindings();
			
		if ( name.equals( "delete_binding" ))
			return new DeleteBindings();

		if ( name.equals( "save_tModel" ))
			return new SaveTModels();
			
		if ( name.equals( "delete_tModel" ))
			return new DeleteTModels();

		if ( name.equals( "get_authToken" ))
			return new GetAuthorization();

		if ( name.equals( "discard_authToken" ))
			return new DiscardAuthorization();

		if ( name.equals( "get_registeredInfo" ))
			return new GetRegistered();

		if ( name.equals( "add_publisherAssertions" ))
			return new AddAssertions();

		if ( name.equals( "delete_publisherAssertions" ))
			return new DeleteAssertions();

		if ( name.equals( "get_assertionStatusReport" ))
			return new GetAssertionStatusReport();

		if ( name.equals( "get_publisherAssertions" ))
			return new GetAssertions();
			
		if ( name.equals( "set_publisherAssertions" ))
			return new SetAssertions();

		//responses
		if ( name.equals( "businessList" ))
			return new BusinessInfos();
		
		if ( name.equals( "businessDetail" ))
			return new Businesses();

		if ( name.equals( "businessDetailExt" ))
			return new BusinessesExtended();
			
		if ( name.equals( "serviceDetail" ))
			return new Services();
			
		if ( name.equals( "serviceList" ))
			return new ServiceInfos();
			
		if ( name.equals( "bindingDetail" ))
			return new Bindings();

		if ( name.equals( "tModelDetail" ))
			return new TModels();

		if ( name.equals( "tModelList" ))
			return new TModelInfos();

		if ( name.equals( "operationalInfos" ))
			return new OperationalInfos();

		if ( name.equals( "publisherAssertions" ))
			return new Assertions();
			
        // publisherAssertion, the singular, is a separate exact match from publisherAssertions and
        // yields one Assertion rather than the Assertions list.
        if ( name.equals( "publisherAssertion" ))
			return new Assertion();
        
		if ( name.equals( "assertionStatusReport" ))
			return new AssertionStatusReport();
						
		if ( name.equals( "registeredInfo" ))
			return new Registered();

		if ( name.equals( "authToken" ))
			return new Authorization();

		if ( name.equals( "relatedBusinessList" ))
			return new RelatedBusinessInfos();

		// From here on, request and response names are interleaved: save_taxonomy, find_taxonomy
		// and get_taxonomy create requests, taxonomyDetail and taxonomy create results, and the
		// subscription names mix the two in the same way.
		if ( name.equals( "save_taxonomy" ))
			return new SaveTaxonomies();
			
		if ( name.equals( "taxonomyDetail" ))
			return new Taxonomies();

		if ( name.equals( "taxonomy" ))
			return new Taxonomy();
			
		if ( name.equals( "save_subscription" ))
			return new SaveSubscriptions();
			
		if ( name.equals( "get_subscriptionResults" ))
			return new GetSubscriptionResults();
			
		if ( name.equals( "get_subscriptions" ))
			return new GetSubscriptions();
			
		if ( name.equals( "subscriptionResultList" ))
			return new SubscriptionResults();
			
		if ( name.equals( "subscriptions" ))
			return new Subscriptions();
			
		if ( name.equals( "delete_subscription" ))
			return new DeleteSubscriptions();
			
		if ( name.equals( "find_taxonomy" ))
			return new FindTaxonomies();
			
		if ( name.equals( "get_taxonomy" ))
			return new GetTaxonomy();
			
		// A dispositionReport element goes through this same factory as any other response.
		if ( name.equals( "dispositionReport" ))
			return new DispositionReport();

		// This is reached only when no branch above matched, and the message text names the
		// rejected element.
		throw new UDDIException( name+" is not a valid message name" );
	}
	
}
