/*
 * Identifier is a KeyedReference that reads and writes a keyedReference element and is listed
 * under an identifierBag through UDDIUtil. It adds a stricter equals and a reader that returns
 * null when no keyedReference child is present.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.dom.DomUtils;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

import org.w3c.dom.Element;

public final class Identifier extends KeyedReference 
	implements IUDDIConstants
{
	
	//constructors..........................................................................
	public Identifier()
	{}	
	
	
	public Identifier( String keyName, String keyValue )
	{
		super(keyName, keyValue);
	}
	
	
	public Identifier( String keyName, String keyValue, String tModelKey )
	{
		super(keyName, keyValue, tModelKey);
	}
	
	
	//access............................................................................
	public String toString()
	{
		return "Identifier( name: "+name+", value: "+value+", tModelKey: "+tModelKey+" )";
	}
	
	//overrides.........................................................................
	/**
	 * returns true if two Identifiers are equal
	 */
	public boolean equals( Object object )
	{
		// Both sides must be Identifiers, so an Identifier never equals a plain KeyedReference
		// with the same fields, even though KeyedReference.equals on its own would accept that
		// pair.
		return object instanceof Identifier && super.equals( object );
	}
	
	
	/**
	 * writes list of identifiers
	 */
	public static void writeList( IWriter writer, Identifier identifiers[] )
		throws IOException
	{
		UDDIUtil.writeList( writer, "identifierBag", identifiers );
	}
	
	
	/**
	 * reads list of identifiers
	 */
	public static Identifier[] readList( IReader reader )
	{	
		return (Identifier[])UDDIUtil.readList( reader, Identifier.class );
	}
	
	
	/**
	 * reads a keyedReference
	 */
	public static Identifier readIdentifier( IReader reader )
		throws IOException
	{
		Element element = reader.getElement();
		// The child is looked for under the current element first. When it is missing the method
		// returns null rather than an empty Identifier, so callers must check for null.
		if ( DomUtils.getElement( element, "keyedReference" ) == null )
			return null;
			
		Identifier identifier = new Identifier();
		
		identifier.read( reader.getReader( "keyedReference" ));
		
		return identifier;
	}
}
