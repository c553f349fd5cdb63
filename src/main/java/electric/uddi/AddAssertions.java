/*
 * Publication command that adds a batch of publisher assertions inside one transaction. invoke
 * resolves the publisher from the authorization, passes each assertion to addAssertion, checks the
 * publisher's limits and commits, and any exception rolls the transaction back. The static
 * addAssertion is the per-assertion step: it skips assertions the user already published, requires
 * both businesses and the tModel to be readable, and then either records the user on a stored
 * assertion with the same key or writes the new one.
 */
package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class AddAssertions implements IPublicationCommand
	{
	private String version = "2.0";
	private Assertion[] assertions = new Assertion[ 0 ];

	public AddAssertions()
		{
		}

	public AddAssertions( Assertion[] assertions )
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
			Transaction.begin();
			
			User user = server.getPublisher( authorization );
			for ( int i=0; i < assertions.length; i++ )
				addAssertion( server, assertions[i], user );

			// Limits are checked only after every assertion is written, so the check sees the
			// whole batch, and if it throws, the catch below rolls the batch back.
			server.checkLimits( user );
			Transaction.commit();
			return null;
			}
		catch ( UDDIException exception )
			{
			Transaction.rollback();
			throw exception;
			}
		catch ( Throwable exception )
			{
			Transaction.rollback();
			throw new UDDIException( exception );
			}			
		}

	public static void addAssertion( IUDDIServer server, Assertion assertion, User user ) throws UDDIException
		{
		// nothing to do if the user has already published this assertion
		//
		if ( server.publishedAssertion( assertion, user) )
			return;
		
		// the assertion must be valid
		//
		server.readBusiness( assertion.getFromKey() );
		// These reads serve only as existence checks: their results are discarded, and a missing
		// key throws before anything is written.
		server.readBusiness( assertion.getToKey() );
		server.readTModel( assertion.getKeyedReference().getTModelKey() );
		
		Assertion existingAssertion;
		// The lookup uses getAssertionKey, which is built from both business keys and the keyed
		// reference, so an equal assertion already stored by the owner of the other business is
		// found here; any UDDIException from the read, not just a missing key, falls through to
		// the add branch.
		try
			{
			// the assertion already exists in the server, so assert the user
			//
			existingAssertion = server.readAssertion( assertion.getAssertionKey() );
			existingAssertion.assertUser( server, user );
			existingAssertion.setLastModified( System.currentTimeMillis() );
			server.writeAssertion( existingAssertion );
			}
		catch ( UDDIException exception )
			{
			// not there, so add new assertion
			//
			assertion.setUserName( user.getName() );
			// The new assertion records the publisher's name before assertUser fills in whichever
			// side that user owns.
			assertion.assertUser( server, user );
			assertion.setLastModified( System.currentTimeMillis() );
			server.writeAssertion( assertion );
			}
		}
	
	public void write( IWriter writer ) throws IOException
		{
		IWriter add_publisherAssertions = writer.writeElement( "add_publisherAssertions" );
		UDDIUtil.writeList( add_publisherAssertions, assertions );
		}
	
	public void read( IReader reader ) throws IOException
		{
		IReader[] readers = reader.getReaders( "publisherAssertion" );
		// The Assertion class is resolved on the first read and cached in assertionClass for later
		// reads.
		assertions = (Assertion[]) UDDIUtil.readList( readers, (assertionClass == null? assertionClass = classForName( "electric.uddi.Assertion" ) : assertionClass) );
		}

	static Class assertionClass;
	static Class classForName( String classname )
		{
		try { return Class.forName( classname ); } 
		catch ( ClassNotFoundException exception )
			{ throw new NoClassDefFoundError( exception.getMessage() ); }
		}
	}
