/*
 * Name is one text value with an optional language, written as a name element whose language goes
 * in an xml:lang attribute. Each instance also carries its own generated uuid, which equals
 * ignores. Static helpers read and write arrays of names with no wrapping element, and validate
 * checks an array against limits from IUDDIConstants.
 */
package electric.uddi;

import electric.util.UUID;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class Name implements ISerializable, IUDDIConstants
{
	private String text;
	private String language;
	/**
	 * A new key is generated for every Name at construction, including those created by readList,
	 * so two equal names still report different uuids.
	 */
	private String uuid = new UUID().getKey();

		
	//constructors...............................................................
	public Name()
	{
        // The default text is empty rather than null, so a Name built this way has a text length
        // of zero in validate.
        text = "";
	}
	
	
	public Name( String text )
	{
		this.text = text;		
	}
	
	
	public Name( String text, String language )
	{
		this.text = text;		
        this.language = language;
	}


	/**
	 * string representation
	 */
	public String toString()
	{
		// The language comes first, in brackets: text Acme with language en prints (xml:lang=en)
		// Acme. With no language only the text is printed.
		StringBuffer buffer = new StringBuffer();
		
		if ( language != null )
		{
			buffer.append( "(xml:lang=" );
			buffer.append( language );
			buffer.append( ") " );
		}
		buffer.append( text );
		
		return buffer.toString();
	}
	

	/**
	 * @returns true if this name equals the given name
	 */
	public boolean equals( Object object )
	{
		if ( this == object )
			return true;
			
		if ( !(object instanceof Name) )
			return false;
		
		Name other = (Name)object;
		
		// Language and text must both match through ArrayUtil.equals; the uuid plays no part.
		if ( !ArrayUtil.equals( language, other.language ))
			return false;
		
		if ( !ArrayUtil.equals( text, other.text ))
			return false;

		return true;
	}	


	/**
	 * get the uuid of this name
	 */
	public String getUuid()
	{
		return uuid;	
	}
	
	
	/**
	 * set language
	 */
	public void setLanguage( String language )
	{
		this.language = language;	
	}


	/**
	 * get language
	 */
	public String getLanguage()
	{
		return language;	
	}
	
	
	/**
	 * does this name have a language defined
	 */
	public boolean hasLanguage()
	{
		return language != null;	
	}

    
	/**
	 * set name text
	 */
	public void setText( String text )
	{
		this.text = text;	
	}
	
	
	public String getText()
	{
		return text;	
	}


    
	//coding..................................................................
	
	public void write( IWriter writer )
		throws IOException
	{
		IWriter nameWriter = writer.writeElement( "name" );
		
		if ( language != null )
			nameWriter.writeAttribute( "xml:lang", language );
		
		nameWriter.writeString( text );
	}
	
	
	public void read( IReader reader )
		throws IOException
	{
        text = reader.readString();
        language = reader.readAttributeValue( "lang" );
	}
	
	
	public static Name[] readList( IReader reader )
		throws IOException
	{
		IReader nameReaders[] = reader.getReaders( "name" );
		
		// Builds one Name per name child, in document order. No name children gives an empty
		// array.
		Name names[] = new Name[ nameReaders.length ];
		
		for ( int i=0; i < names.length; i++ )
		{
			names[i] = new Name();
			names[i].read( nameReaders[i] );
		}

		return names;
	}
	
	
	public static void writeList( IWriter writer, Name names[] )
		throws IOException
	{
		for ( int i=0; i < names.length; i++ )
			names[i].write( writer );
	}
	
	
	/**
	 * validates the given array of names
	 */
	public static void validate( Name names[] )
		throws UDDIException
	{
		// The count limit is checked before any length. The first name longer than
		// UDDI_MAX_NAME_LENGTH stops the loop with E_nameTooLong.
		if ( names.length > UDDI_MAX_NAMES )
			throw new UDDIException( E_tooManyOptions );
		
		for ( int i=0; i < names.length; i++ )
		  	if ( names[i].getText().length() > UDDI_MAX_NAME_LENGTH )
		  		throw new UDDIException( E_nameTooLong );
	}
}
