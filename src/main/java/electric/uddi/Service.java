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
 * Object representation of a UDDI service entity.  It is a wrapper around
 * all of the primitive objects that are services, e.g. names, descriptions
 * bindings (access points to the service), etc.
 */

public final class Service implements ISerializable, INamed, IFilterCriteria, ICategorized, IUDDIConstants
{
   /**
    * Keys default to "" and arrays to empty, so length checks and loops never need a null test on
    * a new Service.
    */
   private String businessKey = "";
   private String serviceKey = "";
   private Name[] names = new Name[0];
   private Description[] descriptions = new Description[0];
   private Binding[] bindings = new Binding[0];
   private Category[] categories = new Category[0];
   private String userName;
   private boolean deleted = false;
   private long creationTime;
   private long lastModified;
   private long childrenModifed;

    public Service()
    {
    }

    public Service( String name )
    {
        addName( new Name( name ) );
    }

    /**
     * The copy shares the same arrays and Binding objects as the original, so changing an element
     * in one affects the other.
     */
    public Service( Service other )
    {
        businessKey = other.businessKey;
        serviceKey = other.serviceKey;
        names = other.names;
        descriptions = other.descriptions;
        bindings = other.bindings;
        categories = other.categories;
        userName = other.userName;
        deleted = other.deleted;
        creationTime = other.creationTime;
        childrenModifed = other.childrenModifed;
        lastModified = other.lastModified;
    }

    public String toString()
    {
        try {
            IWriter writer = new LiteralWriter( DomUtils.getTempElement( "Service" ) );
            write( writer, true, true );
            return WriterUtils.toString( writer.getElement(), 0 );
        } catch ( IOException e ) {
            return e.toString();
        }
    }

    /**
     * Services are equal when their service keys are equal, so two unsaved services with "" keys
     * compare equal.
     */
    public boolean equals( Object ob )
    {
        if ( !( ob instanceof Service ) ) {
            return false;
        }
        Service other = (Service)ob;
        return ArrayUtil.equals( serviceKey, other.getServiceKey() );
    }

    public int hashCode()
    {
        // Hash is derived from the service key alone, consistent with equals.
        return serviceKey != null ? serviceKey.hashCode() : 0;
    }
    //
    // Utitilty methods
    //

    /**
     * Sets the unique key for this service, and the service key of all its
     * bindings. The service key uniquely identifies a service within the UDDI
     * registry.
     *
     *
     * @param serviceKey The new serviceKey value
     */
    public void setServiceKey( String serviceKey )
    {
        // Every binding already attached is given the same key, which keeps the bindings' service
        // key in step with the service.
        this.serviceKey = serviceKey;

        // If it's have been written then need to change the serviceKey
        // in all bindings
        for ( int i=0; i<bindings.length;i++ ) {
            bindings[i].setServiceKey( serviceKey );
        }
    }

    /**
     * Returns the unique key for this service. The service key uniquely identifies a
     * service within the UDDI registry.
     *
     *
     * @return The serviceKey value
     */
    public String getServiceKey()
    {
        return serviceKey;
    }

    /**
     * Obtains the key which identifies this entity. This corresponds to the service key.
     *
     * @return String
     */
    public String getKey()
    {
        return serviceKey;
    }

    public long getCreationTime()
    {
        return creationTime;
    }

    public void setCreationTime( long creationTime )
    {
        this.creationTime = creationTime;
    }

    public long getLastModified()
    {
        return lastModified;
    }

    public void setLastModified( long lastModified )
    {
        this.lastModified = lastModified;
    }

    public long getChildrenModifed()
    {
        return childrenModifed;
    }

    public void setChildrenModifed( long childrenModifed )
    {
        this.childrenModifed = childrenModifed;
    }

    /**
     * whether or not this service has been deleted.
     *
     * @return boolean
     */
    public boolean isDeleted()
    {
        return deleted;
    }

    /**
     * Sets the delete status of this service
     */
    public void setDeleted( boolean deleted )
    {
        this.deleted = deleted;
    }


    //
    // Names
    //

    /**
     * Obtains the names of this service
     *
     *
     * @return The names value
     */
    public Name[] getNames()
    {
        return names;
    }

