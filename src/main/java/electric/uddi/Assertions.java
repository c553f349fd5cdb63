package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of publisherAssertions, serialized as a publisherAssertions element. Each assertion is
 * written without fromUser, toUser and userName, which only the registry keeps.
 */
public final class Assertions implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty publisherAssertions
	 * element.
	 */
	public Assertion list[] = new Assertion[0];

	public Assertions()
	{
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter publisherAssertions = writer.writeElement( "publisherAssertions" );
		for( int i=0; i<list.length; i++ )
		{
			// Each assertion goes directly under publisherAssertions with no wrapper per item; the
			// two false flags pick the client form the class comment describes.
			list[ i ].write( publisherAssertions, false, false );
		}
	}

	public void read( IReader reader ) throws IOException
	{
		// The list is read from the given reader itself, not from a named child; the element class
		// is looked up once and cached.
		list = (Assertion[])UDDIUtil.readList( reader, (assertionClass != null) ? assertionClass : (assertionClass = loadClass( "electric.uddi.Assertion" )) );
	}

	static Class assertionClass;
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
