/*
 * Handles a request to delete publisher assertions, inside a transaction. invoke resolves the
 * publisher, and deleteAssertion then removes that publisher from each named assertion. An
 * assertion is flagged deleted only once no users remain on it. eraseAssertion is a separate path
 * that removes an assertion outright, after running checkLimits for the users on both ends.
 * DeleteBusinesses uses that path when it cascades.
 */
package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * Delete assertions
 */

public final class DeleteAssertions implements IPublicationCommand {
    public DeleteAssertions(){}
    
    public DeleteAssertions( Assertion[] assertions ){
        this.assertions = assertions;
    }
    
    public String toString() {
        return UDDIUtil.toString( this );
    }        
    
    public String getVersion(){
        return version;
    }
    
    public void setVersion( String version ){
        this.version = version;
    }
    
    public boolean needsAuthorization(){
        return true;
    }
    
    /**
     * Any failure rolls back the whole transaction, so assertions already processed earlier in the
     * loop are not committed. Non-UDDI failures are wrapped in a UDDIException.
     */
    public Object invoke( final IUDDIServer server, Authorization authorization ) throws UDDIException {
        try {
            Transaction.begin();
            User user = server.getPublisher( authorization );

            //for each of the assertions we want to delete authorizedUser's assertation
            for ( int i=0; i<assertions.length; i++ )
                deleteAssertion( server, assertions[i], user );

            // checkLimits runs once, after all deletions and before commit, so a limit failure
            // also rolls everything back.
            server.checkLimits( user );
            Transaction.commit();
            return null;
        }
        catch ( UDDIException e ){
            Transaction.rollback();
            throw e;
        }
        catch ( Throwable throwable ){
            Transaction.rollback();
            throw new UDDIException( throwable );
        }
    }
    
    /**
     * Delete the given assertion for the specified user
     */
    public static void deleteAssertion( final IUDDIServer server, Assertion assertion, final User authorizedUser ) throws UDDIException {
        try {
            // Only the key of the incoming assertion is used; the stored copy replaces it. Any
            // read failure is reported as E_assertionNotFound, and the original cause is dropped.
            assertion = server.readAssertion( assertion.getAssertionKey() );
        } catch ( UDDIException e ){
            throw new UDDIException( IUDDIConstants.E_assertionNotFound );
        }
            
        // The user is removed first, so hasNoUsers reflects the state after this publisher's
        // removal.
        assertion.unassertUser( server, authorizedUser );
        
        //if the assertion was only made by authorizedUser then we can delete it
        //otherwise we just remove authorizedUser from the list of people who made
        //the assertion
        if ( assertion.hasNoUsers() )
            assertion.setDeleted( true );
        
        // The assertion is written back in both cases: either flagged deleted, or still live with
        // a shorter user list.
        server.writeAssertion( assertion );
    }

    /**
     * Erase the given assertion. This is used when an object linked to by the assertion is deleted.
     */
    public static void eraseAssertion( IUDDIServer server, Assertion assertion ) throws UDDIException {
        // Either user name may be null; checkLimits runs only for the names that are present.
        String fromUserName = assertion.getFromUserName();
        String toUserName   = assertion.getToUserName();
        
        if ( fromUserName != null ){
            User user = server.readUser( fromUserName );
            server.checkLimits( user );
        }
        
        // When both ends belong to the same user name, that user is checked once, not twice.
        if ( toUserName != null && !ArrayUtil.equals( fromUserName, toUserName ) ){
            User user = server.readUser( toUserName );
            server.checkLimits( user );
        }
        
        // The record is erased by key outright, with no deleted flag and no permission check here.
        server.eraseAssertion( assertion.getAssertionKey() );
    }
    
    public void write( IWriter writer ) throws IOException {
        IWriter deletePublisherAssertions = writer.writeElement( "delete_publisherAssertions" );
        UDDIUtil.writeList( deletePublisherAssertions, assertions );
    }
    
    public void read( IReader reader ) throws IOException {
        IReader assertionReaders[] = reader.getReaders( "publisherAssertion" );
        assertions = (Assertion[])UDDIUtil.readList( assertionReaders, Assertion.class );
    }
    
    /**
     * Defaults to "2.0" unless setVersion is called.
     */
    private String version = "2.0";
    private Assertion[] assertions;
}
