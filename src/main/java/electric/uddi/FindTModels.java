package electric.uddi;

import electric.uddi.filters.FilterProcessor;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.selectors.AndSelector;
import electric.uddi.selectors.CategorySelector;
import electric.uddi.selectors.ISelector;
import electric.uddi.selectors.IdentifierSelector;
import electric.uddi.selectors.NameSelector;
import electric.uddi.selectors.OrSelector;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Find TModel API Set
 * 
 * The method find_tModel searches for all tModel elements (by UDDI tModel) that match the 
 * selection criteria specified in the arguments. This method returns a list of tModelInfo 
 * elements that in turn provide the keys necessary to retrieve a full tModel for easy 
 * reference.
 * 
 *
 */
public final class FindTModels implements IInquiryCommand, ISubscriptionFilter
	{
	private String version = "2.0";
	private String name;
	private Identifier[] identifiers;
	private Category[] categories;
	private Qualifier qualifier = Qualifier.DEFAULT;
	
	/**
	 * Built on the first getSelector call and then reused, so later setters do not change what
	 * invoke matches.
	 */
	transient private AndSelector selector;
	
	private boolean excludeDeleted = true;

	/**
	 * Construct new FindTModels
	 * 
	 */
	public FindTModels()
		{
		}
	
	/**
	 * Construct new FindTModels
	 * 
	 * @param name name to search
	 * @param identifiers array of identifiers to use as find constrains
	 * @param categories array of categories to use as find constrains
	 * @param qualifier qualifier to modify the nature of inquiry
	 */
	public FindTModels(String name, Identifier[] identifiers, Category[] categories, Qualifier qualifier)
		{
		this.name = name;
		this.identifiers = identifiers;
		this.categories = categories;
		this.qualifier = qualifier != null
							? qualifier
							: Qualifier.DEFAULT;
		}
	
	public String toString()
		{
		return UDDIUtil.toString(this);
		}
	
	/**
	 * Get string name
	 * 
	 * @return search name
	 **/
	public String getName()
		{
		return name;
		}

	/**
	 * Set string name
	 * 
	 * @param name name
	 **/
	public void setName(String name)
		{
		this.name = name;
		}

	/**
	 * Get search identifiers
	 * 
	 * @return array of identifiers
	 **/
	public Identifier[] getIdentifiers()
		{
		return identifiers;
		}
	
	/**
	 * Set array of identifiers
	 * 
	 * @param identifiers array of identifiers
	 **/
	public void setIdentifiers(Identifier[] identifiers)
		{
		this.identifiers = identifiers;
		}
	
	/**
	 * Get categories part of this FindTModels
	 * 
	 * @return categories part of this FindTModels; may be null
	 **/
	public Category[] getCategories()
		{
		return categories;
		}
	
	/**
	 * Set categories part of this FindTModels
	 * 
	 * @param categories categories part of this FindTModels
	 **/
	public void setCategories(Category[] categories)
		{
		this.categories = categories;
		}

	/**
	 * Get Qualifiers part of this FindTModels
	 * 
	 * @return Qualifiers part of this FindTModels; never null
	 **/
	public Qualifier getQualifier()
		{
		return qualifier;
		}
	
	/**
	 * Set Qualifiers part of this FindTModels
	 * 
	 * @param qualifier Qualifiers part of this FindTModels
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

	public ISerializable filter(IUDDIServer uddi, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException
		{
		// Subscription results include hidden tModels. The flag is restored before the
		// coverage-period filtering runs.
		excludeDeleted = false;
		TModelInfos tmodelInfos = (TModelInfos)invoke(uddi, authorization);
		excludeDeleted = true;
		return FilterProcessor.filter(tmodelInfos, coveragePeriod, brief);
		}
	
	// Invokable
	
	public Object invoke(IUDDIServer uddi, Authorization authorization)	throws UDDIException
		{
		ISelector selector = getSelector();
		boolean truncated = false;
		boolean authorized = true;
		try
			{
			TModelInfo[] results = new TModelInfo[0];

			// Every tModel in the registry is scanned; there is no key shortcut.
			Enumeration tModelEnum = uddi.getTModels();
			while (tModelEnum.hasMoreElements())
				{
				TModel tm = (TModel)tModelEnum.nextElement();
							
				// The permission is looked up before the hidden check, so hidden tModels also cost
				// a lookup.
				if ( needsAuthorization() )
					authorized = uddi.checkTModelPermission( tm.getTModelKey(), uddi.getUser(authorization), ISecurityConstants.FIND_PERMISSION );
															
				// For tModels, hidden is what counts as deleted.
				if (tm.isHidden() && excludeDeleted)
					continue;
			
				if (selector.selects(uddi, tm))
					{
					if (authorized)
						{
						// The limit is checked before adding, so when it reports true this tModel
						// is left out and the scan stops.
						if (truncated = UDDIUtil.truncateResults(results, qualifier))
							break;
						results = (TModelInfo[])ArrayUtil.addElement(results, new TModelInfo(tm));			
						}
					}
				}

			return new TModelInfos(results, truncated);
			}
		catch( UDDIException e )
			{
			// Rethrown unchanged so its UDDI error code reaches the caller.
			throw e;
			}
		catch( Throwable t )
			{
			// Any other failure becomes a UDDIException carrying only the throwable's text.
			throw new UDDIException( t.toString() );
			}
		}	

	public synchronized ISelector getSelector()
		{
		if (selector != null)
			return selector;

		selector = new AndSelector(); //  all tmodels support And or Or logic

		// Unlike in FindServices, there is a single name. An empty string still adds a name
		// selector.
		if (name != null)
			selector.addSelector(new NameSelector(new Name(name), qualifier));
		
		if (identifiers != null && identifiers.length > 0)
			{
			// The default here is the opposite of the one for categories: AND only for
			// AND_ALL_KEYS. A strategy that is neither constant ORs identifiers but ANDs
			// categories.
			if (qualifier.getComparisonStrategy()==IUDDIConstants.AND_ALL_KEYS)
				{
				AndSelector andSelector = new AndSelector();
				for (int i = 0; i < identifiers.length; i++)
					andSelector.addSelector(new IdentifierSelector(identifiers[i]));
				selector.addSelector(andSelector);
				}
			else
				{
				OrSelector orSelector = new OrSelector();
				for (int i = 0; i < identifiers.length; i++)
					orSelector.addSelector(new IdentifierSelector(identifiers[i]));
				selector.addSelector(orSelector);
				}
			}
		

		if (categories != null && categories.length > 0)
			{
			// OR only for OR_ALL_KEYS; every other strategy ANDs the categories.
			if (qualifier.getComparisonStrategy()== IUDDIConstants.OR_ALL_KEYS ) // Or logic
				{
				OrSelector orSelector = new OrSelector();
				for (int i = 0; i < categories.length; i++)
					orSelector.addSelector(new CategorySelector(categories[i]));
				selector.addSelector(orSelector);
				}
			else
				{
				AndSelector andSelector = new AndSelector(); // And Logic is the default
				for (int i = 0; i < categories.length; i++)
					andSelector.addSelector(new CategorySelector(categories[i]));
				selector.addSelector(andSelector);
				}
			}
		
		return selector;
		}
	
	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{         
		IWriter serializer = writer.writeElement("find_tModel");
			qualifier.write(serializer);
			if (name != null)
				serializer.writeString("name",name);
			if (identifiers!=null) 
				Identifier.writeList(serializer,identifiers);
			if (categories!=null) 
				Category.writeList(serializer,categories);
		}

	public void read(IReader serializer) throws IOException
		{    
		qualifier = Qualifier.readQualifier(serializer);
			
		name = serializer.readString("name");

		// Bags that are absent leave the previous identifiers and categories in place.
		IReader identifierBag;
		if ((identifierBag = serializer.getReader("identifierBag")) != null )
			identifiers = Identifier.readList(identifierBag);

		IReader categoryBag;
		if ( (categoryBag = serializer.getReader("categoryBag")) != null)
			categories = Category.readList(categoryBag);
		}
	}
