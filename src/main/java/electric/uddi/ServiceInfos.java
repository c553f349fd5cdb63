package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The result of find_service: a list of serviceInfos, serialized as a serviceList.
 */
public final class ServiceInfos implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty serviceInfos element.
	 */
	public ServiceInfo list[] = new ServiceInfo[0];
	public boolean truncated;

	public ServiceInfos()
	{
	}

	public ServiceInfos( ServiceInfo[] list, boolean truncated )
	{
		this.list = list;
		// The array is kept, not copied, so later changes by the caller show up in the next write.
		this.truncated = truncated;
	}

	/**
	 * truncated="true" is written only when the list was cut short; serviceInfos is always written.
	 */
	public void write( IWriter writer ) throws IOException
	{
		IWriter serviceList = writer.writeElement( "serviceList" );
		if( truncated )
		{
			serviceList.writeAttribute( "truncated", "true" );
		}

		UDDIUtil.writeList( serviceList, "serviceInfos", list );
	}

	/**
	 * truncated is true only for the exact text "true". A missing serviceInfos element gives an
	 * empty list.
	 */
	public void read( IReader reader ) throws IOException
	{
		// Any other value, such as "True", "1" or a missing attribute, reads as false.
		truncated = "true".equals( reader.readAttributeValue( "truncated" ) );
		// The element class is looked up by name on the first read and cached in serviceInfoClass.
		list = (ServiceInfo[])UDDIUtil.readList( reader.getReader( "serviceInfos" ), (serviceInfoClass != null) ? serviceInfoClass : (serviceInfoClass = loadClass( "electric.uddi.ServiceInfo" )) );
	}

	static Class serviceInfoClass;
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
