/*
 * KeyBags wraps an array of KeyBag. It writes each one in turn with no enclosing element and reads
 * every keyBag child back into a new array through UDDIUtil.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public class KeyBags implements ISerializable
{
	public KeyBag list[] = new KeyBag[0];
	
	//constructors...........................................................
	public KeyBags()
	{}
	
	
	public KeyBags( KeyBag list[] )
	{
		// The caller's array itself is kept, not a copy, so later changes to that array show here.
		this.list = list;
	}
	
	
	//coding..................................................................
	public void write( IWriter writer )
		throws IOException
	{
		KeyBag.writeList( writer, list );
	}
	
	
	public void read( IReader reader )
		throws IOException
	{
        IReader readers[] = reader.getReaders( "keyBag" );
        list = (KeyBag[])UDDIUtil.readList( readers, KeyBag.class );
	}
	
}
