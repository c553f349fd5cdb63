/*
 * Pairs an assertion with a completion status and with whether a given user owns each of its two
 * businesses, for reporting as an assertionStatusItem element and for filtering through
 * IFilterCriteria. The constructor asks the server about ownership once and copies the assertion's
 * lastModified time, so those fields do not follow later changes. The caller supplies the status
 * string, and isValidStatus accepts null plus the three values that Assertion.getStatus returns.
 * write emits the assertion without user names and lists the owned keys in a keysOwned element,
 * and read rebuilds the two ownership flags from it.
 */
package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.filters.IFilterCriteria;
import electric.util.array.ArrayUtil;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

import org.w3c.dom.Element;

public final class AssertionStatus implements IFilterCriteria, ISerializable, IUDDIConstants
	{
	private Assertion assertion;
	private String status;
	private boolean ownsFromKey;
	private boolean ownsToKey;
	private long lastModified;
	private boolean isDeleted = false;

	public AssertionStatus()
		{
		}
	
	public AssertionStatus( IUDDIServer server, String status, Assertion assertion, User user ) throws UDDIException
		{
		this.status = status;
		this.assertion = assertion;
		// A null key counts as not owned and skips the server call entirely.
		this.ownsFromKey = (assertion.getFromKey() != null && server.ownsBusiness( assertion.getFromKey(), user ));
		this.ownsToKey = (assertion.getToKey() != null && server.ownsBusiness( assertion.getToKey(), user ));
		this.lastModified = assertion.getLastModified();
		}
	
	public String toString()
		{
		try
			{
			IWriter writer = new LiteralWriter( DomUtils.getTempElement( "assertionStatusItem" ) );
			write( writer );
			return WriterUtils.toString( DomUtils.getFirstElement( writer.getElement() ), 0 );
			}
		catch ( IOException exception )
			{
			return exception.toString();
			}
		}

	public boolean equals( Object object )
		{
		if ( this == object )
			return true;
		
		if ( !(object instanceof AssertionStatus) )
			return false;

		AssertionStatus assertionStatus = (AssertionStatus) object;
		// lastModified is not compared, so two reports that differ only in time are equal.
		if ( !ArrayUtil.equals( assertion, assertionStatus.assertion ) )
			return false;
		
		if ( !ArrayUtil.equals( status, assertionStatus.status ) )
			return false;

		if ( ownsFromKey != assertionStatus.ownsFromKey )
			return false;
		
		if ( ownsToKey != assertionStatus.ownsToKey )
			return false;
		
		return true;
		}
	
	public Assertion getAssertion()
		{
		return assertion;
		}
	
	public String getStatus()
		{
		return status;
		}
	
	public boolean ownsFromKey()
		{
		return ownsFromKey;
		}
	
	public boolean ownsToKey()
		{
		return ownsToKey;
		}

	public long getLastModified()
		{
		return lastModified;
		}

	public boolean isDeleted()
		{
		// Reads the flag from the wrapped assertion, so a deletion marked on it after construction
		// shows up here.
		return assertion.isDeleted();
		}

	public String getKey()
		{
		return assertion.getAssertionKey();
		}

	public static boolean isValidStatus( String status )
		{
		// Null is accepted, which matches Assertion.matches treating a null status as matching any
		// status.
		if ( status == null )
			return true;
		
		if ( status.equals( "status:complete" ) )
			return true;
		
		if ( status.equals( "status:fromKey_incomplete" ) )
			return true;
		
		if ( status.equals( "status:toKey_incomplete" ) )
			return true;
		
		return false;
		}
	
	public void write( IWriter writer ) throws IOException
		{
		IWriter assertionStatusItem = writer.writeElement( "assertionStatusItem" );
		assertionStatusItem.writeAttribute( "completionStatus", status );
		assertion.write( assertionStatusItem, false, false );
		IWriter keysOwned = assertionStatusItem.writeElement( "keysOwned" );
		if ( ownsFromKey )
			keysOwned.writeString( "fromKey", assertion.getFromKey() );
		
		if ( ownsToKey )
			keysOwned.writeString( "toKey", assertion.getToKey() );
		}

	public void read( IReader reader ) throws IOException
		{
		// lastModified is not restored and stays zero, and each ownership flag depends only on
		// whether its child element is present, not on its value.
		status = DomUtils.getAttributeValue( reader.getElement(), "completionStatus" );
		IReader assertionReader = reader.getReader( "publisherAssertion" );
		assertion = new Assertion();
		assertion.read( assertionReader );
		Element keysOwned = reader.readElement( "keysOwned" );
		ownsFromKey = DomUtils.getElement( keysOwned, "fromKey" ) != null;
		ownsToKey = DomUtils.getElement( keysOwned, "toKey" ) != null;
		}
	}
