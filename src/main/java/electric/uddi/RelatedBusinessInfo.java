/*
 * Summarizes a business as related to another one: its key, name and descriptions plus the
 * relationship identifiers shared with it, serialized as a relatedBusinessInfo element. The
 * two-argument constructor fills the fields from a Business and records one relationship. toString
 * reuses write to render that element as XML text.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.util.named.INamed;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

public final
class RelatedBusinessInfo implements ISerializable, INamed, IUDDIConstants 
{
    private String        businessKey   = "";
    private String        name;
    private Description[] descriptions = new Description[ 0 ];

    private Identifier[] relationships = new Identifier[ 0 ];

    public
    RelatedBusinessInfo ()
    {
    }

    public
    RelatedBusinessInfo ( Business   business,
                          Identifier relationship )
    {
        businessKey  = business.getBusinessKey();
        name         = business.getName();
        descriptions = business.getDescriptions();

        // The relationship is appended to the empty relationships array, giving exactly one entry.
        addRelationship( relationship );
    }

    public String
    toString ()
    {
        try
        {
            // Writes into a temporary relatedBusinessInfo element, then prints its first child
            // element, which is the relatedBusinessInfo element that write created inside it.
            IWriter entity = new LiteralWriter( DomUtils.getTempElement( "relatedBusinessInfo" ) );
            write( entity );

            return WriterUtils.toString( DomUtils.getFirstElement( entity.getElement() ), 0 );
        }
        catch ( IOException e )
        {
            // A serialization failure is reported as the exception's text rather than thrown,
            // since toString cannot declare IOException.
            return e.toString();
        }
    }

    public String
    getBusinessKey ()
    {
        return businessKey;
    }

    public String
    getName ()
    {
        return name;
    }

    public Description[]
    getDescriptions ()
    {
        return descriptions;
    }

    public Identifier[]
    getRelationships ()
    {
        return relationships;
    }

    public void
    addRelationship ( Identifier relationship )
    {
        relationships = (Identifier[])ArrayUtil.addElement( relationships, relationship );
    }

    public void
    write ( IWriter writer )
       throws IOException
    {
        IWriter entity = writer.writeElement( "relatedBusinessInfo" );

        entity.writeString( "businessKey", businessKey );
        entity.writeString( "name",        name        );

        Description.writeList( entity, descriptions );

        // The sharedRelationships wrapper is left out entirely when there are no relationships.
        if ( relationships.length > 0 )
        {
            UDDIUtil.writeList( entity, "sharedRelationships", relationships );
        }
    }

    public void
    read ( IReader reader )
       throws IOException
    {
        businessKey  = reader.readString( "businessKey" );
        name         = reader.readString( "name"        );
        descriptions = Description.readList( reader     );

        // identifierClass is resolved by name on first use and cached in the static field for
        // later reads.
        relationships = (Identifier[])UDDIUtil.readList( reader.getReader( "sharedRelationships" ), identifierClass != null ? identifierClass : (identifierClass = classForName( "electric.uddi.Identifier" )) );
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
            // Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError
            // so callers need not declare it.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    // class variables...

    static Class  identifierClass;
}
