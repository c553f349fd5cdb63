/*
 * Publishes a batch of business entities for an authorized publisher. They arrive either as
 * Business objects or as URLs whose fetched XML is first parsed into businesses. All are saved
 * inside one transaction. For each business, phase 1 checks save permission on it and its
 * services; phase 2 validates, assigns keys and timestamps, prunes dropped services, stores the
 * business, then runs its services' phase 2. After all businesses, limits are checked and the
 * transaction commits or rolls back. write and read map the batch to a save_business element
 * holding either businessEntity children or uploadRegister strings.
 */
package electric.uddi;

import electric.http.OutboundHTTPRequest;
import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.taxonomy.Validator;
import electric.uddi.util.UDDIUtil;
import electric.util.Context;
import electric.util.UUID;
import electric.xml.dom.DomUtils;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralReader;

import java.io.IOException;

import org.w3c.dom.Document;

public final
class SaveBusinesses implements IPublicationCommand
{
    private String     version = "2.0";

    /**
     * The constructors set only one of businesses and urls; invoke uses urls whenever it is
     * non-null, while write uses businesses whenever it is non-null.
     */
    private Business[] businesses;
    private String[]   urls;

    public
    SaveBusinesses ()
    {
    }

    public
    SaveBusinesses ( Business[] businesses )
    {
        this.businesses = businesses;
    }

    public
    SaveBusinesses ( String[] urls )
    {
        this.urls = urls;
    }

    public String
    toString ()
    {
        return UDDIUtil.toString( this );
    }

    public String
    getVersion ()
    {
        return version;
    }

    public void
    setVersion ( String version )
    {
        this.version = version;
    }

    public boolean
    needsAuthorization ()
    {
        return true;
    }

    public Object
    invoke ( IUDDIServer     server,
             Authorization authorization )
        throws UDDIException
    {
        if ( urls != null )
        {
            // The URLs are fetched and parsed before the transaction starts, so a download failure
            // aborts before anything is written.
            return saveBusinesses( server, authorization, getBusinesses( urls ) );
        }

        return saveBusinesses( server, authorization, businesses );
    }

    private Business[]
    getBusinesses ( String[] urls )
        throws UDDIException
    {
        Business[] businesses = new Business[ urls.length ];

        for ( int i = 0; i < urls.length; i++ )
        {
            businesses[ i ] = new Business();

            try
            {
                // Each URL is fetched with an HTTP GET and its document root is read into the new
                // Business. Any failure, network or parse, stops the loop and is rethrown as a
                // UDDIException carrying the exception text.
                byte[] data = new OutboundHTTPRequest().get( urls[ i ], new Context() );

                Document document = DomUtils.parse( data );

                businesses[ i ].read( new LiteralReader( DomUtils.getRoot( document ) ) );
            }
            catch ( Exception e )
            {
                throw new UDDIException( e.toString() );
            }
        }

        return businesses;
    }

    private Businesses
    saveBusinesses ( IUDDIServer     server,
                     Authorization authorization,
                     Business[]      newBusinesses )
        throws UDDIException
    {
        try
        {
            Transaction.begin();

            User publisher = server.getPublisher( authorization );

            Business[] businesses = new Business[ newBusinesses.length ];

            for ( int i = 0; i < newBusinesses.length; i++ )
            {
                businesses[ i ] = saveBusiness( server, newBusinesses[ i ], publisher );
            }

            // Runs after all businesses and their services are written; if it throws, the rollback
            // undoes the whole batch.
            server.checkLimits( publisher );

            Transaction.commit();

            return new Businesses( businesses );
        }
        catch ( UDDIException e )
        {
            Transaction.rollback();

            throw e;
        }
        catch ( Throwable t )
        {
            Transaction.rollback();

            throw new UDDIException( t );
        }
    }

    private Business
    saveBusiness ( IUDDIServer server,
                   Business    newBusiness,
                   User     publisher )
        throws UDDIException
    {
        // A missing key becomes an empty string, which the later phases treat as a new business.
        if ( newBusiness.getBusinessKey() == null )
        {
            newBusiness.setBusinessKey( "" );
        }

        // Both phases run for one business before the next begins, so earlier businesses are
        // already written when a later one fails; the transaction rollback covers that case.
        saveBusinessPhase1( server, newBusiness, publisher );
        saveBusinessPhase2( server, newBusiness, publisher );

        return newBusiness;
    }

