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

/**
 * This object presents the save_tModel UDDI API call. It
 * can be serialized to, and deserialized from XML. Invoking this
 * command will result in the TModels specified by this object being
 * saved. If a T_Model key is speciifed then this will result in a
 * modification of the T_Model in the UDDI registry. Otherwise
 * producing new entities.
 *
 */

public final class SaveTModels implements IPublicationCommand
{
   /**
    * Version 2.0 by default.
    */
   private String version = "2.0";
   /**
    * Exactly one of tModels and urls is expected to be set; write and invoke both prefer one over
    * the other.
    */
   private TModel[] tModels;
   private String[] urls;

    /**
     * Constructs an empty SaveTModels object
     *
     */
    public SaveTModels()
    {
    }

    /**
     * Constructs a SaveTModels with the given TModels to save
     *
     * @param tModels the TModels to save when this command is invoked.
     */
    public SaveTModels( TModel[] tModels )
    {
        this.tModels = tModels;
    }

    /**
     * Constructs a SaveTModels with the urls from which to fetch the TModels to save
     *
     * @param urls the urls of the TModels to save when this command is invoked.
     */
    public SaveTModels( String[] urls )
    {
        this.urls = urls;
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
     * save_tModel server side api, attempts to access urls specified to download
     * the tModels and create are return the results
     *
     * @param server 
     * @param authToken 
     * @return Object
     */
    public Object invoke( IUDDIServer server, Authorization authToken ) throws UDDIException
    {
        if ( urls != null ) {
            // The publisher is looked up before any URL is fetched, so a failure here stops the
            // command before any network access. The result is not used.
            server.getPublisher( authToken );
            return saveTModels( server, authToken, getTModels( urls ) );
        } else {
            return saveTModels( server, authToken, tModels );
        }
    }

    /**
     * This fetches and parses tmodels from urls
     *
     * @param urls 
     * @return TModel[]
     */
    private TModel[] getTModels( String[] urls )  throws UDDIException
    {
        // The first URL that cannot be fetched or parsed aborts the whole command. No tModel is
        // saved, because no transaction has begun yet.
        TModel[] tModels = new TModel[ urls.length ];

        for ( int i = 0; i < urls.length; i++ ) {
            try {
                tModels[ i ] = new TModel();
                OutboundHTTPRequest request = new OutboundHTTPRequest();
                byte[] responseData = request.get( urls[ i ], new Context() );
                Document document = DomUtils.parse( responseData );
                // The root element of the fetched document is read as a single tModel.
                tModels[ i ].read( new LiteralReader( DomUtils.getRoot( document ) ) );
            } catch ( Exception e ) {
                throw new UDDIException( e.toString() );
            }
        }
        return tModels;
    }

    /**
     * Saves an array of tModels creating new or modifying whats in the registry
     *
     * @param server 
     * @param authorizationToken 
     * @param tModels 
     * @return TModels
     *
     */
    private TModels saveTModels( IUDDIServer server, Authorization authorizationToken, TModel[] tModels ) throws UDDIException
    {
        try {
            Transaction.begin();

            User publisher = server.getPublisher( authorizationToken );
            TModel[] newTModels = new TModel[ tModels.length ];

            for ( int i = 0; i < tModels.length; i++ ) {
                newTModels[ i ] = saveTModel( server, tModels[ i ], publisher );
            }
            // Limits are checked once after the whole batch is written, so exceeding them rolls
            // back every tModel.
            server.checkTmodelLimits( publisher );

            Transaction.commit();
            return new TModels( newTModels );
        } catch ( UDDIException e ) {
            Transaction.rollback();
            throw e;
        } catch ( Throwable e ) {
            Transaction.rollback();
            throw new UDDIException( e );
        }

    }

    /**
     * Saves a tModel with the given key, if no key is present, a new tModel
     * will be created. An existing tModel may only be modified by a publisher
     * with save permission on it.
     *
     *
     * @param server 
     * @param tModel 
     * @param publisher 
     * @return TModel
     */
    private TModel saveTModel( IUDDIServer server, TModel tModel, User publisher ) throws UDDIException
    {
        // A null key is turned into the empty string, meaning "create a new tModel".
        if ( tModel.getTModelKey() == null ) {
            tModel.setTModelKey( "" );
        }
    
        // The caller becomes the owner, even of an existing tModel being modified.
        tModel.setUserName( publisher.getName() );
    
        if ( tModel.getTModelKey().length() == 0 ) {
            // see if we can derive a tModelKey from the tModel name
            String key = UDDIUtil.getTModelKey( tModel.getName() );
            if ( key == null ) {
                // could not be derived, use new UUID
                key = new UUID().getKey();
            }
            // Both derived and generated keys get the prefix. For example, a generated key k
            // becomes "uuid:k".
            tModel.setTModelKey( "uuid:" + key );
        } else {
            // an existing tModel may only be modified by a publisher with save permission on it
            if ( server.readTModel( tModel.getTModelKey() ) == null ) {
                throw new UDDIException( IUDDIConstants.E_invalidKeyPassed );
            }
    
            if ( !server.checkTModelPermission( tModel.getTModelKey(), publisher, ISecurityConstants.SAVE_PERMISSION ) ) {
                throw new UDDIException( IUDDIConstants.E_userMismatch );
            }
        }
    
        // Validation runs after the key is settled, so a new tModel is validated under its final
        // key.
        Validator.validate( tModel, server );

        tModel.setLastModified( System.currentTimeMillis() );
        tModel.setOperator( server.getOperator() );
        // Every save clears the hidden flag, so saving a hidden tModel makes it visible again.
        tModel.setHidden( false );

        server.writeTModel( tModel );
    
        return tModel;
    }

    /**
     * Serializes this object as XML to the specified writer, as a save_tModel
     * element holding either the tModels or the uploadRegister urls.
     *
     * @param writer to which the content of this object will be written.
     *
     * @throws IOException if anything goes wrong writing
     */
    public void write( IWriter writer ) throws IOException
    {
        IWriter command = writer.writeElement( "save_tModel" );
        if ( tModels != null ) {
            UDDIUtil.writeList( command, tModels );
        } else {
            // Without tModels, the command serializes one uploadRegister element per URL.
            UDDIUtil.writeStringList( command, "uploadRegister", urls );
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
        // The presence of any tModel element selects tModel mode. Otherwise the uploadRegister
        // texts are read as URLs.
        if ( reader.readElement( "tModel" ) != null ) {
            IReader[] readers = reader.getReaders( "tModel" );
            tModels = (TModel[]) UDDIUtil.readList( readers, (tModelClass!=null?tModelClass:(tModelClass = loadClass("electric.uddi.TModel"))) );
        } else {
            urls = UDDIUtil.getTexts( reader, "uploadRegister" );
        }
    }

    static Class tModelClass;
    static Class loadClass( String name )
    {
        try {
            return Class.forName( name );
        } catch ( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
