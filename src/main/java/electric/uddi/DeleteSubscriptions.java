package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * Delete one or more subscriptions
 */

public final class DeleteSubscriptions implements ISubscriptionCommand {
    /**
     * Create a new delete subscriptions command.
     */
    public DeleteSubscriptions() {
    }

    /**
     * Create a new delete subscriptions command.
     * @param knownKeys a set of keys to identify a subscription.
     */
    public DeleteSubscriptions( String[] knownKeys ) {
        this.subscriptionKeys = knownKeys;
    }

    /**
     * Convrt this object into a string
     */
    public String toString() {
        return UDDIUtil.toString( this );
    }

    /**
     * Get the UDDI API version (3.0)
     */
    public String getVersion() {
        return version;
    }

    /**
     * Set the UDDI API version (set to 3.0)
     * @param version use 3.0 as the version parameter
     */
    public void setVersion( String version ) {
        // This defaults to 3.0, while the other delete commands default to 2.0.
        this.version = version;
    }

    public boolean needsAuthorization() {
        return true;
    }

    public Object invoke( final IUDDIServer server, Authorization authorization )
    throws UDDIException {
        // every key is checked before any is erased, so a refused key erases nothing
        User user = server.getPublisher( authorization );
        for ( int i = 0; i < subscriptionKeys.length; i++ )
            if ( !server.checkSubscriptionPermission( subscriptionKeys[ i ], user, ISecurityConstants.DELETE_PERMISSION ) )
                throw new UDDIException( IUDDIConstants.E_userMismatch );
        for ( int i = 0; i < subscriptionKeys.length; i++ )
            server.eraseSubscription( subscriptionKeys[ i ] );
        return null;
    }

    public void write( IWriter writer ) throws IOException {
        IWriter deleteSubscription = writer.writeElement( "delete_subscription" );
        for ( int i = 0; i < subscriptionKeys.length; i++ ) {
            deleteSubscription.writeString( "subscriptionKey"
                    , subscriptionKeys[ i ] );
        }
    }

    public void read( IReader subscriptionReader ) throws IOException {
        IReader[] subscriptionKeyReaders =
                subscriptionReader.getReaders( "subscriptionKey" );
        // An empty request yields zero keys, and invoke then does nothing.
        subscriptionKeys = new String[ subscriptionKeyReaders.length ];
        for ( int i = 0; i < subscriptionKeys.length; i++ )
            subscriptionKeys[ i ] = subscriptionKeyReaders[ i ].readString();
    }

    /** UDDI specification version */
    private String version = "3.0";

    /** Subscription keys to be deleted */
    private String[] subscriptionKeys;
}