    private void
    saveBusinessPhase1 ( IUDDIServer server,
                         Business    newBusiness,
                         User     publisher )
        throws UDDIException
    {
        String key = newBusiness.getBusinessKey();

        if ( key.length() > 0 &&
             server.checkBusinessPermission( key, publisher, ISecurityConstants.SAVE_PERMISSION ) == false )
        {
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        }

        Service[] services = newBusiness.getServices();

        for ( int i = 0; i < services.length; i++ )
        {
            SaveServices.saveServicePhase1( server, services[ i ], publisher );
        }
    }

    private void
    saveBusinessPhase2 ( IUDDIServer server,
                         Business    newBusiness,
                         User     publisher )
        throws UDDIException
    {
        Validator.validate( newBusiness, server );

        newBusiness.setUserName( publisher.getName() );

        long now = System.currentTimeMillis();

        // A non-empty key marks an update: only lastModified is stamped, while creationTime and
        // discovery URLs are left as supplied.
        if ( newBusiness.getBusinessKey().length() != 0 )
        {
            newBusiness.setLastModified( now );

            String[] serviceKeys = server.getServiceKeysForBusiness( newBusiness.getBusinessKey() );

            // Services stored under this business whose keys are absent from the new business are
            // deleted, so the submitted service list replaces the old one. For example, stored
            // keys A and B with only A submitted deletes B.
            for ( int i = 0; i < serviceKeys.length; i++ )
            {
                if ( newBusiness.getService( serviceKeys[ i ] ) == null )
                {
                    DeleteServices.deleteService( server, serviceKeys[ i ], publisher );
                }
            }
        }
        else
        {
            // A new business first tries a key derived from its name by UDDIUtil and falls back to
            // a fresh UUID when that yields null.
            String businessKey = UDDIUtil.getBusinessKey( newBusiness.getName() );
            if ( businessKey == null )
            {
                businessKey = new UUID().getKey();
            }

            newBusiness.setBusinessKey( businessKey );

            // The discovery URL points at the inquiry servlet; with path /inquiry and key K it
            // becomes /inquiry/?businessKey=K.
            String    url          = server.getInquiryServletPath() + "/?businessKey=" + businessKey;
            DiscoveryURL discoveryURL = new DiscoveryURL( url, "businessEntity" );

            newBusiness.addDiscoveryURL( discoveryURL );
            newBusiness.setCreationTime( now );
            newBusiness.setLastModified( now );
        }

        newBusiness.setOperator( server.getOperator() );

        // The business is stored before its services' phase 2, so it exists when its services are
        // written.
        server.writeBusiness( newBusiness );

        Service[] services = newBusiness.getServices();

        for ( int i = 0; i < services.length; i++ )
        {
            SaveServices.saveServicePhase2( server, services[ i ], publisher );
        }
    }

    public void
    write ( IWriter writer )
        throws IOException
    {
        IWriter entity = writer.writeElement( "save_business" );

        if ( businesses != null )
        {
            for ( int i = 0; i < businesses.length; i++ )
            {
                businesses[ i ].write( entity, true, true, false );
            }
        }
        else
        {
            UDDIUtil.writeStringList( entity, "uploadRegister", urls );
        }
    }

    public void
    read ( IReader reader )
        throws IOException
    {
        // The presence of a businessEntity child decides the form. If there is one, all
        // businessEntity children are read; otherwise the uploadRegister texts are taken as URLs.
        if ( reader.readElement( "businessEntity" ) != null )
        {
            IReader[] readers = reader.getReaders( "businessEntity" );

            businesses = (Business[])UDDIUtil.readList( readers, businessClass != null ? businessClass : (businessClass = classForName( "electric.uddi.Business" )) );
        }
        else
        {
            urls = UDDIUtil.getTexts( reader, "uploadRegister" );
        }
    }

    /**
     *  <code>classForName</code>, returns the class for the name string provided.
     */

    static Class
    classForName ( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    // class variables...

    static Class  businessClass;
}
