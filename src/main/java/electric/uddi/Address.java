/*
 * Models a postal address as an ordered array of AddressLine entries plus optional useType,
 * sortCode, tModelKey and language, and maps it to an address XML element. Each instance gets a
 * freshly generated UUID key that write and read neither emit nor restore, so setUuid is the only
 * way to give it a stored identity. The addressLines array starts empty, so toString,
 * getAddressLine and write can loop over a new instance without null checks.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.util.UUID;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class Address implements ISerializable, IUDDIConstants
	{
	private AddressLine[] addressLines = new AddressLine[ 0 ];
	private String useType;
	private String sortCode;
	private String tModelKey;
	private String language;
	/**
	 * Generated for every instance, including ones that read is about to fill from XML.
	 */
	private String uuid = new UUID().getKey();
	
	public Address()
		{
		}
	
	public Address( AddressLine[] addressLines )
		{
		this.addressLines = addressLines;
		}

	public String toString()
		{
		StringBuffer buffer = new StringBuffer();
		buffer.append( "Address( " );
		for ( int i=0; i < addressLines.length; i++ )
			buffer.append( "" + addressLines[i] + " " );
		buffer.append( ")" );
		return buffer.toString();
		}

	public String getUuid()
		{
		return uuid;
		}
	
	public void setUuid( String uuid )
		{
		this.uuid = uuid;
		}
	
	public AddressLine[] getAddressLines()
		{
		return addressLines;
		}
	
	public void setAddressLines( AddressLine[] addressLines )
		{
		this.addressLines = addressLines;
		}

	public void addAddressLine( AddressLine addressLine )
		{
		addressLines = (AddressLine[]) ArrayUtil.addElement( addressLines, addressLine );
		}

	public String getAddressLine()
		{
		// Only the first line's text is returned: for a two-line address the second line is
		// ignored, and with no lines the result is an empty string rather than null.
		if ( addressLines.length == 0 )
			return "";

		return addressLines[0].getText();
		}

	public void setUseType( String useType )
		{
		this.useType = useType;
		}

	public String getUseType()
		{
		return useType;
		}

	public void setSortCode( String sortCode )
		{
		this.sortCode = sortCode;
		}

	public String getSortCode()
		{
		return sortCode;
		}

	public void setTModelKey( String tModelKey )
		{
		this.tModelKey = tModelKey;
		}

	public String getTModelKey()
		{
		return tModelKey;
		}
	
	public void setLanguage( String language )
		{
		this.language = language;
		}
	
	public String getLanguage()
		{
		return language;
		}

	public void write( IWriter writer ) throws IOException
		{
		IWriter address = writer.writeElement( "address" );
		if ( useType != null )
			address.writeAttribute( "useType", useType );

		if ( sortCode != null )
			address.writeAttribute( "sortCode", sortCode );
		
		// Written as the namespaced xml:lang attribute, while read asks for it by the plain name
		// "lang".
		if ( language != null )
			address.writeAttribute( "xml", "lang", language );
		
		if ( tModelKey != null )
			address.writeAttribute( "tModelKey", tModelKey );
		
		// The lines follow the attributes as child elements, in array order.
		for ( int i=0; i < addressLines.length; i++ )
			addressLines[i].write( address );
		}

	public void read( IReader reader ) throws IOException
		{
		useType = reader.readAttributeValue( "useType" );
		sortCode = reader.readAttributeValue( "sortCode" );
		tModelKey = reader.readAttributeValue( "tModelKey" );
		language = reader.readAttributeValue( "lang" );

		// Every addressLine child becomes an AddressLine in document order, and the class lookup
		// is cached in addressLineClass after the first read.
		addressLines = (AddressLine[]) UDDIUtil.readList( reader.getReaders( "addressLine" ), (addressLineClass == null? addressLineClass = classForName( "electric.uddi.AddressLine" ) : addressLineClass) );
		}

	static Class addressLineClass;
	static Class classForName( String classname )
		{
		try { return Class.forName( classname ); } 
		catch ( ClassNotFoundException exception )
			{ throw new NoClassDefFoundError( exception.getMessage() ); }
		}
	}
