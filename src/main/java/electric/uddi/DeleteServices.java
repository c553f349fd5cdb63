/*
 * Handles a request to delete services by key, inside a transaction. For each key, deleteService
 * checks delete permission for the publisher and deletes every binding of the service through
 * DeleteBindings.deleteBinding. It then flags the service as deleted. DeleteBusinesses reuses
 * deleteService when it deletes a business.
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
 * Delete services registered with the UDDI server
 */

public final class DeleteServices implements IPublicationCommand {
    public DeleteServices(){}
    
    public DeleteServices( String[] knownKeys ){
        this.serviceKeys = knownKeys;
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
     * A failure on any key rolls back every service and binding change made in this batch.
     */
    public Object invoke( final IUDDIServer server, Authorization authorization ) throws UDDIException {
        try {
            Transaction.begin();
            User user = server.getPublisher( authorization );

            for ( int i=0; i<serviceKeys.length; i++ )
                deleteService( server, serviceKeys[i], user );
            
            // checkLimits is applied once to the publisher, after all deletions.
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
     * Delete a specific service
     */
    public static void deleteService( IUDDIServer server, String key, User authorizedUser ) throws UDDIException {
        //check to see if authorizedUser has permission to delete the given service
        if ( !server.checkServicePermission( key, authorizedUser, ISecurityConstants.DELETE_PERMISSION ) )
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        
        //delete all service bindings
        String[] bindingKeys = server.getBindingKeysForService( key );
        // Each binding needs its own delete permission; one refused binding throws E_userMismatch
        // and the service stays undeleted.
        for ( int i=0; i<bindingKeys.length; i++ ){
            DeleteBindings.deleteBinding( server, bindingKeys[i], authorizedUser );
        }
        
        // The service is read after its bindings are flagged, then marked deleted and written back
        // rather than erased.
        Service service = server.readService( key );
        service.setDeleted( true );        
        server.writeService( service );
    }
    
    public void write( IWriter writer ) throws IOException {
        IWriter deleteService = writer.writeElement( "delete_service" );
        UDDIUtil.writeStringList( deleteService, "serviceKey", serviceKeys );
    }
    
    public void read( IReader reader ) throws IOException {
        // One service key per serviceKey child, in document order.
        serviceKeys = UDDIUtil.getTexts( reader, "serviceKey" );
    }
    
    private String version = "2.0";
    private String[] serviceKeys;
}
