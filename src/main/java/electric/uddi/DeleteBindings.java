/*
 * Handles a request to delete bindings by key, inside a single transaction. invoke resolves the
 * publisher and then calls deleteBinding for each key. deleteBinding checks delete permission and
 * flags the stored binding as deleted instead of erasing it. DeleteServices also calls
 * deleteBinding when it cascades a service deletion.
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
 * Delete bindings registered with the UDDI server
 */

public final class DeleteBindings implements IPublicationCommand {
    public DeleteBindings(){}
    
    public DeleteBindings( String[] knownKeys ){
        this.bindingKeys = knownKeys;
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
     * A permission refusal or any other failure on any key rolls back the whole batch; non-UDDI
     * errors are wrapped in a UDDIException.
     */
    public Object invoke( final IUDDIServer server, Authorization authorization ) throws UDDIException {
        try {
            Transaction.begin();
            User user = server.getPublisher( authorization );

            for ( int i=0; i<bindingKeys.length; i++ )
                deleteBinding( server, bindingKeys[i], user );
            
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
     * Delete a specific binding
     */
    public static void deleteBinding( IUDDIServer server, String key, User authorizedUser ) throws UDDIException {
        //check to see if authorizedUser has permission to delete the given binding
        if ( !server.checkBindingPermission( key, authorizedUser, ISecurityConstants.DELETE_PERMISSION ) )
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        
        // The binding is read only after the permission check passes, so a refused key never loads
        // its binding.
        Binding binding = server.readBinding( key );
        // This is a soft delete: the record is kept with its deleted flag set and then written
        // back.
        binding.setDeleted( true );
        
        server.writeBinding( binding );
    }
    
    public void write( IWriter writer ) throws IOException {
        IWriter deleteBinding = writer.writeElement( "delete_binding" );
        UDDIUtil.writeStringList( deleteBinding, "bindingKey", bindingKeys );
    }
    
    public void read( IReader reader ) throws IOException {
        // Each bindingKey child supplies one key, in document order.
        bindingKeys = UDDIUtil.getTexts( reader, "bindingKey" );
    }
    
    private String version = "2.0";
    private String[] bindingKeys;
}
