/*
 * Holds a list of subscriptions and a truncated flag, and converts the list to and from a
 * subscriptions element, with each subscription written in order by its own write. The truncated
 * flag is set only through the constructor and is neither written nor read.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class Subscriptions implements ISerializable, IUDDIConstants 
{
	/**
	 * Starts empty, so write on a fresh instance emits an empty subscriptions element.
	 */
	public Subscription list[] = new Subscription[0];
	public boolean truncated;
	
	public Subscriptions()
	{
	}

	public Subscriptions( Subscription[] list )
	{
		this( list, false );
	}
	
	public Subscriptions( Subscription[] list, boolean truncated )
	{
		this.list = list;
		this.truncated = truncated;
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter subscriptionsElement = writer.writeElement( "subscriptions" );
		for( int i=0; i<list.length; i++ )
		{
			list[ i ].write( subscriptionsElement );
		}
	}
    
	public void read( IReader reader ) throws IOException
	{
		// The Subscription class is loaded by name on first read and cached in the static field.
		list = (Subscription[])UDDIUtil.readList( reader, (subscriptionClass != null) ? subscriptionClass : (subscriptionClass = loadClass( "electric.uddi.Subscription" )) );
	}
	static Class subscriptionClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error.
	 */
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
