package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of assertionStatusItems, serialized as an assertionStatusReport.
 */
public final class AssertionStatusReport implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty assertionStatusReport
	 * element.
	 */
	public AssertionStatus list[] = new AssertionStatus[0];

	public AssertionStatusReport()
	{
	}

	public AssertionStatusReport( AssertionStatus[] list )
	{
		this.list = list;
	}

	public void write( IWriter writer ) throws IOException
	{
		UDDIUtil.writeList( writer, "assertionStatusReport", list );
	}

	public void read( IReader reader ) throws IOException
	{
		// The element class is resolved by name on the first read and cached in
		// assertionStatusClass, so later reads skip the lookup.
		list = (AssertionStatus[])UDDIUtil.readList( reader, (assertionStatusClass != null) ? assertionStatusClass : (assertionStatusClass = loadClass( "electric.uddi.AssertionStatus" )) );
	}

	static Class assertionStatusClass;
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
