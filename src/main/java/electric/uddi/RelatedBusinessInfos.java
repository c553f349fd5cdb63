package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The result of find_relatedBusinesses: a list of relatedBusinessInfos, serialized as a
 * relatedBusinessList.
 */
public final class RelatedBusinessInfos implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty relatedBusinessInfos
	 * element.
	 */
	public RelatedBusinessInfo list[] = new RelatedBusinessInfo[0];
	/**
	 * Defaults to false, so a fresh instance writes no truncated attribute.
	 */
	public boolean truncated;

	public RelatedBusinessInfos()
	{
	}

	public RelatedBusinessInfos( RelatedBusinessInfo[] list, boolean truncated )
	{
		// The array is kept, not copied, so later changes by the caller show up in the next write.
		this.list = list;
		this.truncated = truncated;
	}

	/**
	 * truncated="true" is written only when the list was cut short; relatedBusinessInfos is always
	 * written.
	 */
	public void write( IWriter writer ) throws IOException
	{
		IWriter relatedBusinessList = writer.writeElement( "relatedBusinessList" );
		if( truncated )
		{
			relatedBusinessList.writeAttribute( "truncated", "true" );
		}

		UDDIUtil.writeList( relatedBusinessList, "relatedBusinessInfos", list );
	}

	/**
	 * truncated is true only for the exact text "true". A missing relatedBusinessInfos element
	 * gives an empty list.
	 */
	public void read( IReader reader ) throws IOException
	{
		// Any other value, such as "True", "1" or a missing attribute, reads as false.
		truncated = "true".equals( reader.readAttributeValue( "truncated" ) );
		// The element class is looked up by name on the first read and cached in
		// relatedBusinessInfoClass.
		list = (RelatedBusinessInfo[])UDDIUtil.readList( reader.getReader( "relatedBusinessInfos" ), (relatedBusinessInfoClass != null) ? relatedBusinessInfoClass : (relatedBusinessInfoClass = loadClass( "electric.uddi.RelatedBusinessInfo" )) );
	}

	static Class relatedBusinessInfoClass;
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
