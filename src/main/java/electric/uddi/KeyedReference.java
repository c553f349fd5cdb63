/*
 * A keyedReference holds a name, a value and an optional tModelKey, read from and written to the
 * keyName, keyValue and tModelKey attributes. equals and hashCode compare references by value,
 * under rules that depend on the tModelKey. write supplies a fixed default tModelKey when none is
 * set.
 */
package electric.uddi;

import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public class KeyedReference implements ISerializable, IUDDIConstants
{
	protected String name;
	protected String value;
	protected String tModelKey;
	
	//constructors..........................................................................
	public KeyedReference()
	{}
	
	
	public KeyedReference( String name, String value )
	{
		this.name = name;
		this.value = value;
	}
	
	
	public KeyedReference( String name, String value, String tModelKey )
	{
		this.name = name;
		this.value = value;
		this.tModelKey = tModelKey;
	}
	
	//overrides.............................................................................
	public boolean equals( Object object )
	{
		if ( this == object )
			return true;

		if ( !(object instanceof KeyedReference ))
			return false;
		
		KeyedReference reference = (KeyedReference)object;
		
		// tModelKeys are compared ignoring case, but only when both sides have one; a missing key
		// on either side skips this check.
		if ( tModelKey != null && reference.tModelKey != null )
			if ( !tModelKey.toLowerCase().equals( reference.tModelKey.toLowerCase()) )
				return false;
		
		// Apart from identity, a match needs a value and a tModelKey on both sides; if any of
		// these is null the method falls through to false. Under the fixed key the names must also
		// match through ArrayUtil.equals, and that key check is case-sensitive and looks only at
		// this object's key. Under any other key equal values are enough, so name A value 1 equals
		// name B value 1.
		if ( value != null && reference.value != null  )
			if ( tModelKey != null && reference.tModelKey != null )
				if ( tModelKey.equals( "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4" ))
					return ArrayUtil.equals( name, reference.name ) && value.equals( reference.value );
				else
					return value.equals( reference.value );
		
		return false;
	}
	
	
	public int hashCode()
	{
		// The value alone, since equal references may differ in name.
		return value != null ? value.hashCode() : 0;
	}
	
	
	//access................................................................................
	/**
	 * set the local name
	 */
	public void setName( String name )
	{
		this.name = name;
	}
	
	
	/**
	 * gets the local name
	 */
	public String getName()
	{
		return name;
	}
	
	
	/**
	 * set the value
	 */
	public void setValue( String value )
	{
		this.value = value;
	}
	
	
	/**
	 * gets the value
	 */
	public String getValue()
	{
		return value;
	}
	
	
	/**
	 * set the tModelkey of KR
	 */
	public void setTModelKey( String  key )
	{
		tModelKey = key;
	}
	
	
	/**
	 * gets the tModelkey of KR
	 */
	public String getTModelKey()
	{
		return tModelKey;
	}
	
	//coding..................................................................
	
	public void write( IWriter writer )
		throws IOException
	{
		IWriter keyedReferenceWriter = writer.writeElement( "keyedReference" );
		
		keyedReferenceWriter.writeAttribute( "keyName", name );
		keyedReferenceWriter.writeAttribute( "keyValue", value );
		
		// With no tModelKey, the output carries the same fixed key that equals treats specially,
		// so a reference read back after writing has that key rather than null.
		if ( tModelKey != null )
			keyedReferenceWriter.writeAttribute( "tModelKey", tModelKey );
		else
			keyedReferenceWriter.writeAttribute( "tModelKey", "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4" );
	}
	
	
	public void read( IReader srcreader ) throws IOException
	{
		name = srcreader.readAttributeValue( "keyName" );
		value = srcreader.readAttributeValue( "keyValue" );
		tModelKey = srcreader.readAttributeValue( "tModelKey" );
	}
}
