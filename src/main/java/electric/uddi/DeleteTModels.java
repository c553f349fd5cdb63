/*
 * Handles a request to delete tModels by key, inside a transaction. For each key, invoke loads the
 * stored tModel and passes it to deleteTModel. deleteTModel checks delete permission against the
 * tModel's own key, then hides the tModel and writes it back. It does not flag the tModel deleted
 * or erase it.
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
 * Delete tModels registered with the UDDI server
 */

public final class DeleteTModels implements IPublicationCommand {
    public DeleteTModels(){}
    
    public DeleteTModels( String[] knownKeys ){
        this.tModelKeys = knownKeys;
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
     * Any failure, including a failed tModel read, rolls back the whole batch; non-UDDI errors are
     * wrapped in a UDDIException.
     */
    public Object invoke( final IUDDIServer server, Authorization authorization ) throws UDDIException {
        try {
            Transaction.begin();
            User user = server.getPublisher( authorization );

            // The tModel is read before the permission check, so a missing key fails on the read
            // before any permission error can occur.
            for ( int i=0; i<tModelKeys.length; i++ )
                deleteTModel( server, server.readTModel( tModelKeys[i] ), user );
            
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
     * Delete the given tModel
     */
    public static void deleteTModel( IUDDIServer server, TModel tModel, User authorizedUser ) throws UDDIException {
        //check to see if authorizedUser has permission to delete the given tModel
        if ( !server.checkTModelPermission( tModel.getTModelKey(), authorizedUser, ISecurityConstants.DELETE_PERMISSION ) )
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        
        // Hiding is the only change made; the tModel record itself stays in storage.
        tModel.setHidden( true );
        
        // The hidden flag takes effect only once the tModel is written back through the server.
        server.writeTModel( tModel );
    }
    
    public void write( IWriter writer ) throws IOException {
        IWriter deleteTModel = writer.writeElement( "delete_tModel" );
        UDDIUtil.writeStringList( deleteTModel, "tModelKey", tModelKeys );
    }
    
    public void read( IReader reader ) throws IOException {
        // One tModel key per tModelKey child, in document order.
        tModelKeys = UDDIUtil.getTexts( reader, "tModelKey" );
    }
    
    private String version = "2.0";
    private String[] tModelKeys;
}
