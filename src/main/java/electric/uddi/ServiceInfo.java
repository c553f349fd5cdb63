/*
 * Holds a summary of one service and converts it to and from a serviceInfo XML element. The
 * summary is its business and service keys, its name and description lists, and its deletion and
 * modification data, and it is usually copied from a Service. write emits the two keys as
 * attributes, then the name and description lists, and read takes them back in the same shape.
 * toString reuses write against a temporary element, so the text matches the serialized form. Only
 * the keys, names and descriptions pass through XML; the deleted flag and timestamps come only
 * from the Service constructor.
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

/**
 * The serviceInfo element describes a service.
 */
public final class ServiceInfo implements ISerializable, INamed, IFilterCriteria, IUDDIConstants 
{
    /**
     * The keys start as empty strings and the lists as empty arrays, so the getters and the length
     * checks in getName and getDescription work on a fresh instance.
     */
    private String businessKey = "";
    private String serviceKey = "";
	private Name names[] = new Name[0];
	private Description descriptions[] = new Description[0];
	private boolean isDeleted = false;
	private long lastModified;
	private long childrenModifed;
	
    public ServiceInfo()
    {
    	
    }
    
    public ServiceInfo( Service service )
    {
    	businessKey = service.getBusinessKey();
    	serviceKey = service.getServiceKey();
    	// Stores whatever arrays the Service returns for its names and descriptions.
    	names = service.getNames();
    	descriptions = service.getDescriptions();
    	isDeleted  = service.isDeleted();
    	lastModified  = service.getLastModified();
    	childrenModifed  = service.getChildrenModifed();
    }
    
    public String toString()
	{
    	try
    	{
    		// An IOException from writing is returned as its own text, so toString does not throw
    		// it.
    		IWriter writer = new LiteralWriter( DomUtils.getTempElement( "ServiceInfo" ) );
    		write( writer );
        	return WriterUtils.toString( writer.getElement(), 0 );
    	}
    	catch( IOException e )
    	{
    		return e.toString();
    	}
	}
    
	public String getServiceKey()
	{
		return serviceKey;
	}

	public String getKey()
	{
		return serviceKey;
	}

	public boolean isDeleted()
	{
		return isDeleted;
	}

	public String getName()
	{
		// Gives only the first name's text, and null rather than a string when the list is empty;
		// getDescription below follows the same rule.
		return names.length == 0 ? null : names[0].getText();
	}

	public Name[] getNames()
	{
		return names;
	}

	public String getDescription()
	{
		return descriptions.length == 0 ? null : descriptions[0].getText();
	}

	public Description[] getDescriptions()
	{
		return descriptions;
	}

	public String getBusinessKey() 
	{
        return businessKey;
	}

	public long getLastModified()
	{
		return lastModified;
	}

	public long getChildrenModifed()
	{
		return childrenModifed;
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter serviceInfoElement = writer.writeElement( "serviceInfo" );

		serviceInfoElement.writeAttribute( "serviceKey", serviceKey );
		serviceInfoElement.writeAttribute( "businessKey", businessKey );
		
		Name.writeList( serviceInfoElement, names );
		Description.writeList( serviceInfoElement, descriptions );
	}
    
	public void read( IReader reader ) throws IOException
	{
		// Reads the attributes first and then both lists from the same reader, mirroring the order
		// in write.
		serviceKey = reader.readAttributeValue( "serviceKey" );
		businessKey = reader.readAttributeValue( "businessKey" );
		
		names = Name.readList( reader );
		descriptions = Description.readList( reader );
	}
}
