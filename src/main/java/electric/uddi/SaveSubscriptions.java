package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.util.UDDIUtil;
import electric.util.UUID;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * This object presents the save_subscription UDDI API call. It
 * can be serialized to, and deserialized from XML. Invoking this
 * command will result in the Subscriptions specified by this object being
 * saved, under newly generated subscription keys when they have none.
 *
 */

public final class SaveSubscriptions implements ISubscriptionCommand
{
   /**
    * Version 3.0 by default. The empty array lets invoke and write run on a command built with no
    * subscriptions.
    */
   private String version = "3.0";
   private Subscription[] subscriptions = new Subscription[0];

    /**
     * Constructs an empty SaveSubscriptions object
     *
     */
    public SaveSubscriptions()
    {
    }

    /**
     * Constructs a SaveSubscriptions with the given subscriptions to save
     *
     * @param subscriptions the Subscription to save when this command is invoked.
     */
    public SaveSubscriptions( Subscription[] subscriptions )
    {
        this.subscriptions = subscriptions;
    }

    /**
     * Returns a string representatio
     *
     * @return a string representatio
     */
    public String toString()
    {
        return UDDIUtil.toString( this );
    }

    /**
     * Obtains the version of the command
     *
     * @return String
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Sets the version of the command
     *
     * @param version 
     */
    public void setVersion( String version )
    {
        this.version = version;
    }

    /**
     * This command needs to be authorized in order to be invoked.
     *
     * @return boolean
     */
    public boolean needsAuthorization()
    {
        return true;
    }

    /**
     * save_subscription 
     *
     * @param server 
     * @param authorizationToken 
     * @return Object
     *
     * @throws UDDIException 
     */
    public Object invoke( IUDDIServer server, Authorization authorizationToken ) throws UDDIException
    {
        try {
            Transaction.begin();

            // Results keep the order of the request.
            Subscription[] newSubscriptions = new Subscription[ subscriptions.length ];
    
            for ( int i = 0; i < subscriptions.length; i++ ) {
                newSubscriptions[ i ] = saveSubscription( server, subscriptions[ i ], authorizationToken );
            }    

            // Subscriptions are committed together, so one failure rolls back every one saved
            // before it.
            Transaction.commit();

            return new Subscriptions( newSubscriptions );
        } catch ( UDDIException e ) {
            Transaction.rollback();
            throw e;
        } catch ( Throwable e ) {
            Transaction.rollback();
            throw new UDDIException( e );
        }
    }

    /**
     * save_subscription 
     *
     * @param server 
     * @param subscription
     * @param authToken 
     * @return Subscription
     *
     * @throws UDDIException 
     */
    private Subscription saveSubscription( IUDDIServer server, Subscription subscription, Authorization authToken ) throws UDDIException
    {
        // A null key is turned into the empty string, which means "create a new subscription".
        if ( subscription.getSubscriptionKey() == null ) {
            subscription.setSubscriptionKey( "" );
        }

        User publisher = server.getPublisher( authToken );

        // Only an existing key needs save permission. A failure here carries the error code but no
        // message.
        if ( subscription.getSubscriptionKey().length() > 0  &&  !server.checkSubscriptionPermission( subscription.getSubscriptionKey(), publisher, ISecurityConstants.SAVE_PERMISSION ) ) {
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        }
        // The generated key is used as is, without the "uuid:" prefix that tModel keys get.
        if ( subscription.getSubscriptionKey().length() == 0 ) {
            subscription.setSubscriptionKey( new UUID().getKey() );
        }

        if( subscription.getBindingKey() != null ) {
            // A notification is scheduled only for subscriptions with a binding key, and before
            // the subscription is written.
            server.scheduleNotification( subscription, authToken );
        }
        // The caller always becomes the owner, overwriting any user name in the request.
        subscription.setUserName( publisher.getName() );
        server.writeSubscription( subscription );
        
        return subscription;
    }

    /**
     * Serializes this object as XML to the specified writer, as a
     * save_subscription element holding the subscriptions.
     *
     * @param writer to which the content of this object will be written.
     *
     * @throws IOException if anything goes wrong writing
     */
    public void write( IWriter writer ) throws IOException
    {
        IWriter command = writer.writeElement( "save_subscription" );
        UDDIUtil.writeList( command, subscriptions );
    }

    /**
     * Deserializes the XML from the specified reader. This will configure this
     * object from the elements in the XML read from the reader.
     *
     * @param reader from which to read
     *
     * @throws IOException
     */
    public void read( IReader reader ) throws IOException
    {
        IReader[] readers = reader.getReaders( "subscription" );
        subscriptions = (Subscription[]) UDDIUtil.readList( readers, (subscriptionClass != null ? subscriptionClass : (subscriptionClass = loadClass("electric.uddi.Subscription") )) );
    }

    static Class subscriptionClass;
    static Class loadClass( String name )
    {
        try {
            return Class.forName( name );
        } catch ( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
