package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of tModels, serialized as a tModelDetail. userName is left out.
 */
public final class TModels implements ISerializable, IUDDIConstants
{
	/**
	 * Public and starts empty, so write on a fresh instance emits an empty tModelDetail element.
	 */
	public TModel list[] = new TModel[0];

	public TModels()
	{
	}

	public TModels( TModel[] list )
	{
		this.list = list;
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter tModelDetail = writer.writeElement( "tModelDetail" );
		for( int i=0; i<list.length; i++ )
		{
			// Each tModel goes directly under tModelDetail with no wrapper per item.
			list[ i ].write( tModelDetail, false );
		}
	}

	public void read( IReader reader ) throws IOException
	{
		// The list is read from the given reader itself, not from a named child; the element class
		// is cached after the first lookup.
		list = (TModel[])UDDIUtil.readList( reader, (tModelClass != null) ? tModelClass : (tModelClass = loadClass( "electric.uddi.TModel" )) );
	}

	static Class tModelClass;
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
