/*
 * Models a phone number with an optional use type, serialized as a phone element whose text is the
 * number and whose useType attribute is written only when set. The no-argument constructor also
 * gives each instance a generated uuid. That uuid is neither written nor read, so it only
 * identifies the object in memory.
 */
package electric.uddi;

import electric.util.UUID;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final
class Phone implements ISerializable, IUDDIConstants
{
    private String number;
    private String useType;

    private String uuid;

    public
    Phone ()
    {
        uuid = new UUID().getKey();
    }

    public
    Phone ( String number )
    {
        // Chains to the default constructor so the uuid is assigned before the number is stored.
        this();

        this.number = number;
    }

    public String
    toString ()
    {
        return "Phone( number: " + number + ", useType: " + useType + " )";
    }

    public String
    getUuid ()
    {
        return uuid;
    }

    public void
    setNumber ( String number )
    {
        this.number = number;
    }

    public String
    getNumber ()
    {
        return number;
    }

    public void
    setUseType ( String useType )
    {
        this.useType = useType;
    }

    public String
    getUseType ()
    {
        return useType;
    }

    public void
    write ( IWriter writer )
       throws IOException
    {
        IWriter e = writer.writeElement( "phone" );

        if ( useType != null )
        {
            e.writeAttribute( "useType", useType );
        }

        e.writeString( number );
    }

    public void
    read ( IReader reader )
       throws IOException
    {
        useType = reader.readAttributeValue( "useType" );

        number = reader.readString();
    }
}
