package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.taxonomy.Taxonomy;

import java.security.Permission;
import java.util.Enumeration;

/**
 * Registry storage and access checks behind the UDDI commands. Businesses, services, bindings,
 * tModels, assertions and subscriptions each get the same set of list, read, write and erase
 * methods, keyed by the entity's string key.
 */
public interface IUDDIServer {
	
	/**
	 * Executes a UDDI command using the specified credentials
	 */
	public Object invoke( ICommand command, Authorization authorization )
		throws UDDIException;


	public Enumeration getBusinesses();
	
	public Enumeration getBusinessKeys();

	/**
	 * Returns an array of the entries tied to the user, while the unfiltered getters above return
	 * an Enumeration.
	 */
	public Business[] getBusinessesForUser( User user )
		throws UDDIException;
	
	/**
	 * are the supplied credentials sufficient to allow specified operation on
	 * the business?
	 */
	public boolean checkBusinessPermission( String businessKey, User user, Permission permission )
		throws UDDIException;
	
	
	/**
	 * does the specified user have the right to 
	 * publish the specified business
	 */	  
	public boolean ownsBusiness( String businessKey, User user )
		throws UDDIException;
		
	public Business readBusiness( String businessKey )
		throws UDDIException;

	
	public void writeBusiness( Business business )
		throws UDDIException;
	
	
	public void eraseBusiness( String businessKey )
		throws UDDIException;


	public Enumeration getServices();

	public Service[] getServicesForUser( User user )
		throws UDDIException;
	
	/**
	 * are the supplied credentials sufficient to allow specified operation on
	 * the service?
	 */
	public boolean checkServicePermission( String serviceKey, User user, Permission permission )
		throws UDDIException;
	
	
	/**
	 * does the specified user have the right to 
	 * publish the specified service
	 */	  
	public boolean ownsService( String serviceKey, User user )
		throws UDDIException;
		
	
	/**
	 * Children are reached by key: read the keys here, then fetch each with readService.
	 */
	public String[] getServiceKeysForBusiness( String businessKey )
		throws UDDIException;
		
	public Service readService( String serviceKey )
		throws UDDIException;

	
	public void writeService( Service service )
		throws UDDIException;
	
	
	public void eraseService( String serviceKey )
		throws UDDIException;


	public Enumeration getBindings();

	public Binding[] getBindingsForUser( User user )
		throws UDDIException;
	
	/**
	 * are the supplied credentials sufficient to allow specified operation on
	 * the binding?
	 */
	public boolean checkBindingPermission( String bindingKey, User user, Permission permission )
		throws UDDIException;
	
	
	/**
	 * does the specified user have the right to 
	 * publish the specified binding
	 */	  
	public boolean ownsBinding( String bindingKey, User user )
		throws UDDIException;
		
	
	/**
	 * Same pattern as getServiceKeysForBusiness, one level down.
	 */
	public String[] getBindingKeysForService( String serviceKey )
		throws UDDIException;
		
	public Binding readBinding( String bindingKey )
		throws UDDIException;

	
	public void writeBinding( Binding binding )
		throws UDDIException;
	
	
	public void eraseBinding( String bindingKey )
		throws UDDIException;


	public Enumeration getTModels();

	public TModel[] getTModelsForUser( User user )
		throws UDDIException;
	
	/**
	 * are the supplied credentials sufficient to allow specified operation on
	 * the tModel?
	 */
	public boolean checkTModelPermission( String tModelKey, User user, Permission permission )
		throws UDDIException;
	
	
	/**
	 * does the specified user have the right to 
	 * publish the specified tModel
	 */	  
	public boolean ownsTModel( TModel tModel, User user )
		throws UDDIException;
		
	public TModel readTModel( String tModelKey )
		throws UDDIException;

	
	public void writeTModel( TModel tModel )
		throws UDDIException;
	
	public void eraseTModel( String tModelKey )
		throws UDDIException;


	public Taxonomy readTaxonomy( String taxonomyKey ) throws UDDIException;

	public void writeTaxonomy( Taxonomy taxonomy ) throws UDDIException;

	public void eraseTaxonomy( String taxonomyKey ) throws UDDIException;

	/**
	 * Unlike the other Enumeration getters, this one can throw UDDIException.
	 */
	public Enumeration getTaxonomyKeys() throws UDDIException;


	public Enumeration getAssertions();

	public Assertion[] getAssertionsForUser( User user )
		throws UDDIException;
	
	/**
	 * Takes the assertion itself rather than a key.
	 */
	public boolean publishedAssertion( Assertion assertion, User user )
		throws UDDIException;
		
	public Assertion readAssertion( String assertionKey )
		throws UDDIException;

	
	public void writeAssertion( Assertion assertion )
		throws UDDIException;
	
	
	public void eraseAssertion( String assertionKey )
		throws UDDIException;


	public Enumeration getSubscriptions();

	public Subscription readSubscription( String subscriptionKey )
		throws UDDIException;


	public void writeSubscription( Subscription subscription )
		throws UDDIException;
	
	public void eraseSubscription( String subscriptionKey )
		throws UDDIException;
		
	/**
	 * does the specified user have the right to read or write the specified subscription
	 */	  
	public boolean checkSubscriptionPermission( String subscriptionKey, User user, Permission permission )
		throws UDDIException;
		
	/**
	 * does the specified user have the right to
	 * publish the specified subscription
	 */	  
	public boolean ownsSubscription( String subscriptionKey, User user )
		throws UDDIException;
		
	/**
	 * Takes the caller's Authorization, not a User, unlike the permission checks.
	 */
	public void scheduleNotification( Subscription subscription, Authorization authorization )
		throws UDDIException;
	
	public String getInquiryServletPath();
	
	public String getOperator();


	public User getUser( Authorization authorization )
		throws UDDIException;  
		
	/**
	 * Both getUser and getPublisher resolve a User from the same Authorization.
	 */
	public User getPublisher( Authorization authorization )
		throws UDDIException;
	
	/**
	 * Returns nothing, so a refused limit can only show up as a UDDIException; callers must let it
	 * propagate.
	 */
	public void checkLimits( User user )
		throws UDDIException;

	public void checkTmodelLimits( User user )
		throws UDDIException;

	public User readUser( String name )
		throws UDDIException;	  


	/**
	 * register a listener
	 */
	public void addListener( IUDDIListener listener );
	
	
	/**
	 * list of listeners
	 */
	public IUDDIListener[] getListeners();
}
