package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The result of find_tModel: a list of tModelInfos, serialized as a tModelList.
 */
public final class TModelInfos implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty tModelInfos element.
	 */
	public TModelInfo list[] = new TModelInfo[0];
	public boolean truncated;

	public TModelInfos()
	{
	}

	public TModelInfos( TModelInfo[] list, boolean truncated )
	{
		this.list = list;
		// The array is kept, not copied, so later changes by the caller show up in the next write.
		this.truncated = truncated;
	}

	/**
	 * truncated="true" is written only when the list was cut short; tModelInfos is always written.
	 */
	public void write( IWriter writer ) throws IOException
	{
		IWriter tModelList = writer.writeElement( "tModelList" );
		if( truncated )
		{
			tModelList.writeAttribute( "truncated", "true" );
		}

		UDDIUtil.writeList( tModelList, "tModelInfos", list );
	}

	/**
	 * truncated is true only for the exact text "true". A missing tModelInfos element gives an
	 * empty list.
	 */
	public void read( IReader reader ) throws IOException
	{
		// Any other value, such as "True", "1" or a missing attribute, reads as false.
		truncated = "true".equals( reader.readAttributeValue( "truncated" ) );
		// The element class is looked up by name on the first read and cached in tModelInfoClass.
		list = (TModelInfo[])UDDIUtil.readList( reader.getReader( "tModelInfos" ), (tModelInfoClass != null) ? tModelInfoClass : (tModelInfoClass = loadClass( "electric.uddi.TModelInfo" )) );
	}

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