    /**
     * Sets the names of this service
     *
     *
     * @param names The new names value
     */
    public void setNames( Name[] names )
    {
        this.names = names;
    }

    /**
     * Adds a name
     *
     *
     * @param name The feature to be added to the Name attribute
     */
    public void addName( Name name )
    {
        // Names keep insertion order; getName reports only the first.
        names = (Name[])ArrayUtil.addElement(names, name);
    }

    /**
     * Remove a name
     *
     *
     * @param name 
     */
    public void removeName( Name name )
    {
        names = (Name[])ArrayUtil.removeElement(names, name);
    }


    /**
     * Obtains the name of this service
     *
     *
     * @return The name value
     */
    public String getName()
    {
        // Returns null when there are no names, unlike getDescription.
        return names.length == 0 ? null : names[0].getText();
    }

    /**
     * Sets the name of this service
     *
     *
     * @param name The new name value
     */
    public void setName( String name )
    {
        // Replaces all names, in every language, with the single given name.
        names = new Name[]{new Name(name)};
    }

    //
    // BusinessKey
    //

    /**
     * Set the business key
     *
     *
     * @param businessKey The new businessKey value
     */
    public void setBusinessKey( String businessKey )
    {
        this.businessKey = businessKey;
    }

    /**
     * Obtain the business key
     *
     *
     * @return The businessKey value
     */
    public String getBusinessKey()
    {
        return businessKey;
    }

    //
    // Bindings
    //

    /**
     *  Adds a binding to this service, if the binding has already been added it is
     *  replaced with the one given
     *
     *
     * @param binding The feature to be added to the Binding attribute
     */
    public void addBinding( Binding binding )
    {
        //can't add the same binding twice
        removeBinding( binding.getBindingKey() );

        // An added binding takes this service's current key.
        binding.setServiceKey( serviceKey );

        bindings = (Binding[])ArrayUtil.addElement(bindings, binding);
    }

    /**
     * Remove a binding
     *
     *
     * @param binding 
     */
    public void removeBinding( Binding binding )
    {
        removeBinding( binding.getBindingKey() );
    }


    /**
     * Remove a binding
     *
     *
     * @param bindingKey 
     */
    public void removeBinding( String bindingKey )
    {
        // Only the first binding with a matching key is removed.
        for ( int i=0; i<bindings.length; i++ ) {
            if ( bindingKey.equals( bindings[i].getBindingKey() ) ) {
                bindings = (Binding[])ArrayUtil.removeElementAt(bindings, i);
                return;
            }
        }
    }

    /**
     * Obtains the bindings of this service. Bindings are end points for this
     * service such as URIs, phone numbers fax and email.
     *
     *
     * @return The bindings value
     */
    public Binding[] getBindings()
    {
        return bindings;
    }

    /**
     * Obtains all the binding keys associate with this service
     *
     * @return String[]
     */
    public String[] getBindingKeys()
    {
        // Keys come in binding order; a binding without a key gives a null entry.
        String[] keys = new String[ bindings.length ];
        for ( int i=0; i<bindings.length; i++ ) {
            keys[i] = bindings[i].getBindingKey();
        }
        return keys;
    }

    /**
     * Return the binding with the specified key
     *
     * @param key 
     * @return Binding
     */
    public Binding getBinding( String key )
    {
        // key must not be null. Returns null if no binding matches.
        for ( int i=0; i<bindings.length; i++ ) {
            if ( key.equals( bindings[i].getBindingKey() ) ) {
                return bindings[i];
            }
        }
        return null;
    }

    /**
     * Sets the bindings of this service. Bindings are end points for this
     * service such as URIs, phone numbers fax and email.
     *
     *
     * @param bindings The new bindings value
     */
    public void setBindings( Binding[] bindings )
    {
        // Unlike addBinding, this neither sets the bindings' service key nor removes duplicate
        // binding keys.
        this.bindings = bindings;
    }

    /**
     * Returns descriptions associated with this serviceKey
     *
     *
     * @return The descriptions value
     */
    public Description[] getDescriptions()
    {
        return descriptions;
    }

