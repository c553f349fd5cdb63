/*
 * Holds a summary of a TModel, copied at construction: its key, name, first description text,
 * checked and deleted flags and modification time. It serializes to and from a tModelInfo element
 * through write and read, and toString renders that same element as XML text. Only the key and
 * name travel through XML, so an instance filled by read keeps the other fields at their defaults.
 */
package electric.uddi;

import electric.uddi.filters.IFilterCriteria;
import electric.util.named.INamed;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

public final class TModelInfo
	implements ISerializable, INamed, IFilterCriteria, IUDDIConstants
{
	/**
	 * Empty until the TModel constructor or read assigns it.
	 */
	private String tModelKey = "";
	private String name;
	private String description;
	private boolean checked;
	private boolean deleted;
	private long lastModified;

	public TModelInfo()
	{}


	public TModelInfo( TModel model )
	{
	   this.tModelKey = model.getTModelKey();
	   this.name = model.getName();
	   this.checked = model.isChecked();
	   this.deleted = model.isDeleted();
	   this.lastModified = model.getLastModified();

	   // Only the first description is kept; a model with no descriptions leaves description null.
	   if ( model.getDescriptions().length > 0 )
	      this.description = model.getDescriptions()[0].getText();
	}


	public String toString()
	{
	   try {
		  IWriter writer = new LiteralWriter( DomUtils.getTempElement( "TModelInfo" ) );
		  write( writer );

		  return WriterUtils.toString( writer.getElement(), 0 );
	   }
	   catch ( IOException e ) {
	      // A write failure is returned as the exception's text instead of being thrown.
	      return e.toString();
	   }
	}


	public String getTModelKey()
	{
	   return tModelKey;
	}


	/**
	 * Returns the same key as getTModelKey and getKey.
	 */
	public String gettModelKey()
	{
	   return tModelKey;
	}


	public String getKey()
	{
	   return tModelKey;
	}


	public boolean isDeleted()
	{
	   return deleted;
	}


	public long getLastModified()
	{
	   return lastModified;
	}


	public String getName()
	{
	   return name;
	}


	public String getDescription()
	{
	   return description;
	}


	public boolean isChecked()
	{
	   return checked;
	}


	public String getCheckedValue()
	{
	   if ( checked )
	      return "checked";

	   return "unchecked";
	}


	public void write( IWriter writer )
		throws IOException
	{
	   // Writes only the key attribute and the name element; description, flags and lastModified
	   // are not serialized.
	   IWriter entity = writer.writeElement( "tModelInfo" );

       // write attributes
       entity.writeAttribute( "tModelKey", tModelKey );

       // write elements
       entity.writeString( "name", name );
	}


	public void read( IReader reader )
		throws IOException
	{
	   tModelKey = reader.readAttributeValue( "tModelKey" );
	   name      = reader.readString( "name" );
	}

}
