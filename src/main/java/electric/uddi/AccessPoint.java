/*
 * Holds one UDDI access point, which is an address plus an optional URL type, and maps it to and
 * from an accessPoint XML element through the write and read pair. Equality and hashing use only
 * address and URLType, so the separately stored accesspointKey never affects comparisons.
 */
package electric.uddi;

import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class AccessPoint implements ISerializable, IUDDIConstants
	{
	private String address;
	private String URLType;
	/**
	 * Neither written nor read by the XML methods and left out of equals, so read leaves any
	 * earlier value in place.
	 */
	private String accesspointKey;
	
	public AccessPoint()
		{
		}

	public AccessPoint( String address, String URLType )
		{
		this.address = address;
		this.URLType = URLType;
		}

	public String toString()
		{
		return "AccessPoint( address: " + address + ", URLType: " + URLType + " )";
		}

	public boolean equals( Object object )
		{
		if ( this == object )
			return true;

		if ( !(object instanceof AccessPoint) )
			return false;

		AccessPoint accessPoint = (AccessPoint) object;
		return ArrayUtil.equals( accessPoint.address, address ) && ArrayUtil.equals( accessPoint.URLType, URLType );
		}
	
	/**
	 * Kept consistent with equals: both use only address and URLType, either of which may be null.
	 */
	public int hashCode()
		{
		return (address != null ? address.hashCode() : 0) + (URLType != null ? URLType.hashCode() : 0);
		}

	public String getAccesspointKey()
		{
		return accesspointKey;
		}
	
	public void setAccesspointKey( String accesspointKey )
		{
		this.accesspointKey = accesspointKey;
		}
	
	public void setAddress( String address )
		{
		this.address = address;
		}
	
	public String getAddress()
		{
		return address;
		}
	
	public void setURLType( String URLType )
		{
		this.URLType = URLType;
		}
	
	public String getURLType()
		{
		return URLType;
		}
	
	public void write( IWriter writer ) throws IOException
		{
		IWriter accessPoint = writer.writeElement( "accessPoint" );
		// The attribute is left out when URLType is null, and the address becomes the element's
		// text either way.
		if ( URLType != null )
			accessPoint.writeAttribute( "URLType", URLType );
		accessPoint.writeString( address );
		}

	public void read( IReader reader ) throws IOException
		{
		// Reads the attribute first and then the text, mirroring how write lays out the element.
		URLType = reader.readAttributeValue( "URLType" );
		address = reader.readString();
		}
	}
