package electric.uddi;

import electric.uddi.filters.FilterProcessor;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.selectors.AndSelector;
import electric.uddi.selectors.CategorySelector;
import electric.uddi.selectors.ISelector;
import electric.uddi.selectors.NameSelector;
import electric.uddi.selectors.OrSelector;
import electric.uddi.selectors.ServiceTModelSelector;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Find Entity API Set 
 * 
 * The method find_services searches the UDDI application for set of businessService 
 * elements that match the selection criteria specified in its arguments. This method returns 
 * serviceInfo elements that in turn provide the keys necessary to retrieve full 
 * businessService structures.
 * 
 */
public final class FindServices implements IInquiryCommand, ISubscriptionFilter
	{
	private String version = "2.0";
	private String businessKey;
	private Name[] names;
	private Category[] categories;
	private String[] tModelKeys;
	private Qualifier qualifier = Qualifier.DEFAULT;
	
	/**
	 * Built on the first getSelector call and then reused, so setters called after that do not
	 * change what invoke matches.
	 */
	transient private AndSelector selector;
	/**
	 * Only filter clears this, and only for the length of one invoke; every other caller sees
	 * deleted services skipped.
	 */
	private boolean excludeDeleted = true;
	
	/**
	 * Construct new FindServices
	 * 
	 */
	public FindServices()
		{
		}
	
	/**
	 * Construct new FindServices
	 * 
	 * @param businessKey business key to search
	 * @param names array of names to use as find constrains
	 * @param categories array of categories to use as find constrains
	 * @param tModelKeys array of technical model keys to use as find constrains
	 * @param qualifier qualifier to modify the nature of inquiry
	 */
	public FindServices(String businessKey, Name[] names, Category[] categories, String[] tModelKeys, Qualifier qualifier)
		{
		this.businessKey = businessKey;
		this.names = names;
		this.categories = categories;
		this.tModelKeys = tModelKeys;
		this.qualifier = qualifier != null
							? qualifier
							: Qualifier.DEFAULT;
		}
	
	public String toString()
		{
		return UDDIUtil.toString(this);
		}
	
	/**
	 * Get businessKey attribute.
	 * 
	 * @return business key string
	 **/
	public String getBusinessKey()
		{
		return businessKey;
		}
	
	/**
	 *Set businessKey attribute.
	 *
	 *@param businessKey business key string
	 **/
	public void setBusinessKey(String businessKey)
		{
		this.businessKey = businessKey;
		}

	/**
	 * Get Names part of this FindServices
	 * 
	 * @return Names part of this FindServices; may be null
	 **/
	public Name[] getNames()
		{
		return names;
		}
	
	/**
	 * Set names part of this FindServices.
	 * 
	 * @param names names part of this FindServices
	 **/
	public void setNames(Name[] names)
		{
		this.names = names;
		}
	
	/**
	 * Get the Categories part of this FindServices
	 * 
	 * @return Categories part of this FindServices; may be null
	 **/
	public Category[] getCategories()
		{
		return categories;
		}
	
	/**
	 * Set categories part of this FindServices
	 * 
	 * @param categories categories part of this FindServices
	 **/
	public void setCategories(Category[] categories)
		{
		this.categories = categories;
		}
	
	/**
	 * Get TModelKeys part of this FindServices
	 * 
	 * @return TModelKeys part of this FindServices; may be null
	 **/
	public String[] getTModelKeys()
		{
		return tModelKeys;
		}
	
	/**
	 * Set TModelKeys part of this FindServices
	 * 
	 * @param tModelKeys TModelKeys part of this FindServices
	 **/
	public void setTModelKeys(String[] tModelKeys)
		{
		this.tModelKeys = tModelKeys;
		}
	
	/**
	 * Get Qualifiers part of this FindSevices
	 * 
	 * @return Qualifiers part of this FindSevices; never null
	 **/
	public Qualifier getQualifier()
		{
		return qualifier;
		}
	
	/**
	 * Set Qualifiers part of this FindSevices
	 * 
	 * @param qualifier Qualifiers part of this FindSevices
	 **/
	public void setQualifier(Qualifier qualifier)
		{
		this.qualifier = qualifier;
		}

	/**
	 * Get the version of the UDDI specification used by this UDDI 
	 * API set (Note: v1 is replaced by v2.) 
	 * 
	 * @return version
	 **/
	public String getVersion()
		{
		return version;
		}
	
	/**
	 * Set the version of the UDDI specification used by this UDDI 
	 * API set.
	 * 
	 * @param version version
	 **/
	public void setVersion(String version)
		{
		this.version = version;	
		}
	
	// ISubscriptionFilter

	/**
	 * Determine if this command requires authorization to execute.
	 * 
	 * @return true if requires authorization
	 **/
	public boolean needsAuthorization()
		{
		return UDDIUtil.isInquiryRestricted();
		}
	
	/**
	 * Subscription results include deleted services as well. The flag is restored before the
	 * coverage-period filtering runs.
	 */
	public ISerializable filter(IUDDIServer uddi, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException
		{
		excludeDeleted = false;
		ServiceInfos serviceInfos = (ServiceInfos)invoke(uddi, authorization);
		excludeDeleted = true;
		return FilterProcessor.filter(serviceInfos, coveragePeriod, brief);
		}
	
	// Invokable
	
	/**
	 * Performs the businessService inquiry.
	 * 
	 *  @param uddi	IUDDIServer instance to use for querying the UDDI database.
	 * 	@param authorization authorization object
	 *  @return Object serviceInfos or class
	 *  @exception UDDIException on UDDI errors
	 **/
	public Object invoke(IUDDIServer uddi, Authorization authorization) throws UDDIException
		{
		boolean authorized = true;
		boolean truncated = false;

		ISelector selector = getSelector();
		Enumeration bkEnum = null;
		
		// A null or empty business key means every business in the registry is scanned.
		if (businessKey == null || businessKey.length() == 0)
			{
			bkEnum = uddi.getBusinessKeys();
			}
		else
			{
			// A single key is wrapped in an Enumeration so both cases share the loop below.
			Vector bKeys = new Vector();
			bKeys.addElement(businessKey);
			bkEnum = bKeys.elements();
			}
		
		// Grows by one element per match. When nothing matches, it is an empty array, never null.
		ServiceInfo[] results = new ServiceInfo[0];
			
		while (bkEnum.hasMoreElements())
			{
			String bkey = (String)bkEnum.nextElement();
			String[] serviceKeys = uddi.getServiceKeysForBusiness(bkey);
			for( int i=0; i<serviceKeys.length; i++)
				{
			
				Service service = uddi.readService( serviceKeys[i] );
				// Deleted services are skipped before the permission check, so they never cost a
				// permission lookup.
				if (service.isDeleted() && excludeDeleted)
					continue;
				 
				// When inquiry is not restricted, authorized keeps its initial true. Services
				// failing the FIND check are dropped silently, with no error.
				if (needsAuthorization())
					authorized = uddi.checkServicePermission( service.getServiceKey(), uddi.getUser(authorization), ISecurityConstants.FIND_PERMISSION );
				
				if (authorized && selector.selects(uddi, service))
					{
					// The limit is checked before adding, so when it reports true the current
					// service is left out and only this business's service loop ends.
					if (truncated = UDDIUtil.truncateResults(results, qualifier))
						break;
					
					results = (ServiceInfo[])ArrayUtil.addElement(results, new ServiceInfo(service));
					}
			
				}
			}

		return new ServiceInfos(results, truncated);
		}
	
	/**
	 * Synchronized so concurrent callers share one selector tree. Each non-empty group below must
	 * match, since the groups sit under one AndSelector.
	 */
	public synchronized ISelector getSelector()
		{
		if (selector != null)
			return selector;

		selector = new AndSelector();

		// Names are always ORed, whatever the comparison strategy: any one name may match.
		if (names != null && names.length > 0)
			{
			OrSelector orSelector = new OrSelector();
			for (int i = 0; i < names.length; i++)
				orSelector.addSelector(new NameSelector(names[i], qualifier));
			selector.addSelector(orSelector);
			}
		
		if (categories != null && categories.length > 0)
			{			
			// Only OR_ALL_KEYS switches to OR; every other strategy ANDs. For example, names [A,
			// B] and categories [c1, c2] by default give (A or B) and (c1 and c2).
			if (qualifier.getComparisonStrategy()== IUDDIConstants.OR_ALL_KEYS ) // OR logic
				{
				OrSelector orSelector = new OrSelector();
				for (int i = 0; i < categories.length; i++)
					orSelector.addSelector(new CategorySelector(categories[i]));
				selector.addSelector(orSelector);
				}
			else // AND logic is default
				{
				AndSelector andSelector = new AndSelector(); 
				for (int i = 0; i < categories.length; i++)
					andSelector.addSelector(new CategorySelector(categories[i]));
				selector.addSelector(andSelector);
				}
			}
		
		// Same rule as categories: OR only for OR_ALL_KEYS, otherwise every key must match.
		if (tModelKeys != null && tModelKeys.length > 0)
			{
			if (qualifier.getComparisonStrategy()== IUDDIConstants.OR_ALL_KEYS ) // OR logic
				{
				OrSelector orSelector = new OrSelector();
				for (int i = 0; i < tModelKeys.length; i++)
					orSelector.addSelector(new ServiceTModelSelector(tModelKeys[i]));
				selector.addSelector(orSelector);
				}
			else // AND logic is default
				{
				AndSelector andSelector = new AndSelector(); 
				for (int i = 0; i < tModelKeys.length; i++)
					andSelector.addSelector(new ServiceTModelSelector(tModelKeys[i]));
				selector.addSelector(andSelector);
				}
			}

		return selector;
		}
	
	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{           
		IWriter find_service = writer.writeElement("find_service");
			// The attribute is omitted entirely when the key is null.
			if (businessKey != null)
                {
				find_service.writeAttribute("businessKey",businessKey);
                                }
			qualifier.write(find_service);
			if (names != null && names.length>0)
                            {
                                // Validation runs after the qualifier has been written. An invalid
                                // name throws before any name is written.
                                Name.validate(names);
				Name.writeList(find_service,names);  
                            }
			// Unlike names, an empty array is still passed to writeList.
			if (categories!=null) 
				Category.writeList(find_service,categories);
			if (tModelKeys!=null) 
				TModel.writeKeyList(find_service,tModelKeys);
		}

	public void read(IReader reader) throws IOException
		{    
		businessKey = reader.readAttributeValue("businessKey");

		qualifier = Qualifier.readQualifier(reader);
		
		// Each part is assigned only when its element is present. Otherwise the field keeps
		// whatever value it had before read.
		if (reader.getReaders("name").length > 0 )
			{
                                names = Name.readList(reader);
                                Name.validate(names);
                        }
		
		IReader categoryBag;
		if ( (categoryBag = reader.getReader("categoryBag")) != null )
			categories = Category.readList(categoryBag);

		IReader tmodelBag;
		if ( (tmodelBag = reader.getReader("tModelBag")) != null )
			tModelKeys = TModel.readKeyList(tmodelBag);
		}
	
	}
