/*
 * A keyBag holds a deleted flag and a list of key strings that are all written under one element
 * name, the uddiKey. write emits the flag first and then one child per key named by uddiKey. read
 * rebuilds the flag and the keys from those children and takes uddiKey back from the child names.
 */
package electric.uddi;

import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public class KeyBag implements ISerializable
{
	private boolean deleted = false;
	private String uddiKey;
	private String keys[] = new String[0];
	
	
	//constructors...............................................................
	public KeyBag()
	{}	
	
	
	public KeyBag( String uddiKey, boolean deleted )
	{
		this.uddiKey = uddiKey;
	    this.deleted = deleted;
	}
		
	
	//access..................................................................
	public boolean isDeleted()
	{
		return deleted;	
	}
	
	
	public void setDeleted( boolean deleted )
	{
		this.deleted = deleted;	
	}
    
    
    public String getUddiKey()
    {
        return uddiKey;    
    }
    
    
    public void setUddiKey( String uddiKey )
    {
        this.uddiKey = uddiKey;    
    }
    
    
    public void addKey( String key )
    {
        // ArrayUtil.addElement gives back the extended array, which must be reassigned to keys.
        // Starting from an empty array keeps keys non-null.
        keys = (String[])ArrayUtil.addElement( keys, key );    
    }


    //coding...................................................................
	public void write( IWriter writer )
		throws IOException
	{
		IWriter keyBag = writer.writeElement( "keyBag" );
		// For uddiKey businessKey and keys a and b, this writes deleted false and then businessKey
		// a and businessKey b as children.
		keyBag.writeString( "deleted", String.valueOf( deleted ) );
		for ( int i=0; i < keys.length; i++ )
			keyBag.writeString( uddiKey, keys[i] );
	}
	
	
	public void read( IReader reader )
		throws IOException
	{
		// Boolean.valueOf yields true only for the text true in any case, so a missing or other
		// value reads as false.
		deleted = Boolean.valueOf( reader.readString( "deleted" ) ).booleanValue();
		// Clearing first stops a reused bag from appending to the keys of an earlier read.
		keys = new String[0];
		IReader readers[] = reader.getReaders();
		for ( int i=0; i < readers.length; i++ )
			if ( !readers[i].readName().equals( "deleted" ) )
			{
				// Every child other than deleted sets uddiKey, so the last child's name wins. With
				// no key children, uddiKey keeps whatever it held before.
				uddiKey = readers[i].readName();
				addKey( readers[i].readString() );
			}
	}
	
	
	public static void writeList( IWriter writer, KeyBag keyBags[] )
		throws IOException
	{
		for ( int i=0; i < keyBags.length; i++ )
			keyBags[i].write( writer );
	}
	
}
