/*
 * Represents a tModel and converts it to and from a tModel XML element. The tModel is its key,
 * name, descriptions, overview document, identifier and category bags, publisher names and hidden
 * flag. write emits the key and the optional authorizedName, operator and userName attributes,
 * then the name, descriptions, overview and any non-empty bags, with hidden as an attribute. read
 * restores these fields and derives checked from the categories. Equality and hashing depend only
 * on the key, and the add and remove methods assign the array that ArrayUtil returns. Static
 * helpers read and write a tModelBag of bare keys.
 */
package electric.uddi;

import electric.uddi.filters.IFilterCriteria;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.util.named.INamed;
import electric.util.string.Strings;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * The tModel element represents a tModel entity. The overviewDoc child element,
 * if present, is read into the overview.
 */
public final class TModel implements ISerializable, INamed, ICategorized, IFilterCriteria, IIdentified, IUDDIConstants
{
	/**
	 * Starts non-null so that hashCode and write work on a fresh instance; if setTModelKey or read
	 * stores null, hashCode maps it to 0.
	 */
	private String tModelKey = "";
	private String name;
	/**
	 * Set by the four-argument constructor or setChecked, and switched on by read when a category
	 * value says so; it is not written to XML.
	 */
	private boolean checked = false;
	private Description descriptions[] = new Description[0];
    private Overview overview;
    private Identifier identifiers[] = new Identifier[0];
    private Category categories[] = new Category[0];
    /**
     * Reported both by isHidden and by isDeleted.
     */
    private boolean hidden;
    private String authorizedName;
    private String operator;
    private String userName;
	private long lastModified;
	/**
	 * Class objects loaded by name on first read and cached for UDDIUtil.readList.
	 */
	static Class identifierClass;
	static Class categoryClass;
    
    public TModel()
    {
    	
    }
	
    public TModel( String name )
    {
    	this.name = name;
    }
    
    public TModel( String name, String tModelKey, String description, boolean checked )
    {
    	this.name = name;
    	this.tModelKey = tModelKey;
    	// Wraps the single description text in a one-element array, replacing the empty default.
    	this.descriptions = new Description[]{new Description( description )};
    	this.checked = checked;
    }
    
    public String toString()
	{
    	try{
    		// An IOException from writing is returned as its own text instead of being thrown.
    		IWriter writer = new LiteralWriter( DomUtils.getTempElement( "TModel" ) );
    		write( writer );
        	return WriterUtils.toString( writer.getElement(), 0 );
    	}
    	catch( IOException e )
    	{
    		return e.toString();
    	}
	}

    /**
     * Two tModels are equal when their keys match, regardless of every other field; hashCode
     * follows the key.
     */
    public boolean equals( Object object )
    {
    	if( !(object instanceof TModel) )
    	{
    		return false;
    	}
    	
    	TModel tModel = (TModel)object;
    	
    	return ArrayUtil.equals( this.tModelKey, tModel.getTModelKey() );
    }

    public int hashCode()
    {
    	return tModelKey != null ? tModelKey.hashCode() : 0;
    }
    
	public void setTModelKey( String tModelKey )
	{
		this.tModelKey = tModelKey;
	}

	public String getTModelKey() 
	{
		return tModelKey;
	}

	public long getLastModified()
	{
		return lastModified;
	}

	public void setLastModified( long lastModified )
	{
		this.lastModified = lastModified;
	}

	public String getKey()
	{
		return tModelKey;
	}

