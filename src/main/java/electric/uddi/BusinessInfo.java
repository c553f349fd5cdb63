package electric.uddi;

import electric.uddi.filters.IFilterCriteria;
import electric.uddi.util.UDDIUtil;
import electric.util.named.INamed;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * A summary view of a business holding its key, names, descriptions and service infos.
 */
public final class BusinessInfo implements ISerializable, INamed, IFilterCriteria, IUDDIConstants
  {                                            
    private String businessKey = "";
    
    private Name []names = new Name [0];
    
    private Description []descriptions = new Description [0];
    
    private ServiceInfo []serviceInfos = new ServiceInfo [0];
    
    /**
     * The deletion flag and the three time fields are neither written nor read, so they are lost
     * in a write and read round trip.
     */
    private boolean isDeleted = false; 

    private long creationTime;
    
    private long lastModified;
    
    private long childrenModifed;

    public BusinessInfo()
    {
    }

    /**
     * Names and descriptions are shared by reference with the business; the service infos are
     * passed in separately and are not derived from its services.
     */
    public BusinessInfo( Business business, ServiceInfo []infos )
    {
        businessKey = business.getBusinessKey();
        names = business.getNames();
        descriptions = business.getDescriptions(); 
        isDeleted = business.isDeleted();
        creationTime = business.getCreationTime();
        lastModified = business.getLastModified();
        childrenModifed = business.getChildrenModifed();
        
        serviceInfos = infos;
    }
    
    public String toString ()
    {
        try
        {
            IWriter entity = new LiteralWriter( DomUtils.getTempElement( "BusinessInfo" ));
            write( entity );
            return WriterUtils.toString( entity.getElement(), 0 );
        }
        catch ( IOException e )
        {
            return e.toString();
        }
    }
    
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
    
   /**
    * return the first name of this business
    * 
    * @return the first name of this business
    */
    public String getName()
    {
        return names.length == 0 ? null : names[0].getText();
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
    
    
    public boolean isDeleted()
      {
        return isDeleted;
      }
    
    /**
     * mark this business as deleted or not
     *
     * @param deleted
     */
    public void setDeleted( boolean deleted )
      {
        this.isDeleted = deleted;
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
     * last modified time for this Business structure
     * 
     * @return last modified time for this Business structure
     */
    public long getLastModified()
      {
        return lastModified;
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
    
    public ServiceInfo []getServiceInfos()
      {
        return serviceInfos;
      }
    
    /**
     * return the service info associated with the key of this businessService or null if one can't be found
     * 
     * @return the service info associated with the key of this businessService or null if one can't be found
     */
    public ServiceInfo getServiceInfo( String serviceKey )
    {
        // Returns the first match or null; serviceKey must not be null.
        for ( int i=0; i<serviceInfos.length; i++ )
        {
            if ( serviceKey.equals(serviceInfos[i].getServiceKey()) )
                return serviceInfos[i];
        }
        
        return null;
    }
    
    
    public void write( IWriter entity )
      throws IOException 
      {
        entity = entity.writeElement( "businessInfo" );
        
        entity.writeAttribute( "businessKey", businessKey );
        
        Name.writeList( entity, names );
        
        Description.writeList( entity, descriptions );
         
        // The serviceInfos element is left out when the list is empty.
        if ( serviceInfos.length > 0 )
            UDDIUtil.writeList( entity, "serviceInfos", serviceInfos );
      }

    public void read( IReader entity )
      throws IOException 
      {
        businessKey = entity.readAttributeValue( "businessKey" );
      
        names = Name.readList( entity ); 
          
        descriptions = Description.readList( entity );
        
        // Resolves the ServiceInfo class once and caches it in a static field.
        serviceInfos = (ServiceInfo [])UDDIUtil.readList( entity.getReader( "serviceInfos" ), serviceInfoClass == null ? (serviceInfoClass = classForName( "electric.uddi.ServiceInfo" )) : serviceInfoClass );
      }
      
    static Class serviceInfoClass;
      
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
