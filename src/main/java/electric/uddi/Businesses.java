package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of businessEntities, serialized as a businessDetail. Each business is written with its
 * services and their bindings, keeping authorizedName and operator and leaving out userName.
 */
public class Businesses implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty businessDetail element.
	 */
	public Business list[] = new Business[0];

	public Businesses()
	{
	}

	public Businesses( Business[] list )
	{
		this.list = list;
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter businessDetail = writer.writeElement( "businessDetail" );
		for( int i=0; i<list.length; i++ )
		{
			// Each business goes directly under businessDetail with no wrapper per item; the flags
			// pick the form the class comment describes.
			list[ i ].write( businessDetail, true, false, false );
		}
	}

	public void read( IReader reader ) throws IOException
	{
		// The list is read from the given reader itself, not from a named child; the element class
		// is cached after the first lookup.
		list = (Business[])UDDIUtil.readList( reader, (businessClass != null) ? businessClass : (businessClass = loadClass( "electric.uddi.Business" )) );
	}

	static Class businessClass;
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