	public boolean isDeleted()
	{
		return hidden;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setAuthorizedName( String authorizedName )
	{
		this.authorizedName = authorizedName;
	}
	
	public String getAuthorizedName()
	{
		return authorizedName;
	}
	
	public void setOperator( String siteOperator )
	{
		this.operator = siteOperator;
	}
	
	public String getOperator()
	{
		return operator;
	}
	
	public void setOverview( Overview overview )
    {
    	this.overview = overview;
    }

    public Overview getOverview()
    {
    	return overview;
    }
    
    public void setChecked( boolean checked )
    {
    	this.checked = checked;
    }

    public boolean isChecked()
    {
    	return checked;
    }
    
	public Description[] getDescriptions()
	{
		return descriptions;
	}
	
	 public String getDescription()
	 {
	     // Returns an empty string rather than null when there are no descriptions, and otherwise
	     // only the first description's text.
	     if( descriptions.length < 1 )
	     {
	         return "";
	     }
	     return descriptions[0].getText();
	 }
	
	public void setDescriptions( Description[] descriptions )
	{
		this.descriptions = descriptions;
	}
	
	public void addDescription( Description description ) 
	{
	    descriptions = (Description[])ArrayUtil.addElement( descriptions, description );
	}
	
	public void removeDescription( Description description ) 
	{
	    descriptions = (Description[])ArrayUtil.removeElement( descriptions, description );
	}
	
	public void addIdentifier( Identifier identifier )
	{
		identifiers = (Identifier[])ArrayUtil.addElement( identifiers, identifier );
	}

	public void removeIdentifier( Identifier identifier )
	{
		identifiers = (Identifier[])ArrayUtil.removeElement( identifiers, identifier );
	}
	
	public Identifier[] getIdentifiers()
    {
    	return identifiers;
    }
    
	public void setIdentifiers( Identifier[] identifiers )
	{
        this.identifiers = identifiers;
 	}
	
	public void addCategory( Category category )
	{
		categories = (Category[])ArrayUtil.addElement( categories, category );
	}
	
	public void removeCategory( Category category )
	{
		categories = (Category[])ArrayUtil.removeElement( categories, category );
	}
	
	public Category[] getCategories()
	{
		return categories;
	}	
	
	public void setCategories( Category[] categories )
	{
		this.categories = categories;
	}	


	public void setHidden( boolean hidden )
	{
		this.hidden = hidden;
	}

	public boolean isHidden()
	{
		return this.hidden;
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
	}

	public String getUserName()
	{
		return userName;
	}
	
	public void write( IWriter writer ) throws IOException
	{
		// Includes userName; call the two-argument form with false to leave it out.
		write( writer, true );
	}
	
	/**
	 * Children are written in the order name, descriptions, overview, identifierBag, categoryBag,
	 * and empty bags are left out.
	 */
	public void write( IWriter writer, boolean includeUserName ) throws IOException
	{
		IWriter tModelElement = writer.writeElement( "tModel" );
		tModelElement.writeAttribute( "tModelKey", tModelKey );
		if( authorizedName != null )
		{
			tModelElement.writeAttribute( "authorizedName", authorizedName );
		}
		if( operator != null )
		{
			tModelElement.writeAttribute( "operator", operator );
		}
		// userName is written only when the caller asks for it and it is set.
		if( includeUserName && userName != null )
		{
			tModelElement.writeAttribute( "userName", userName );
		}
		tModelElement.writeString( "name", name );
		Description.writeList( tModelElement, descriptions );
		if( overview != null )
		{
			overview.write( tModelElement );
		}
		if( identifiers.length > 0 )
		{
			Identifier.writeList( tModelElement, identifiers );
		}
		if( categories.length > 0 )
		{
			Category.writeList( tModelElement, categories );
		}
		if( hidden )
		{
			// Only a true value is written; read treats a missing attribute as false, so the flag
			// survives a round trip.
			tModelElement.writeAttribute( "hidden", "true" );
		}
	}
	
	public void read( IReader reader ) throws IOException
	{
		tModelKey = reader.readAttributeValue( "tModelKey" );
		authorizedName = reader.readAttributeValue( "authorizedName" );
		operator = reader.readAttributeValue( "operator" );
		userName = reader.readAttributeValue( "userName" );
		name = reader.readString( "name" );
		descriptions = Description.readList( reader );
		// overview is replaced only when an overviewDoc child exists; otherwise any earlier
		// overview stays.
		IReader overviewDocXML = reader.getReader( "overviewDoc" );
		if( overviewDocXML != null )
		{
			overview = new Overview();
			overview.read( overviewDocXML );
		}
		// The class arguments let readList build arrays that can be cast to Identifier[] and
		// Category[].
		identifiers = (Identifier[])UDDIUtil.readList( reader.getReader( "identifierBag" ), (identifierClass != null) ? identifierClass : (identifierClass = loadClass( "electric.uddi.Identifier" )) );
		categories = (Category[])UDDIUtil.readList( reader.getReader( "categoryBag" ), (categoryClass != null) ? categoryClass : (categoryClass = loadClass( "electric.uddi.Category" )) );
		// A missing or unreadable hidden attribute falls back to false.
		hidden = Strings.getBoolean( reader.readAttributeValue( "hidden" ), false );
		
		// checked becomes true when any category value equals "checked" in any letter case. It is
		// never reset to false here, so an instance that is read again keeps a true value. Each
		// category's value must be non-null.
		for( int i=0; i<categories.length; i++ )
		{
			KeyedReference category = categories[ i ];
			if( category.getValue().equalsIgnoreCase( "checked" ) )
			{
				checked = true;
				break;
			}
		}
	}

	/**
	 * Reads each child element's text as one key, in document order, without checking the child's
	 * name. A null reader gives an empty array. For example, a tModelBag with two tModelKey
	 * children yields a two-element array.
	 */
	public static String[] readKeyList( IReader reader )
	{
		if( reader == null )
		{
			return new String[ 0 ];
		}
		IReader fragmentReaders[] = reader.getReaders();
		String[] typeKeys = new String[ fragmentReaders.length ];
		for( int i=0; i<fragmentReaders.length; i++ )
		{
			typeKeys[ i ] = fragmentReaders[ i ].readString();
		}
		return typeKeys;
	}

	public static void writeKeyList( IWriter writer, String[] typeKeys )
	{
		// Writes one tModelKey child per entry, so readKeyList on this tModelBag returns the same
		// keys in the same order; typeKeys must be non-null.
		IWriter keyListElement = writer.writeElement( "tModelBag" );
		for( int i=0; i<typeKeys.length; i++ )
		{
			keyListElement.writeString( "tModelKey", typeKeys[ i ] );
		}
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError so callers need no checked handler.
	 */
	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
