/*
 * Wraps one filter command and converts it to and from a subscriptionFilter element whose child is
 * the command's own element. read picks the command class from that child's tag through
 * Messages.newInstance, then lets the new command read itself; write does the reverse. toString
 * gives the XML text, or an empty string when no command is set.
 */
package electric.uddi;

import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

import org.w3c.dom.Element;

public class SubscriptionFilter implements ISerializable
{
	private ISubscriptionFilter command;
	
	public SubscriptionFilter()
	{
	}

	public SubscriptionFilter( ISubscriptionFilter command )
	{
		this.command = command;
	}

    public String toString()
	{
    	if( command == null )
    	{
    		return "";
    	}
    	
    	try
    	{
	    	IWriter writer = new LiteralWriter();
	    	write( writer );
	    	return WriterUtils.toString( writer.getElement(), 0 );
    	}
    	catch( IOException e )
    	{
    		return e.toString();
    	}
	}

	public ISubscriptionFilter getCommand()
	{
		return command;
	}

	public void setCommand( ISubscriptionFilter command )
	{
		this.command = command;
	}

    /**
     * command must be set, or the call fails.
     */
    public void write( IWriter writer ) throws IOException
	{
		IWriter subscriptionFilterElement = writer.writeElement( "subscriptionFilter" );
		command.write( subscriptionFilterElement );
    }
    
    public void read( IReader reader ) throws IOException
	{
		Element document = reader.getElement();
		Element element = DomUtils.getFirstElement( document );
		
		String tag = element.getNodeName();
		
		// The tag of the first child element decides the command type, and any later children are
		// ignored.
		command = (ISubscriptionFilter)Messages.newInstance( tag );
		
		// Looks the tag up again so the command reads from its own element, not from the wrapper.
		IReader subscriptionFilterReader = reader.getReader( tag );
		command.read( subscriptionFilterReader );
	}
}
