package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.taxonomy.Validator;
import electric.uddi.util.UDDIUtil;
import electric.util.UUID;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * This object presents the save_service UDDI API call. It
 * can be serialized to, and deserialized from XML. Invoking this
 * command will result in the Services specified by this object being
 * saved. If a service key is speciifed then this will result in a
 * modification of the service in the UDDI registry. Otherwise
 * producing new entities.
 *
 */

public final class SaveServices implements IPublicationCommand
{
   /**
    * Commands default to version 2.0 until setVersion changes it.
    */
   private String version = "2.0";
   private Service[] services;

    /**
     * Constructs an empty SaveServices object
     *
     */
    public SaveServices()
    {
    }

    /**
     * Constructs a SaveService with the given services to save
     *
     * @param services the services to save when this command is invoked.
     */
    public SaveServices( Service[] services )
    {
        this.services = services;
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
     * Saves a service with the given key, if no key is present, a new service
     * will be created. If the service specified is a modification then the
     * binding keys present in this service will for the bindings under the old
     * service will be used, and all other bindings for that service deleted.
     *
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
            // Every write below shares this one transaction, so any failing service undoes the
            // whole batch.
            Transaction.begin();

            User publisher = server.getPublisher( authorizationToken );
    
            // Results keep the order of the request, one saved service per input service.
            Service[] newServices = new Service[ services.length ];
    
            for ( int i = 0; i < services.length; i++ ) {
                newServices[ i ] = saveService( server, services[ i ], publisher );
            }

            // Limits are checked after all services are written, so the check counts the whole
            // batch, and exceeding a limit rolls every service back.
            server.checkLimits( publisher );

            Transaction.commit();
    
            return new Services( newServices );
        } catch ( UDDIException e ) {
            Transaction.rollback();
            throw e;
        } catch ( Throwable e ) {
            Transaction.rollback();
            throw new UDDIException( e );
        }
    }

    /**
     * Saves a service with the given key, if no key is present, a new service
     * will be created. If the service specified is a modification then the
     * binding keys present in this service will for the bindings under the old
     * service will be used, and all other bindings for that service deleted.
     *
     *
     * @param server 
     * @param service 
     * @param publisher 
     * @return Service
     *
     * @throws UDDIException 
     */
    private Service saveService( IUDDIServer server, Service service, User publisher ) throws UDDIException
    {
        // A null key is turned into the empty string, which from here on means "create a new
        // service". setServiceKey also copies the key onto every binding.
        if ( service.getServiceKey() == null ) {
            service.setServiceKey( "" );
        }
        
        String businessKey = service.getBusinessKey();
    
        // Create permission on the owning business is required even when an existing service is
        // being modified.
        if ( !server.checkBusinessPermission( businessKey, publisher, ISecurityConstants.CREATE_PERMISSION ) ) {
            throw new UDDIException( publisher.getName() + " does not have permission to create services under this business " + businessKey + ".", IUDDIConstants.E_userMismatch );
        }
    
        //save and / or validate bindings to make sure the referenced tmodels exist
        saveServicePhase1( server, service, publisher );

        //do the writing through to the database
        saveServicePhase2( server, service, publisher );

        return service;
    }

    /**
     * Checks that the publisher may save the service and runs the first
     * save phase for each of its bindings.
     *
     *
     * @param server 
     * @param service 
     * @param publisher 
     *
     * @throws UDDIException 
     */
    public static void saveServicePhase1( IUDDIServer server, Service service, User publisher ) throws UDDIException
    {
        // Unlike saveService, this method reads the key without a null check, so callers must pass
        // a non-null key.
        String serviceKey = service.getServiceKey();

        //check permission
        if ( serviceKey.length() > 0 && !server.checkServicePermission( serviceKey, publisher, ISecurityConstants.SAVE_PERMISSION ) ) {
            throw new UDDIException( publisher.getName() + " does not have permission to save this service.", IUDDIConstants.E_userMismatch );
        }

        //save bindings
        Binding[] bindings = service.getBindings();
        for ( int i = 0; i < bindings.length; i++ ) {
            // All bindings go through phase 1 before phase 2 writes anything for this service.
            SaveBindings.saveBindingPhase1( server, bindings[ i ], publisher );
        }
    }


    /**
     * Saves a service with the given key, if no key is present, a new service
     * will be created. If the service specified is a modification then the
     * binding keys present in this service will for the bindings under the old
     * service will be used, and all other bindings for that service deleted.
     *
     *
     * @param server 
     * @param service 
     * @param publisher 
     *
     * @throws UDDIException 
     */
    public static void saveServicePhase2( IUDDIServer server, Service service, User publisher ) throws UDDIException
    {
        // Validation runs before any stored binding is deleted or the service is written.
        Validator.validate( service, server );

        service.setUserName( publisher.getName() );
        long now = System.currentTimeMillis();

        // For an existing service only lastModified is set here; creationTime is left as the
        // request carried it.
        if ( service.getServiceKey().length() != 0 ) {
            //check for differences in bindings between old and new
            //delete bindings that aren't present in the new
            service.setLastModified( now );

            String[] oldBindingKeys = server.getBindingKeysForService( service.getServiceKey() );

            // Stored bindings whose keys are missing from the request are deleted. For example,
            // with A, B and C stored and a request holding A and C, only B is deleted.
            for ( int i = 0; i < oldBindingKeys.length; i++ ) {
                if ( service.getBinding( oldBindingKeys[ i ] ) == null ) {
                    DeleteBindings.deleteBinding( server, oldBindingKeys[ i ], publisher );
                }
            }
        } else {
            // The generated key also reaches every binding through setServiceKey, which must
            // happen before the bindings are written in phase 2.
            service.setServiceKey( new UUID().getKey() );
            service.setCreationTime( now );
            service.setLastModified( now );
        }
        // The service is written before its bindings.
        server.writeService( service );

        Binding[] bindings = service.getBindings();
        for ( int i = 0; i < bindings.length; i++ ) {
            SaveBindings.saveBindingPhase2( server, bindings[ i ], publisher );
        }
    }

    /**
     * Serializes this object as XML to the specified writer, as a save_service
     * element holding the businessService elements.
     *
     * @param writer to which the content of this object will be written.
     *
     * @throws IOException if anything goes wrong writing
     */
    public void write( IWriter writer ) throws IOException
    {
        IWriter command = writer.writeElement( "save_service" );
        for ( int i = 0; i < services.length; i++ ) {
            // Bindings are written inside each service, but the publisher's user name is not.
            services[ i ].write( command, true, false );
        }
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
        IReader[] readers = reader.getReaders( "businessService" );
        // The class is looked up once and cached in a static field. A concurrent first call only
        // repeats the same lookup.
        services = (Service[])UDDIUtil.readList( readers, (serviceClass!=null ? serviceClass : (serviceClass = loadClass( "electric.uddi.Service" ))) );
    }

    static Class serviceClass;
    static Class loadClass( String name )
    {
        try {
            return Class.forName( name );
        } catch ( ClassNotFoundException e ) {
            // The checked exception becomes an Error, so read keeps its IOException-only
            // signature.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
