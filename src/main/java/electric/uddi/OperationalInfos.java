package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of operationalInfos, serialized as an operationalInfos element.
 */
public final class OperationalInfos implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty operationalInfos element.
	 */
	public OperationalInfo list[] = new OperationalInfo[0];

	public OperationalInfos()
	{
	}

	/**
	 * The array is kept as given, not copied.
	 */
	public OperationalInfos( OperationalInfo[] list )
	{
		this.list = list;
	}

	public void write( IWriter writer ) throws IOException
	{
		// write adds the operationalInfos element, while read expects the reader to be that
		// element already.
		UDDIUtil.writeList( writer, "operationalInfos", list );
	}

	public void read( IReader reader ) throws IOException
	{
		// The element class is looked up by name on the first read and cached in
		// operationalInfoClass.
		list = (OperationalInfo[])UDDIUtil.readList( reader, (operationalInfoClass != null) ? operationalInfoClass : (operationalInfoClass = loadClass( "electric.uddi.OperationalInfo" )) );
	}

	static Class operationalInfoClass;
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
