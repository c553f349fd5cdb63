package electric.uddi;

import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;
import java.util.Date;

public final class OperationalInfo implements ISerializable, IUDDIConstants {

	private Date created;
    private Date modified;
    private Date modifiedIncludingChildren;
    private String nodeID;
    private String authorizedName;

	//coding..................................................................
	public String toString(){
        try {
          // Writes into a temporary operationalInfo wrapper and prints only its first child, so
          // the wrapper never shows in the output.
          IWriter writer = new LiteralWriter( DomUtils.getTempElement("operationalInfo"));
          write(writer);          
          return WriterUtils.toString( DomUtils.getFirstElement(writer.getElement()), 0 );        
          
        }catch(IOException exception){          
          // toString never throws; an IOException is returned as text.
          return exception.toString();
        }
	}

	public void write( IWriter writer ) throws IOException
	{

	}
	
	
	public void read( IReader reader ) throws IOException
	{
	}
	
	
}
