package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of businessServices, serialized as a serviceDetail. Each service is written with its
 * bindings and without userName.
 */
public final class Services implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty serviceDetail element.
	 */
	public Service list[] = new Service[0];

	public Services()
	{
	}

	public Services( Service[] list )
	{
		this.list = list;
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter serviceDetail = writer.writeElement( "serviceDetail" );
		for( int i=0; i<list.length; i++ )
		{
			// Each service goes directly under serviceDetail with no wrapper per item; the flags
			// pick the form the class comment describes.
			list[ i ].write( serviceDetail, true, false );
		}
	}

	public void read( IReader reader ) throws IOException
	{
		// The list is read from the given reader itself, not from a named child; the element class
		// is cached after the first lookup.
		list = (Service[])UDDIUtil.readList( reader, (serviceClass != null) ? serviceClass : (serviceClass = loadClass( "electric.uddi.Service" )) );
	}

	static Class serviceClass;
	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( ClassNotFoundException e )
		{
			// Rethrown as an Error so read need not handle it.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
