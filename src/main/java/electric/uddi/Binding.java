/*
 * Holds one bindingTemplate record (its own key, its parent service key, descriptions, access
 * point, hosting redirector, tModel instances, categories and publisher name) and converts it to
 * and from XML through IWriter and IReader. write emits a bindingTemplate element with key
 * attributes first and child elements in a fixed order, and read pulls the same pieces back by
 * name. The element classes needed for list reading are resolved on first use and cached in static
 * fields shared by all instances. The deleted flag and lastModified are kept only in memory and
 * never appear in the XML form.
 */
package electric.uddi;

import electric.uddi.filters.IFilterCriteria;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * A bindingTemplate: the technical entry point of a web service, uniquely
 * identified by a bindingKey and belonging to a businessService.
 */
 
public final class Binding implements ISerializable, IFilterCriteria, IUDDIConstants
  {                                            
    /**
     * Starts as an empty string rather than null, so equals and hashCode work before a key is
     * assigned; read can still replace it with whatever readAttributeValue returns, which is why
     * hashCode guards against null.
     */
    private String bindingKey = "";
     
    private String serviceKey;
    
    /**
     * The array fields start empty rather than null, so getDescription and the length checks in
     * write need no null test on a freshly built binding.
     */
    private Description []descriptions = new Description [0];
         
    private AccessPoint accessPoint;
       
    private String hostingRedirector;
    
    private Category []categories = new Category [0];
    
    private TModelInstance []tModelInstances = new TModelInstance [0];
    
    /**
     * Only written out in inquiry form, see write.
     */
    private String userName;
    
    /**
     * whether this bindingTemplate has been marked as deleted
     */
    private boolean deleted = false; 
    
    /**
     * indiciates last time this bindingTemplate was changed
     */

    private long lastModified;
    
    /**
     * Uses the non-inquiry form, so userName never shows in the text; an IOException is returned
     * as its message instead of being thrown.
     */
    public String toString ()
    {
        try
        {
            IWriter entity = new LiteralWriter( DomUtils.getTempElement( "Binding" ));
            write( entity, false );
            return WriterUtils.toString( entity.getElement(), 0 );
        }
        catch ( IOException e )
        {
            return e.toString();
        }
    }
        
    /**
     * Identity rests on bindingKey alone: two bindings with the same key are equal even if every
     * other field differs. hashCode follows it.
     */
    public boolean equals( Object that )
    {
        if ( !(that instanceof Binding) )
            return false;

        Binding binding = (Binding)that;
        
        // Only the keys are compared, through ArrayUtil.equals.
        return ArrayUtil.equals( bindingKey, binding.getBindingKey() ); 
    }

    public int hashCode()
    {
        return bindingKey != null ? bindingKey.hashCode() : 0;
    }
    
    public void setBindingKey( String bindingKey )
      {
        this.bindingKey = bindingKey;
      }
    
    /**
     * This string is used to uniquely identify a bindingTemplate 
     *
     * @return
     */
    public String getBindingKey()
      {
        return bindingKey;
      }
    
    public String getKey() {
        return bindingKey;
    }    
    
    
    public void setServiceKey( String serviceKey )
      {
        this.serviceKey = serviceKey;
      }
    
    /**
     * This string is used to relate back to the parent businessService
     *
     * @return
     */
    public String getServiceKey()
      {
        return serviceKey;
      }
    
    public boolean isDeleted()
      {
        return deleted;
      }
    
    /**
     * mark this bindingTemplate as deleted or not
     *
     * @param deleted
     */
    public void setDeleted( boolean deleted )
      {
        this.deleted = deleted;
      }
    
    /**
     * last time this bindingTemplate was changed
     *
     * @return
     */
    public long getLastModified()
      {
        return lastModified;
      }
    
    /**
     * last time this bindingTemplate was changed
     *
     * @param lastModified
     */
    public void setLastModified( long lastModified )
      {
        this.lastModified = lastModified;
      }
    
    public Description []getDescriptions()
      {
        return descriptions;
      }
    
    
    /**
     * Returns the empty string, not null, when there are no descriptions; otherwise only the first
     * description's text, whatever its language.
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
    
    public void addDescription( Description description )
      {
        // ArrayUtil returns the array to use from now on, and it is assigned back to the field;
        // removeDescription works the same way.
        this.descriptions = (Description [])ArrayUtil.addElement( descriptions, description );
      }
    
    public void removeDescription( Description description )
      {
        this.descriptions = (Description [])ArrayUtil.removeElement( descriptions, description );
      }   
      
      
    public void setAccessPoint( AccessPoint accessPoint )
    {
        this.accessPoint = accessPoint;
    }
      
    public AccessPoint getAccessPoint()
    {
        return accessPoint;
    }
      
    public String getAddress()
    {
        // Null when no access point has been set or read.
        return accessPoint == null ? null : accessPoint.getAddress();
    }
    
    public void setAddress( String address )
    {
        // Creating the access point on demand lets setAddress and setUrlType be called in either
        // order and still fill the same AccessPoint object.
        if ( accessPoint == null )
        {
            accessPoint = new AccessPoint(); 
        }
        accessPoint.setAddress( address );
    }
    
    /**
     * the URL type of the access point, or null if there is none
     *
     * @return
     */
    public String getUrlType()
    {
        return accessPoint == null ? null : accessPoint.getURLType();
    }
    
    /**
     * set the URL type of the access point, creating the access point if needed
     *
     * @param type
     */
    public void setUrlType( String type )
    {
        if ( accessPoint == null )
        {
            accessPoint = new AccessPoint();
        }
        
        accessPoint.setURLType( type );
    }      
    
    public void setHostingRedirector( String hostingRedirector )
    {
        this.hostingRedirector = hostingRedirector;
    }
    
    public String getHostingRedirector()
    {
        return hostingRedirector;
    }
    
    public void addTModelInstance( TModelInstance tModelInstance )
    {
        tModelInstances = (TModelInstance [])ArrayUtil.addElement( tModelInstances, tModelInstance );
    }
    
    public void removeTModelInstance( TModelInstance tModelInstance )
    {
        tModelInstances = (TModelInstance [])ArrayUtil.removeElement( tModelInstances, tModelInstance );
    }

    public TModelInstance []getTModelInstances()
    {
        return tModelInstances;
    }
    
    public void setTModelInstances( TModelInstance []tModelInstances )
    {
        this.tModelInstances = tModelInstances;
    }
    
    public void addCategory( Category category )
    {
        categories = (Category [])ArrayUtil.addElement( categories, category );
    }
    
    public void removeCategory( Category category )
    {
        categories = (Category [])ArrayUtil.removeElement( categories, category );
    }
    
    /**
     * get a list of Category 
     * 
     * @return a list of Category
     */
    public Category []getCategories()
    {
        return categories;
    }
    
    
    /**
     * get Category with a given keyname
     * 
     * @return Category with a given keyname
     */
    public Category getCategoryWithName( String name )
    {
        // Linear scan that returns the first category whose name matches, or null; name must not
        // be null because name.equals is called on it.
        for ( int i=0; i<categories.length; i++ )
        {
            if ( name.equals(categories[i].getName()) )
                return categories[i];
        }
        
        return null;
    }

    public void setCategories( Category []categories )
    {
        this.categories = categories;
    }

    /**
     * the user who published this binding
     *
     * @param userName
     */
    public void setUserName( String userName )
    {
        this.userName = userName;
    }
    
    /**
     * the user who published this binding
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
        write( entity, true );
    }
    
    /**
     * isInquiry decides only whether userName is written. write(IWriter) passes true, while
     * toString and Bindings pass false, so a bindingDetail never carries the publisher.
     */
    public void write( IWriter entity, boolean isInquiry )
      throws IOException 
      {           
        // entity is rebound to the new child element, so every attribute and element below lands
        // inside bindingTemplate rather than beside it.
        entity = entity.writeElement( "bindingTemplate" );
        entity.writeAttribute( "bindingKey", bindingKey );
        entity.writeAttribute( "serviceKey", serviceKey );
        if ( isInquiry && userName != null )
        {
            entity.writeAttribute( "userName", userName );
        }
        
        Description.writeList( entity, descriptions );            
        
        if ( accessPoint != null )
            accessPoint.write( entity );
        
        if ( hostingRedirector != null )
        {
            IWriter redirEntity = entity.writeElement( "hostingRedirector" );
            
            redirEntity.writeAttribute( "bindingKey", hostingRedirector );
        }       
        
        // Empty tModel instance and category lists are omitted entirely, while descriptions are
        // always handed to Description.writeList.
        if ( tModelInstances.length > 0 )
            UDDIUtil.writeList( entity, "tModelInstanceDetails", tModelInstances );
            
        if ( categories.length > 0 )
            Category.writeList( entity, categories );
      }
    
    public void read( IReader entity )
      throws IOException 
      {
        // Attributes are read unconditionally, so a missing attribute overwrites any earlier value
        // with whatever readAttributeValue returns.
        bindingKey = entity.readAttributeValue( "bindingKey" );
        serviceKey = entity.readAttributeValue( "serviceKey" );
        userName = entity.readAttributeValue( "userName" );
        
        descriptions = Description.readList( entity );
        
        IReader accessPointXML = entity.getReader( "accessPoint" );
        // Unlike the attributes, accessPoint and hostingRedirector are replaced only when their
        // element is present; reading into a reused binding keeps the old values when the element
        // is absent.
        if ( accessPointXML != null ) 
        {
            accessPoint = new AccessPoint();
            accessPoint.read( accessPointXML );
        }
            
        IReader hostingRedirectorXML = entity.getReader( "hostingRedirector" );
        if ( hostingRedirectorXML != null )
        {
            hostingRedirector = hostingRedirectorXML.readAttributeValue( "bindingKey" );
        }
       
        // The ternary resolves TModelInstance on the first read and stores it in the static field,
        // so later reads reuse the cached Class; the categoryBag line below does the same for
        // Category.
        tModelInstances = (TModelInstance [])UDDIUtil.readList( entity.getReader( "tModelInstanceDetails" ), tModelInstanceClass == null ? (tModelInstanceClass = classForName( "electric.uddi.TModelInstance" )) : tModelInstanceClass );
        
        categories = (Category [])UDDIUtil.readList( entity.getReader( "categoryBag" ), categoryClass == null ? (categoryClass = classForName( "electric.uddi.Category" )) : categoryClass );
    }
    
    /**
     * Unsynchronized caches: two threads reading concurrently may both resolve the class, but both
     * store the same result.
     */
    static Class tModelInstanceClass;
    static Class categoryClass;
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
     * inside read's expressions, which declare only IOException.
     */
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
