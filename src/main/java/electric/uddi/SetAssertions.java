/*
 * Publication command that replaces the whole set of publisher assertions for the authorized
 * publisher. invoke works inside one transaction: it deletes every assertion that GetAssertions
 * currently reports, adds each assertion held by this command, checks the publisher's limits,
 * commits, and returns a fresh query. Any failure rolls back; a UDDIException passes through
 * unchanged and any other throwable is wrapped in one. write and read carry the assertions as
 * publisherAssertion children of a set_publisherAssertions element.
 */
package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

public class SetAssertions implements IPublicationCommand
{
	private String version = "2.0";
	private Assertion[] assertions;
	static Class assertionClass;
	
	public SetAssertions()
	{
	}
	
	public SetAssertions( Assertion[] assertions )
	{
		this.assertions = assertions;
	}
	
	public String toString()
	{
		return UDDIUtil.toString( this );
	}
	
	public String getVersion()
	{
    	return version;
	}
    
    public void setVersion( String version )
    {
    	this.version = version;
    }
	
	public boolean needsAuthorization()
	{
    	return true;
	}
	
	public Object invoke( IUDDIServer server, Authorization authorization ) throws UDDIException
	{
		try
		{
			// Deletes come before adds, so an assertion that is in both the old and the new set
			// ends up present.
			Transaction.begin();
			
			User publisher = server.getPublisher( authorization );
			
	    	Assertions existing = GetAssertions.getAssertions( server, authorization );
	    	for( int i=0; i<existing.list.length; i++ )
	    	{
	    		DeleteAssertions.deleteAssertion( server, existing.list[ i ], publisher );
	    	}
			
	    	// assertions must be non-null, so an instance built with the no-argument constructor
	    	// needs read before invoke.
	    	for( int i=0; i<assertions.length; i++ )
	    	{
	    		AddAssertions.addAssertion( server, assertions[ i ], publisher );
	    	}
	    	
	    	// Runs after all adds and before commit, so it sees the replaced set; if it throws,
	    	// the rollback below undoes both the deletes and the adds.
	    	server.checkLimits( publisher );
	    	
	    	Transaction.commit();
	
			// Queried again after commit rather than echoing the input.
			return GetAssertions.getAssertions( server, authorization );
		}
		catch ( UDDIException e )
		{
			Transaction.rollback();

			throw e;
		}
		catch( Throwable t )
		{
			Transaction.rollback();
			
			throw new UDDIException( t );
		}
	}
	
	public void write( IWriter writer ) throws IOException
	{
		IWriter element = writer.writeElement( "set_publisherAssertions" );

		UDDIUtil.writeList( element, assertions );
	}
    
	public void read( IReader reader ) throws IOException
	{
		IReader assertionsElement[] = reader.getReaders( "publisherAssertion" );
		// The Assertion class is looked up by name on first use and cached in the static field.
		assertions = (Assertion[])UDDIUtil.readList( assertionsElement, (assertionClass != null) ? assertionClass : (assertionClass = loadClass( "electric.uddi.Assertion" )) );
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so callers need no
	 * checked handler.
	 */
	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
