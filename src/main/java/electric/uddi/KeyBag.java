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
	/**
	 * Starts as an empty array, not null, so addKey always has something to append to.
	 */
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
        // Adds one entry per call; duplicate keys are not checked here.
        keys = (String[])ArrayUtil.addElement( keys, key );    
    }


    //coding...................................................................
	public void write( IWriter writer )
		throws IOException
	{
	}
	
	
	public void read( IReader reader )
		throws IOException
	{
		
	}
	
	
	/**
	 * The array and every element must be non-null, or this throws NullPointerException.
	 */
	public static void writeList( IWriter writer, KeyBag keyBags[] )
		throws IOException
	{
		for ( int i=0; i < keyBags.length; i++ )
			keyBags[i].write( writer );
	}
	
}
