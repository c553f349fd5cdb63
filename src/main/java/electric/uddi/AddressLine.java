/*
 * One line of a postal address: its text plus an optional keyName and keyValue pair. It is
 * serialized as an addressLine element whose text content is the line and whose attributes carry
 * the pair, and each instance has its own generated UUID that is never serialized and cannot be
 * replaced.
 */
package electric.uddi;

import electric.util.UUID;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class AddressLine implements ISerializable, IUDDIConstants
	{
	private String text;
	private String keyName;
	private String keyValue;
	private String uuid = new UUID().getKey();
	
	public AddressLine()
		{
		}
	
	public AddressLine( String addressLine )
		{
		this.text = addressLine;
		}
	
	public String toString()
		{
		return "AddressLine( " + text + ", keyName=" + keyName + ", keyValue=" + keyValue + " )";
		}

	public String getUuid()
		{
		return uuid;
		}

	public String getText()
		{
		return text;
		}
	
	public void setText( String addressLine )
		{
		this.text = addressLine;
		}
	
	public String getKeyName()
		{
		return keyName;
		}
	
	public void setKeyName( String keyName )
		{
		this.keyName = keyName;
		}
	
	public String getKeyValue()
		{
		return keyValue;
		}
	
	public void setKeyValue( String keyValue )
		{
		this.keyValue = keyValue;
		}

	public void write( IWriter writer ) throws IOException
		{
		IWriter addressLine = writer.writeElement( "addressLine" );
		// The text is written first, and each attribute is left out when its value is null.
		addressLine.writeString( text );
		if ( keyName != null )
			addressLine.writeAttribute( "keyName", keyName );
		
		if ( keyValue != null )
			addressLine.writeAttribute( "keyValue", keyValue );
		}

	public void read( IReader reader ) throws IOException
		{
		// All three values are read whether or not they were written, so a missing attribute
		// replaces any earlier value with whatever readAttributeValue returns.
		text = reader.readString();
		keyName = reader.readAttributeValue( "keyName" );
		keyValue = reader.readAttributeValue( "keyValue" );
		}
	}
