/*
 * Models one tModel reference: the referenced tModelKey, its own descriptions, and optional
 * instance details made of further descriptions, an overview document and a parameter string.
 * write emits a tModelInstanceInfo element and nests instanceDetails only when some detail is
 * present. read reverses this and fills the detail fields only if that child exists. The
 * description arrays start empty and are reassigned from ArrayUtil results when descriptions are
 * added or removed.
 */
package electric.uddi;

import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class TModelInstance
	implements ISerializable, IUDDIConstants
{
	private String instanceKey;
	private String bindingKey;

	/**
	 * Start as empty arrays so getDescription and write can read length without a null check, as
	 * long as no null array is set.
	 */
	private Description[] descriptions = {};
	private Description[] instanceDescriptions = {};

	private String tModelKey;

	private Overview instanceOverview;

	private String instanceParms;

	public TModelInstance() {}


	public TModelInstance( String tModelKey )
	{
		this.tModelKey = tModelKey;
	}

	public String toString()
	{
		return "TModelInstance( tModelKey: " + tModelKey + " )";
	}

	/**
	 * Hashes the key alone, so tModelKey must be set before an instance is used as a hash key;
	 * equals is not overridden here.
	 */
	public int hashCode()
	{
		return tModelKey.hashCode();
	}


	public void setTModelKey( String key )
	{
		tModelKey = key;
	}


	public String getTModelKey()
	{
		return tModelKey;
	}


	public String getInstanceKey()
	{
		return instanceKey;
	}


	public void setInstanceKey( String key )
	{
		instanceKey = key;
	}


	public String getBindingKey()
	{
		return bindingKey;
	}


	public void setBindingKey( String key )
	{
		bindingKey = key;
	}


	public Description[] getDescriptions()
	{
		return descriptions;
	}


	public String getDescription()
	{
		// An empty list yields an empty string rather than null; otherwise the first description's
		// text is returned.
		if ( descriptions.length < 1 )
			return "";

		return descriptions[0].getText();
	}


	public void setDescriptions( Description[] list )
	{
		descriptions = list;
	}


	public void addDescription( Description description )
	{
		// Assigns the array ArrayUtil returns back to the field.
		descriptions = (Description[]) ArrayUtil.addElement( descriptions, description );
	}


	public void removeDescription( Description description )
	{
		descriptions = (Description[]) ArrayUtil.removeElement( descriptions, description );
	}


	public void addInstanceDescription( Description description )
	{
		instanceDescriptions = (Description[]) ArrayUtil.addElement( instanceDescriptions, description );
	}


	public Description[] getInstanceDescriptions()
	{
		return instanceDescriptions;
	}


	public void setInstanceDescriptions( Description[] list )
	{
		instanceDescriptions = list;
	}


	public void setInstanceOverview( Overview overview )
	{
		instanceOverview = overview;
	}


	public Overview getInstanceOverview()
	{
		return instanceOverview;
	}


	public void setInstanceParms( String parms )
	{
		instanceParms = parms;
	}


	public String getInstanceParms()
	{
		return instanceParms;
	}


	public void write( IWriter writer )
		throws IOException
	{
	   IWriter entity = writer.writeElement( "tModelInstanceInfo" );

	   // write attributes
	   entity.writeAttribute( "tModelKey", tModelKey );

	   // write elements
	   Description.writeList( entity, descriptions );

	   // write instanceDetails
	   if ( instanceDescriptions.length > 0 ||
	        instanceOverview != null || instanceParms != null )
	   {
	      // Reached only when instance descriptions, an overview or parameters are present, so an
	      // instance with none of them writes no instanceDetails element.
	      IWriter instance = entity.writeElement( "instanceDetails" );

	      Description.writeList( instance, instanceDescriptions );

	      if ( instanceOverview != null )
	   		 instanceOverview.write( instance );

	      if ( instanceParms != null )
	         instance.writeString( "instanceParms", instanceParms );
	   }
	}


	public void read( IReader reader )
		throws IOException
	{
	   tModelKey = reader.readAttributeValue( "tModelKey" );
	   descriptions = Description.readList( reader );

	   // A missing instanceDetails child leaves the detail fields as they were, for example empty
	   // instanceDescriptions on a new instance.
	   IReader instanceDetailsXML = reader.getReader( "instanceDetails" );
		if ( instanceDetailsXML != null )
		{
	      instanceDescriptions = Description.readList( instanceDetailsXML );

	      // The overview is rebuilt only when an overviewDoc child exists; otherwise
	      // instanceOverview is left unchanged.
	      IReader overviewXML = instanceDetailsXML.getReader( "overviewDoc" );
			if ( overviewXML != null )
			{
				instanceOverview = new Overview();
				instanceOverview.read( overviewXML );
			}

			instanceParms = instanceDetailsXML.readString( "instanceParms" );
		}
	}

}
