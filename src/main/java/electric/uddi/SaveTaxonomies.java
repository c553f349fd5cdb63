package electric.uddi;

import electric.transaction.Transaction;
import electric.uddi.admin.User;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.taxonomy.ITaxonomyConstants;
import electric.uddi.taxonomy.Taxonomies;
import electric.uddi.taxonomy.Taxonomy;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * This object presents the save_taxonomy UDDI API call. It
 * can be serialized to, and deserialized from XML. Invoking this
 * command will result in the taxonomies specified being registered
 * under the specified tModel keys.
 *
 */

public class SaveTaxonomies implements IPublicationCommand, ITaxonomyConstants
{
   /**
    * Version 2.0 by default.
    */
   private String version = "2.0";
   private Taxonomy[] taxonomies;

    /**
     * Constructs an empty SaveTaxonomies object
     *
     */
    public SaveTaxonomies()
    {
    }

    /**
     * Constructs a SaveTaxonomies with the given taxonomies to save
     *
     * @param taxonomies the taxonomies to save when this command is invoked.
     */
    public SaveTaxonomies( Taxonomy[] taxonomies )
    {
        this.taxonomies = taxonomies;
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
     * invoke save_taxonomies 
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

            // The publisher is resolved once, inside the transaction, for the whole batch.
            User publisher = server.getPublisher( authorizationToken );

            Taxonomy[] newTaxonomies = new Taxonomy[ taxonomies.length ];

            for ( int i = 0; i < taxonomies.length; i++ ) {
                newTaxonomies[ i ] = saveTaxonomy( server, taxonomies[ i ], publisher );
            }

            // Limits are checked after all taxonomies are written, so a limit failure rolls back
            // the batch.
            server.checkLimits( publisher );

            Transaction.commit();
    
            return new Taxonomies( newTaxonomies );
        } catch ( UDDIException e ) {
            Transaction.rollback();
            throw e;
        } catch ( Throwable e ) {
            Transaction.rollback();
            throw new UDDIException( e );
        }
    }

    /**
     * save taxonomy structure to the server database
     *
     * @param server 
     * @param taxonomy 
     * @param publisher 
     * @return Taxonomy
     *
     * @throws UDDIException 
     */
    private Taxonomy saveTaxonomy( IUDDIServer server, Taxonomy taxonomy, User publisher ) throws UDDIException
    {
        // A taxonomy's key is the key of the tModel it belongs to, and that tModel must already
        // exist.
        TModel model = server.readTModel( taxonomy.getTaxonomyKey() );
    
        if ( model == null ) {
            throw new UDDIException( "a tmodel does not exist for tModel key " + taxonomy.getTaxonomyKey()+"; a tModel needs to exist before it can be referenced in a taxonomy", IUDDIConstants.E_invalidKeyPassed );
        }

        // a publisher's tModel takes only its own publisher's taxonomy; the registry's own tModels
        // have no publisher
        if ( model.getUserName() != null && !server.checkTModelPermission( model.getTModelKey(), publisher, ISecurityConstants.SAVE_PERMISSION ) ) {
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        }
    
        // The taxonomy object passed in is written and returned as is.
        server.writeTaxonomy( taxonomy );
    
        return taxonomy;
    }

    /**
     * Serializes this object as XML to the specified writer, as a
     * save_taxonomy element holding the taxonomies.
     *
     * @param writer to which the content of this object will be written.
     *
     * @throws IOException if anything goes wrong writing
     */
    public void write( IWriter writer ) throws IOException
    {
        IWriter command = writer.writeElement( "save_taxonomy" );
        // With no taxonomies, an empty save_taxonomy element is written.
        if ( taxonomies != null ) {
            UDDIUtil.writeList( command, taxonomies );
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
        // Without any taxonomy element, the taxonomies field is left as it was.
        if ( reader.readElement( "taxonomy" ) != null ) {
             IReader[] readers = reader.getReaders( "taxonomy" );
            taxonomies = (Taxonomy[]) UDDIUtil.readList( readers, (taxonomyClass!=null?taxonomyClass:(taxonomyClass = loadClass( "electric.uddi.taxonomy.Taxonomy" ) ) ) );
        }
        
    }

    static Class taxonomyClass;
    static Class loadClass( String name )
    {
        try {
            return Class.forName( name );
        } catch ( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