    /**
     * Return the description of this service
     *
     * @return String
     */
    public String getDescription()
    {
        // Returns "" rather than null when there is no description.
        if ( descriptions.length < 1 ) {
            return "";
        }
        return descriptions[0].getText();
    }

    /**
     * Set the descriptions associated with this serviceKey
     *
     *
     * @param descriptions The new descriptions value
     */
    public void setDescriptions( Description[] descriptions )
    {
        this.descriptions = descriptions;
    }

    /**
     * Add a description
     *
     *
     * @param description The feature to be added to the Description attribute
     */
    public void addDescription( Description description )
    {
        this.descriptions = (Description[])ArrayUtil.addElement( descriptions, description );
    }

    /**
     * Remove a description
     *
     *
     * @param description 
     */
    public void removeDescription( Description description )
    {
        this.descriptions = (Description[])ArrayUtil.removeElement( descriptions, description );
    }

    public void addCategory( Category reference )
    {
        this.categories = (Category[])ArrayUtil.addElement( categories, reference );
    }

    public void removeCategory( Category reference )
    {
        this.categories = (Category[])ArrayUtil.removeElement( categories, reference );
    }

    public Category[] getCategories()
    {
        return categories;
    }

    public Category getCategoryWithName( String categoryName )
    {
        // NOTE: for UDDI keyedReference, categories = keyedReferences
        for( int i = 0; i < categories.length; i++ ) {
            if( categoryName.equals( categories[i].getName() ) ) {
                return categories[i];
            }
        }
        return null;
    }

    public void setCategories( Category[] categories )
    {
        this.categories = categories;
    }

    /**
     * sets the username of the publisher associated with this service
     *
     *
     * @param userName The new username value
     */
    public void setUserName( String userName )
    {
        this.userName = userName;
    }

    /**
     * Returns the username of the publisher associated with this service
     *
     *
     * @return The username value
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * Writes this service to the specified xml
     * */

    public void write( IWriter writer ) throws IOException
    {
        // The default form omits bindings but includes the user name.
        write( writer, false, true );
    }

    /**
     * Writes this service to the specified xml
     * */

    public void write( IWriter writer, boolean writeBindings, boolean writeUsername ) throws IOException
    {
        IWriter service = writer.writeElement( "businessService" );

        service.writeAttribute( "serviceKey", serviceKey );
        service.writeAttribute( "businessKey", businessKey );
        // The userName attribute is written only when requested and known.
        if ( writeUsername && userName!=null ) {
            service.writeAttribute( "userName", userName );
        }

        Name.writeList( service, names );
        Description.writeList( service, descriptions );
        if ( writeBindings && bindings.length > 0 ) {
            IWriter bindingTemplates = service.writeElement( "bindingTemplates" );

            for ( int i=0; i<bindings.length; i++ ) {
                bindings[i].write( bindingTemplates );
            }
        }
        // The categoryBag is left out entirely when there are no categories.
        if ( categories.length > 0 ) {
            Category.writeList( service, categories );
        }

    }

    public void read( IReader reader ) throws IOException
    {
        serviceKey = reader.readAttributeValue( "serviceKey" );
        businessKey = reader.readAttributeValue( "businessKey" );
        userName = reader.readAttributeValue( "userName" );

        names = Name.readList( reader );
        descriptions = Description.readList( reader );

        // Bindings are added through addBinding, so each takes this service's key and a repeated
        // binding key keeps only the last one read. Bindings already on this object are kept, not
        // cleared.
        Binding[] readBindings = (Binding[])UDDIUtil.readList( reader.getReader("bindingTemplates"), ( bindingClass!= null?bindingClass:(bindingClass = loadClass( "electric.uddi.Binding" )) )  );
        for ( int i=0; i<readBindings.length; i++ ) {
            addBinding( readBindings[i] );
        }
        // Categories are replaced, unlike bindings, which are added to.
        categories = (Category[])UDDIUtil.readList( reader.getReader("categoryBag"), ( categoryClass!= null?categoryClass:(categoryClass = loadClass( "electric.uddi.Category" )) )  );
    }

    /**
     * Classes are looked up on first use and cached in these static fields.
     */
    static Class bindingClass;

    static Class categoryClass;

    static Class loadClass( String name )
    {
        try {
            return Class.forName( name );
        } catch ( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
