package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The result of get_registeredInfo: the businesses and tModels of a publisher, serialized as a
 * registeredInfo holding a businessInfos and a tModelInfos element.
 */
public final class Registered implements ISerializable, IUDDIConstants
{
	/**
	 * Public and start empty, so write on a fresh instance emits two empty lists.
	 */
	public BusinessInfo businessInfos[] = new BusinessInfo[0];
	public TModelInfo tModelInfos[] = new TModelInfo[0];

	public Registered()
	{
	}

	public Registered( BusinessInfo[] businessInfos, TModelInfo[] tModelInfos )
	{
		this.businessInfos = businessInfos;
		// Both arrays are kept as given, not copied.
		this.tModelInfos = tModelInfos;
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter registeredInfo = writer.writeElement( "registeredInfo" );
		// Both lists are always written, even when empty, businessInfos first.
		UDDIUtil.writeList( registeredInfo, "businessInfos", businessInfos );
		UDDIUtil.writeList( registeredInfo, "tModelInfos", tModelInfos );
	}

	/**
	 * A missing businessInfos or tModelInfos element gives an empty list.
	 */
	public void read( IReader reader ) throws IOException
	{
		// Each list is found by its element name, and each element class is looked up once and
		// cached in its own field.
		businessInfos = (BusinessInfo[])UDDIUtil.readList( reader.getReader( "businessInfos" ), (businessInfoClass != null) ? businessInfoClass : (businessInfoClass = loadClass( "electric.uddi.BusinessInfo" )) );
		tModelInfos = (TModelInfo[])UDDIUtil.readList( reader.getReader( "tModelInfos" ), (tModelInfoClass != null) ? tModelInfoClass : (tModelInfoClass = loadClass( "electric.uddi.TModelInfo" )) );
	}

	static Class businessInfoClass;
	static Class tModelInfoClass;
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
