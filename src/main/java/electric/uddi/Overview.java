/*
 * Holds an overview document's descriptions and optional URL, plus a generated key, and moves the
 * descriptions and URL to and from an overviewDoc element through the write and read pair. The key
 * is produced by the no-argument constructor and is never part of the serialized form. A freshly
 * read instance therefore carries its own constructor-made key unless setOverviewKey replaces it.
 */
package electric.uddi;

import electric.util.UUID;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Arrays;

public final
class Overview implements ISerializable, IUDDIConstants
{
    /**
     * Starts as an empty array rather than null, so addDescription and toString always have an
     * array to work on.
     */
    private Description[] descriptions = new Description[0];
    private String        overviewURL;

    private String overviewKey;

    public
    Overview ()
    {
        overviewKey = new UUID().getKey();
    }

    public
    Overview ( Description description,
               String      overviewURL )
    {
        // Runs the default constructor first so the key exists; the description then becomes the
        // only element of the empty array.
        this();

        addDescription( description );

        this.overviewURL = overviewURL;
    }

    public String
    toString ()
    {
        return "Overview( description: " + Arrays.asList( descriptions ) + ", overviewURL: " + overviewURL + " )";
    }

    public String
    getOverviewKey ()
    {
        return overviewKey;
    }

    public void
    setOverviewKey ( String overviewKey )
    {
        this.overviewKey = overviewKey;
    }

    public Description[]
    getDescriptions ()
    {
        return descriptions;
    }

    public void
    setDescriptions ( Description[] descriptions )
    {
        this.descriptions = descriptions;
    }

    public void
    addDescription ( Description description )
    {
        descriptions = (Description[])ArrayUtil.addElement( descriptions, description );
    }

    public void
    removeDescription ( Description description )
    {
        descriptions = (Description[])ArrayUtil.removeElement( descriptions, description );
    }

    public void
    setOverviewURL ( String overviewURL )
    {
        this.overviewURL = overviewURL;
    }

    public String
    getOverviewURL ()
    {
        return overviewURL;
    }

    public void
    write ( IWriter writer )
       throws IOException
    {
        IWriter e = writer.writeElement( "overviewDoc" );

        Description.writeList( e, descriptions );

        // A null URL writes no overviewURL child at all, leaving only the descriptions inside
        // overviewDoc.
        if ( overviewURL != null )
        {
            e.writeString( "overviewURL", overviewURL );
        }
    }

    public void
    read ( IReader reader )
       throws IOException
    {
        // Only the descriptions and the URL are read; overviewKey keeps whatever value this
        // instance already had.
        descriptions = Description.readList( reader );

        overviewURL = reader.readString( "overviewURL" );
    }
}
