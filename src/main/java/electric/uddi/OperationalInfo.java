/*
 * OperationalInfo records, for one entity key, when the entity was created, modified and modified
 * including children, plus a node ID and an authorized name, and converts this to and from an
 * operationalInfo element. Dates pass through a per-instance XSDDateFormat. write formats each
 * non-null date into a child element. read parses them back and turns any missing one into null,
 * so zero times given to the constructor come back as absent elements and null fields.
 */
package electric.uddi;

import electric.util.time.XSDDateFormat;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;
import java.util.Date;

public final class OperationalInfo implements ISerializable, IUDDIConstants {

	private String entityKey;
	private Date created;
    private Date modified;
    private Date modifiedIncludingChildren;
    private String nodeID;
    private String authorizedName;
    /**
     * Each instance creates its own formatter, which both write and readDate use.
     */
    private XSDDateFormat format = new XSDDateFormat();

	public OperationalInfo(){
	}

	/**
	 * A time of 0 is one the entity does not keep, and is left out.
	 */
	public OperationalInfo( String entityKey, long created, long modified, long modifiedIncludingChildren, String nodeID, String authorizedName ){
		this.entityKey = entityKey;
		this.created = created == 0 ? null : new Date( created );
		this.modified = modified == 0 ? null : new Date( modified );
		this.modifiedIncludingChildren = modifiedIncludingChildren == 0 ? null : new Date( modifiedIncludingChildren );
		this.nodeID = nodeID;
		this.authorizedName = authorizedName;
	}

	public String getEntityKey(){
		return entityKey;
	}

	public Date getCreated(){
		return created;
	}

	public Date getModified(){
		return modified;
	}

	public Date getModifiedIncludingChildren(){
		return modifiedIncludingChildren;
	}

	public String getNodeID(){
		return nodeID;
	}

	public String getAuthorizedName(){
		return authorizedName;
	}

	//coding..................................................................
	public String toString(){
        try {
          // Writing into a temporary operationalInfo element and then taking its first child
          // element gives just the element that write produced, and only that element is rendered.
          IWriter writer = new LiteralWriter( DomUtils.getTempElement("operationalInfo"));
          write(writer);          
          return WriterUtils.toString( DomUtils.getFirstElement(writer.getElement()), 0 );        
          
        }catch(IOException exception){          
          return exception.toString();
        }
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter info = writer.writeElement( "operationalInfo" );
		info.writeAttribute( ENTITY_KEY, entityKey );
		if ( created != null )
			info.writeString( "created", format.format( created ) );
		if ( modified != null )
			info.writeString( "modified", format.format( modified ) );
		if ( modifiedIncludingChildren != null )
			info.writeString( "modifiedIncludingChildren", format.format( modifiedIncludingChildren ) );
		// Unlike the dates, nodeID and the authorized name are written even when they are null.
		info.writeString( "nodeID", nodeID );
		info.writeString( AUTHORIZED_NAME, authorizedName );
	}
	
	
	public void read( IReader reader ) throws IOException
	{
		entityKey = reader.readAttributeValue( ENTITY_KEY );
		created = readDate( reader, "created" );
		modified = readDate( reader, "modified" );
		modifiedIncludingChildren = readDate( reader, "modifiedIncludingChildren" );
		nodeID = reader.readString( "nodeID" );
		authorizedName = reader.readString( AUTHORIZED_NAME );
	}

	private Date readDate( IReader reader, String name ) throws IOException
	{
		String text = reader.readString( name );
		// When the created child is missing, text is null and the field becomes null. Otherwise
		// parse turns the formatted text back into a Date.
		return text == null ? null : format.parse( text );
	}
	
	
}
