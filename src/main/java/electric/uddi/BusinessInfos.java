package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The result of find_business: a list of businessInfos, serialized as a businessList.
 */
public final class BusinessInfos implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty businessInfos element.
	 */
	public BusinessInfo list[] = new BusinessInfo[0];
	public boolean truncated;

	public BusinessInfos()
	{
	}

	public BusinessInfos( BusinessInfo[] list, boolean truncated )
	{
		// The array is kept, not copied, so later changes by the caller show up in the next write.
		this.list = list;
		this.truncated = truncated;
	}

	/**
	 * truncated="true" is written only when the list was cut short; businessInfos is always
	 * written.
	 */
	public void write( IWriter writer ) throws IOException
	{
		IWriter businessList = writer.writeElement( "businessList" );
		if( truncated )
		{
			businessList.writeAttribute( "truncated", "true" );
		}

		UDDIUtil.writeList( businessList, "businessInfos", list );
	}

	/**
	 * truncated is true only for the exact text "true". A missing businessInfos element gives an
	 * empty list.
	 */
	public void read( IReader reader ) throws IOException
	{
		// Any other value, such as "True", "1" or a missing attribute, reads as false.
		truncated = "true".equals( reader.readAttributeValue( "truncated" ) );
		// The element class is looked up by name on the first read and cached in
		// businessInfoClass.
		list = (BusinessInfo[])UDDIUtil.readList( reader.getReader( "businessInfos" ), (businessInfoClass != null) ? businessInfoClass : (businessInfoClass = loadClass( "electric.uddi.BusinessInfo" )) );
	}

	static Class businessInfoClass;
	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( ClassNotFoundException e )
		{
			// Rethrown as an Error so read, which declares only IOException, need not handle it.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
