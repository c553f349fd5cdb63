/*
 * Publishes a batch of binding templates for an authorized publisher as one transaction. invoke
 * resolves the publisher, saves each binding in order, checks the publisher's limits and commits,
 * rolling back on any failure. Each binding first passes a create-permission check on its service.
 * Phase 1 then checks save permission on an existing binding key. Phase 2 validates, stamps and
 * stores the binding, giving it a new key when it had none. write and read convert the batch to
 * and from a save_binding element holding bindingTemplate children.
 */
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

public final
class SaveBindings implements IPublicationCommand
{
    /**
     * Defaults to 2.0; it is only held and exposed through the accessors, not consulted when
     * saving.
     */
    private String   version  = "2.0";
    private Binding[] bindings;

    public
    SaveBindings ()
    {
    }

    public
    SaveBindings ( Binding[] bindings )
    {
        this.bindings = bindings;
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
        try
        {
            Transaction.begin();

            User publisher = server.getPublisher( authorization );

            // Results are collected in request order, and since saveBinding returns the object it
            // was given, the returned bindings are the updated inputs.
            Binding[] newBindings = new Binding[ bindings.length ];

            for ( int i = 0; i < bindings.length; i++ )
            {
                newBindings[ i ] = saveBinding( server, bindings[ i ], publisher );
            }

            // Runs after every binding is written; if checkLimits throws, the rollback below
            // undoes all bindings written in this batch.
            server.checkLimits( publisher );

            Transaction.commit();

            return new Bindings( newBindings );
        }
        catch ( UDDIException e )
        {
            Transaction.rollback();

            throw e;
        }
        catch ( Throwable t )
        {
            // Anything else, including a NullPointerException when bindings was never set, is
            // rolled back and wrapped in a UDDIException.
            Transaction.rollback();

            throw new UDDIException( t );
        }
    }

    private Binding
    saveBinding ( IUDDIServer server,
                  Binding    newBinding,
                  User     publisher )
        throws UDDIException
    {
        // Normalizes a missing key to an empty string so both phases can call length() on it; an
        // empty key means a new binding.
        if ( newBinding.getBindingKey() == null )
        {
            newBinding.setBindingKey( "" );
        }

        if ( server.checkServicePermission( newBinding.getServiceKey(), publisher, ISecurityConstants.CREATE_PERMISSION ) == false )
        {
            throw new UDDIException( publisher.getName() + " does not have permission to create bindings under this service " + newBinding.getServiceKey() + ".", IUDDIConstants.E_userMismatch );
        }

        saveBindingPhase1( server, newBinding, publisher );
        saveBindingPhase2( server, newBinding, publisher );

        return newBinding;
    }

    public static void
    saveBindingPhase1 ( IUDDIServer server,
                        Binding    newBinding,
                        User     publisher )
        throws UDDIException
    {
        // A new binding with an empty key is not checked here; only a binding with an existing key
        // needs save permission on it.
        if ( newBinding.getBindingKey().length() > 0 &&
             server.checkBindingPermission( newBinding.getBindingKey(), publisher, ISecurityConstants.SAVE_PERMISSION ) == false )
        {
            throw new UDDIException( IUDDIConstants.E_userMismatch );
        }
    }

    public static void
    saveBindingPhase2 ( IUDDIServer server,
                        Binding    newBinding,
                        User     publisher )
        throws UDDIException
    {
        Validator.validate( newBinding, server );

        newBinding.setUserName( publisher.getName() );

        long now = System.currentTimeMillis();

        // A key is generated only for new bindings; an existing key is kept as given.
        if ( newBinding.getBindingKey().length() == 0 )
        {
            newBinding.setBindingKey( new UUID().getKey() );
        }

        newBinding.setLastModified( now );

        server.writeBinding( newBinding );
    }

    public void
    write ( IWriter writer )
        throws IOException
    {
        IWriter entity = writer.writeElement( "save_binding" );

        UDDIUtil.writeList( entity, bindings );
    }

    public void
    read ( IReader reader )
        throws IOException
    {
        IReader[] readers = reader.getReaders( "bindingTemplate" );

        bindings = (Binding[])UDDIUtil.readList( readers, bindingClass != null ? bindingClass : (bindingClass = classForName( "electric.uddi.Binding" )) );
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

    static Class  bindingClass;
}
