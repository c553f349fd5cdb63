package electric.uddi;

import electric.uddi.filters.IFilterCriteria;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.util.named.INamed;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * This structure provides complete information about a business.
 *  
 */
 
public class Business implements ISerializable, INamed, ICategorized, IFilterCriteria, IIdentified, IUDDIConstants
  {                                            
    /**
     * Starts as an empty string so equals can compare before a key is set.
     */
    private String businessKey = "";
    private Name []names = new Name [0];
    private Service []services = new Service [0];
    private DiscoveryURL []discoveryURLs = new DiscoveryURL [0];
    private Description []descriptions = new Description [0];
    private Contact []contacts = new Contact [0];
    private Identifier []identifiers = new Identifier [0];
    private Category []categories = new Category [0];
                
    //the authorizedName of this business
    private String authorizedName;
    
    //the operator of this business
    private String operator;
    
    private String userName;
    
    /**
     * whether this business has been marked as deleted
     */
    private boolean deleted = false; 

    private long creationTime;
    
    private long lastModified;
    
    private long childrenModifed;
    
    public Business()
    {
    }
    
    public Business( String name )
    {
        addName( new Name(name) );    
    }
    
    public Business( Name name )
    {
        addName( name );    
    }
    
    /**
     * Arrays are shared by reference, not copied, so an element changed through one Business is
     * seen through the other.
     */
    public Business( Business other )
    {
        businessKey = other.businessKey;    
        names = other.names;
        services = other.services;
        authorizedName = other.authorizedName;
        operator = other.operator;
        discoveryURLs = other.discoveryURLs;
        descriptions = other.descriptions;
        contacts = other.contacts;
        identifiers = other.identifiers;
        categories = other.categories;
        userName = other.userName;
        deleted = other.deleted;
        creationTime = other.creationTime;
        childrenModifed = other.childrenModifed;
        lastModified = other.lastModified;
    }
    
    public String toString ()
    {
        try
        {
            IWriter entity = new LiteralWriter( DomUtils.getTempElement( "Business" ));
            // Writes services and the authorizedName and operator attributes, but not userName,
            // since this is not the inquiry form.
            write( entity, true, false, false );
            return WriterUtils.toString( entity.getElement(), 0 );
        }
        catch ( IOException e )
        {
            return e.toString();
        }
    }
    
    /**
     * Equality rests on businessKey alone, and hashCode follows it.
     */
    public boolean equals( Object that )
    {
        if ( !(that instanceof Business) )
            return false;

        Business business = (Business)that;
        
        return ArrayUtil.equals( businessKey, business.getBusinessKey() ); 
    }

    public int hashCode()
    {
        return businessKey != null ? businessKey.hashCode() : 0;
    }
    
    /**
     * Pushes the new key down to every held service so their businessKey stays in step with this
     * business.
     */
    public void setBusinessKey( String businessKey )
      {
        this.businessKey = businessKey;
        
        for ( int i=0; i<services.length; i++ )
            services[i].setBusinessKey( businessKey );
      }
    
    /**
     * This string is used to uniquely identify a businessEntity.
     * 
     * @return the businessKey
     */
    public String getBusinessKey()
      {
        return businessKey;
      }

    /**
     * This string is used to uniquely identify a businessEntity.
     * 
     * @return the businessKey
     */
    public String getKey()
    {
        return businessKey;
    }

    public Name []getNames()
    {
        return names;
    }
    
     public void setNames( Name []names )
      {
        this.names = names;
      }   
    
      public void addName( Name name )
      {
        names = (Name [])ArrayUtil.addElement( names, name );
      }
    
      public void removeName( Name name )
      {
        names = (Name [])ArrayUtil.removeElement( names, name );
      }

   /**
    * return the first name of this business
    * 
    * @return the first name of this business
    */
    public String getName()
    {
        // Returns null when there are no names, unlike getDescription, which returns an empty
        // string.
        return names.length == 0 ? null : names[0].getText();
    }
    
    /**
     * replace the names of this business with a single name
     * 
     * @param text
     */
    public void setName( String text )
    {
        // Discards every existing name and keeps just this one.
        names = new Name [] { new Name(text) };
    }
    
    /**
     * record the authorized name of this business
     * 
     * @param authorizedName
     */
    public void setAuthorizedName( String authorizedName )
      {
        this.authorizedName = authorizedName;
      }
    
    /**
     * the authorized name of this business
     * 
     * @return the authorized name of this business
     */
    public String getAuthorizedName()
      {
        return authorizedName;
      }
    
    public boolean isDeleted()
      {
        return deleted;
      }
    
    /**
     * mark this business as deleted or not
     *
     * @param deleted
     */
    public void setDeleted( boolean deleted )
      {
        this.deleted = deleted;
      }
    
    /**
     * when first created
     * 
     * @return when first created
     */
    public long getCreationTime()
      {
        return creationTime;
      }
    
    /**
     * when first created
     * 
     * @param creationTime
     */
    public void setCreationTime( long creationTime )
      {
        this.creationTime = creationTime;
      }
    
    /**
     * last modified time for this Business structure
     * 
     * @return last modified time for this Business structure
     */
    public long getLastModified()
      {
        return lastModified;
      }
    
    /**
     * last modified time for this Business structure
     * 
     * @param lastModified
     */
    public void setLastModified( long lastModified )
      {
        this.lastModified = lastModified;
      }
    
    /**
     * last modified time for this businesses child components
     * 
     * @return last modified time for this businesses child components
     */
    public long getChildrenModifed()
      {
        return childrenModifed;
      }
    
    /**
     * last modified time for this businesses child components
     * 
     * @param childrenModifed
     */
    public void setChildrenModifed( long childrenModifed )
      {
        this.childrenModifed = childrenModifed;
      }
    
    /**
     * set the operator of this business
     * 
     * @param operator
     */
  
    public void setOperator( String operator )
      {
        this.operator = operator;
      }
    
    /**
     * the operator of this business
     * 
     * @return the operator 
     */
    public String getOperator()
      {
        return operator;
      }
    
    /**
     * get a list of Description 
     * 
     * @return a list of Description
     */
    public Description []getDescriptions()
      {
        return descriptions;
      }
    
    /**
     * get the first Description
     * 
     * @return first discription
     */
    public String getDescription()
    {
        if ( descriptions.length < 1 )
            return "";
        
        return descriptions[0].getText();
    }
    
    
    public void setDescriptions( Description []descriptions )
      {
        this.descriptions = descriptions;
      }
    
    /**
     * add a Description for this 
     * 
     * @param description a Description for this 
     */
    public void addDescription( Description description )
      {
        this.descriptions = (Description [])ArrayUtil.addElement( descriptions, description );
      }
    
    /**
     * remove a Description for this 
     * 
     * @param description a Description for this 
     */
    public void removeDescription( Description description )
      {
        this.descriptions = (Description [])ArrayUtil.removeElement( descriptions, description );
      }   
      
    public void addDiscoveryURL( DiscoveryURL discoveryURL )
      {
        discoveryURLs = (DiscoveryURL [])ArrayUtil.addElement( discoveryURLs, discoveryURL );
      }
    
    public void removeDiscoveryURL( DiscoveryURL discoveryURL )
      {
        discoveryURLs = (DiscoveryURL [])ArrayUtil.removeElement( discoveryURLs, discoveryURL );
      }   

    /**
     * get a list of discovery urls 
     * 
     * @return a list of discovery urls
     */
    public DiscoveryURL []getDiscoveryURLs()
    {
        return discoveryURLs;
    }

    public void setDiscoveryURLs( DiscoveryURL []discoveryURLs )
    {
        this.discoveryURLs = discoveryURLs;
    }
     
    
    /**
     * add a contact 
     * 
     * @param contact a contact
     */

    public void addContact( Contact contact )
    {
        contacts = (Contact [])ArrayUtil.addElement( contacts, contact );
    }
    
    /**
     * remove a contact
     * 
     * @param contact a contact
     */
    public void removeContact( Contact contact )
    {
        contacts = (Contact [])ArrayUtil.removeElement( contacts, contact );
    }
    
    /**
     * return a list of Contact for this business
     * 
     * @return a list of Contact for this business
     */
    public Contact []getContacts()
      {
        return contacts;
      }
    
    public void setContacts( Contact []contacts )
      {
        this.contacts = contacts;
      }
    
    /**
     * add a Service to this business
     * 
     * @param service a Service to add
     */
    public void addService( Service service )
      {
        // Any service with the same serviceKey is dropped first, so a key appears at most once
        // through this path; a null serviceKey throws NullPointerException.
        removeService( service.getServiceKey() ); 
        
        // The service is stamped with this business's current key; a later setBusinessKey restamps
        // it.
        service.setBusinessKey( businessKey );
        services = (Service [])ArrayUtil.addElement( services, service );
      }
    
    /**
     * remove a Service from this business
     * 
     * @param service a Service to remove
     */
    public void removeService( Service service )
      {
        removeService( service.getServiceKey() ); 
      }
    
    /**
     * Removes only the first service whose key matches and does nothing when none matches;
     * serviceKey must not be null.
     */
    public void removeService( String serviceKey )
    {
        for ( int i=0; i<services.length; i++ )
        {
            if ( serviceKey.equals(services[i].getServiceKey()) )
            {
                services = (Service [])ArrayUtil.removeElementAt( services, i );
                return;
            }
        }
      }

    
    /**
     * return a list of Service for this business
     * 
     * @return a list of Service for this business
     */
    public Service []getServices()
      {
        return services;
      }
    
    public String []getServiceKeys()
    {
        // Keys come back in the same order as getServices.
        String []serviceKeys = new String [services.length];
        for ( int i=0; i<services.length; i++ )
        {
            serviceKeys[i] = services[i].getServiceKey();
        }
        return serviceKeys;
    }
    
    /**
     * return the service with this key or null if one can't be found
     * 
     * @return the service with this key or null if one can't be found
     */
    public Service getService( String serviceKey )
    {
        // serviceKey must not be null, since equals is called on it.
        for ( int i=0; i<services.length; i++ )
        {
            if ( serviceKey.equals(services[i].getServiceKey()) )
                return services[i];
        }
        
        return null;
    }
    
    /**
     * Unlike addService, this neither drops duplicate keys nor sets businessKey on the services.
     */
    public void setServices( Service []services )
      {
        this.services = services;
      }
     
    /**
     * add an Identifier for this business
     * 
     * @param identifier an Identifier for this business
     */

    public void addIdentifier( Identifier identifier )
    {
        identifiers = (Identifier [])ArrayUtil.addElement( identifiers, identifier );
    }
    
   
    /**
     * remove an Identifier for this business
     * 
     * @param identifier an Identifier for this business
     */
    public void removeIdentifier( Identifier identifier )
    {
        identifiers = (Identifier [])ArrayUtil.removeElement( identifiers, identifier );
    }
    
    /**
     * a list of Identifier for this business
     * 
     * @return a list of Identifier for this business
     */
    public Identifier []getIdentifiers()
      {
        return identifiers;
      }
    
    public void setIdentifiers( Identifier []identifiers )
      {
        this.identifiers = identifiers;
      }
      
     /**
      * add a category for this business
      * 
      * @param category a category to add
      */
    public void addCategory( Category category )
    {
        categories = (Category [])ArrayUtil.addElement( categories, category );
    }
    
    /**
     * remove a category for this business
     * 
     * @param category a category to remove
     */
    public void removeCategory( Category category )
    {
        categories = (Category [])ArrayUtil.removeElement( categories, category );
    }
    
    /**
     * a list of category 
     * 
     * @return a list of category 
     */
    public Category []getCategories()
    {
        return categories;
    }

    public void setCategories( Category []categories )
    {
        this.categories = categories;
    }
            
    /**
     * the user who published this business
     *
     * @param userName
     */
    public void setUserName( String userName )
    {
        this.userName = userName;
    }
    
    /**
     * the user who published this business
     *
     * @return
     */
    public String getUserName()
    {
        return userName;
    }
     
    public void write( IWriter entity )
      throws IOException 
      {
        // The default form leaves services out, keeps authorizedName and operator, and adds
        // userName.
        write( entity, false, false, true );
      }
    
    /**
     * writeServices adds businessServices; publishing drops authorizedName and operator; isInquiry
     * adds userName and is passed on to each service.
     */
    public void write( IWriter entity, boolean writeServices, boolean publishing, boolean isInquiry )
      throws IOException 
      {
        entity = entity.writeElement( "businessEntity" );
        entity.writeAttribute( "businessKey", businessKey );
        
        if ( !publishing && authorizedName != null )
            entity.writeAttribute( "authorizedName", authorizedName );
        
        if ( !publishing && operator != null )
            entity.writeAttribute( "operator", operator );
        
        if ( isInquiry && userName != null )
        {
            entity.writeAttribute( "userName", userName );
        }

        // The discoveryURLs wrapper is written only when there is at least one URL.
        if ( discoveryURLs.length > 0 )
        {
            IWriter urls = entity.writeElement( "discoveryURLs" );
            
            for ( int i=0; i<discoveryURLs.length; i++ )
                discoveryURLs[i].write( urls );                
        }
                
        Name.writeList( entity, names );
        
        Description.writeList( entity, descriptions );
            
        
        if ( contacts.length > 0 )
            UDDIUtil.writeList( entity, "contacts", contacts );
        
        if ( writeServices && services.length > 0 )
        {
            IWriter businessServices = entity.writeElement( "businessServices" );
            
            for ( int i=0; i<services.length; i++ )
                services[i].write( businessServices, true, isInquiry );
        }
        
        if ( identifiers.length > 0 )
            Identifier.writeList( entity, identifiers );
            
        if ( categories.length > 0 )
            Category.writeList( entity, categories );
      }

    public void read( IReader entity )
      throws IOException 
      {
        // The key is read first so the addService calls below stamp each service with it.
        businessKey = entity.readAttributeValue( "businessKey" );
        authorizedName = entity.readAttributeValue( "authorizedName" );
        operator = entity.readAttributeValue( "operator" );
        userName = entity.readAttributeValue( "userName" );
      
        names = Name.readList( entity ); 
          
        discoveryURLs = (DiscoveryURL [])UDDIUtil.readList( entity.getReader( "discoveryURLs" ), discoveryURLClass == null ? (discoveryURLClass = classForName( "electric.uddi.DiscoveryURL" )) : discoveryURLClass );
            
        descriptions = Description.readList( entity ); 
                
        contacts = (Contact [])UDDIUtil.readList( entity.getReader( "contacts" ), contactClass == null ? (contactClass = classForName( "electric.uddi.Contact" )) : contactClass );
            
        // Services go through addService, so a repeated serviceKey keeps only the last one, and
        // they are appended to any services this object already holds.
        Service []s = (Service [])UDDIUtil.readList( entity.getReader( "businessServices" ), serviceClass == null ? (serviceClass = classForName( "electric.uddi.Service" )) : serviceClass );
        for ( int i=0; i<s.length; i++ )
            addService( s[i] );
            
            
        identifiers = (Identifier [])UDDIUtil.readList( entity.getReader( "identifierBag" ), identifierClass == null ? (identifierClass = classForName( "electric.uddi.Identifier" )) : identifierClass );
        
        categories = (Category [])UDDIUtil.readList( entity.getReader( "categoryBag" ), categoryClass == null ? (categoryClass = classForName( "electric.uddi.Category" )) : categoryClass );
      }

      
      
    static Class discoveryURLClass;
    static Class contactClass;
    static Class serviceClass;
    static Class identifierClass;
    static Class categoryClass;
    
    static Class classForName( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
  }
