/*
 * Handles a request to delete businesses by key, as one transaction. For each key, deleteBusiness
 * checks delete permission, and then deletes the business's services, which in turn delete their
 * bindings. It then erases every assertion found for the business, and finally flags the business
 * itself as deleted with a new modification time. Each step writes through the server, so a
 * failure anywhere rolls back the entire batch.
 */
package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * Delete businesses registered with the UDDI server
 */

public final class DeleteBusinesses implements IPublicationCommand {
    public DeleteBusinesses(){}
    
    public DeleteBusinesses( String[] knownKeys ){
        this.businessKeys = knownKeys;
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
     * checkLimits runs once, after every business is processed and before commit.
     */
    public Object invoke( final IUDDIServer server, Authorization authorization ) throws UDDIException {
        try {
            Transaction.begin();
            User user = server.getPublisher( authorization );

            // Keys are processed in order; if a later key fails, the deletions already done for
            // earlier keys are rolled back with it.
            for ( int i=0; i<businessKeys.length; i++ )
                deleteBusiness( server, businessKeys[i], user );
            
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
     * Delete a specific business
     */
    public static void deleteBusiness( IUDDIServer server, String key, User authorizedUser ) throws UDDIException {
        //check to see if authorizedUser has permission to delete the given business
        if ( !server.checkBusinessPermission( key, authorizedUser, ISecurityConstants.DELETE_PERMISSION ) )
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        
        //delete all included services
        String[] serviceKeys = server.getServiceKeysForBusiness( key );
        // Each service goes through its own permission check for the same user, so one refused
        // service aborts the business deletion.
        for ( int i=0; i<serviceKeys.length; i++ ){
            DeleteServices.deleteService( server, serviceKeys[i], authorizedUser );
        }

        //delete all business assertians
        Assertion assertions[] = GetAssertions.getAssertions( server, key, null, null );
        for ( int i=0; i< assertions.length; i++ ){
            // Assertions are erased outright rather than unasserted, whoever made them;
            // eraseAssertion runs checkLimits for the users on each end.
            DeleteAssertions.eraseAssertion( server, assertions[i] );
        }
        
        // The business is read only after its services and assertions are handled, then flagged
        // deleted, not erased.
        Business business = server.readBusiness( key );
        business.setDeleted( true );
        // The modification time is set to the moment of deletion.
        business.setLastModified( System.currentTimeMillis() );
        
        server.writeBusiness( business );
    }
    
    public void write( IWriter writer ) throws IOException {
        IWriter deleteBusiness = writer.writeElement( "delete_business" );
        UDDIUtil.writeStringList( deleteBusiness, "businessKey", businessKeys );
    }
    
    public void read( IReader reader ) throws IOException {
        // One business key is read from each businessKey child, in document order.
        businessKeys = UDDIUtil.getTexts( reader, "businessKey" );
    }
    
    private String version = "2.0";
    private String[] businessKeys;
}
