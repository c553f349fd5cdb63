/*
 * Holds the search options of a find request and converts them to and from XML. The XML form is a
 * maxRows attribute on the enclosing element plus a findQualifiers element with one findQualifier
 * child for each option that differs from its default. isDefault decides whether that element is
 * needed at all. readQualifier skips parsing and hands back the shared DEFAULT instance when the
 * request carries neither the attribute nor the element. The two sort directions and the
 * comparison strategy are ints whose named constants come from IUDDIConstants.
 */
package electric.uddi;

import electric.xml.dom.DomUtils;
import electric.xml.dom.Elements;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

import org.w3c.dom.Element;

public final
class Qualifier implements ISerializable, IUDDIConstants
{
    /**
     * Shared instance that readQualifier returns for requests without qualifiers; it is mutable,
     * so setters called on it change what every later such request receives.
     */
    public static final Qualifier DEFAULT = new Qualifier();

    private boolean exactNameMatch        = false;
    private boolean caseSensitiveMatch    = false;
    private boolean combineCategoryBags   = false;
    private boolean serviceSubset         = false;
    private boolean soundexNameMatch      = false;
    private int     nameSortDirection     = NONE;
    private int     dateSortDirection     = NONE;
    /**
     * Zero means no strategy was chosen, and write emits no strategy qualifier for it; the other
     * recognized values are AND_ALL_KEYS, OR_LIKE_KEYS and OR_ALL_KEYS.
     */
    private int     comparisonStrategy    = 0;
    /**
     * Integer.MAX_VALUE stands for no limit; any other value is sent as the maxRows attribute.
     */
    private int     maxRows               = Integer.MAX_VALUE;

    public String
    toString()
    {
        // The sort directions and comparisonStrategy are used as indexes into the directions and
        // comparisonStrategies arrays, so a value outside their bounds makes toString throw
        // ArrayIndexOutOfBoundsException.
        return  "Qualifier(" + 
                " exact-name=" + exactNameMatch +
                ", case-sensitive=" + caseSensitiveMatch +
                ", bag-combination-strategy=" + comparisonStrategies[ comparisonStrategy ] +
                ", combine-category-bags=" + combineCategoryBags +
                ", serviceSubset=" + serviceSubset +
                ", soundex-name-match=" + soundexNameMatch +
                ", name-sort=" + directions[ nameSortDirection ] +
                ", date-sort=" + directions[ dateSortDirection ] +
                ", max-rows=" + maxRows +
                " )";
    }

    public boolean
    isDefault ()
    {
        // Returns true only when every field still holds its initial value. Because maxRows is
        // part of this test, a qualifier whose only change is maxRows = 10 is not default, so
        // write emits both maxRows="10" and an empty findQualifiers element.
        if ( exactNameMatch == true )
        {
            return false;
        }

        if ( caseSensitiveMatch == true )
        {
            return false;
        }

        if ( combineCategoryBags == true )
        {
            return false;
        }

        if ( serviceSubset == true )
        {
            return false;
        }

        if ( soundexNameMatch == true )
        {
            return false;
        }

        if ( nameSortDirection != NONE )
        {
            return false;
        }

        if ( dateSortDirection != NONE )
        {
            return false;
        }

        if ( comparisonStrategy != 0 )
        {
            return false;
        }

        if ( maxRows != Integer.MAX_VALUE )
        {
            return false;
        }

        return true;
    }

    public void
    setExactNameMatch ( boolean exactNameMatch )
    {
        this.exactNameMatch = exactNameMatch;
    }

    public boolean
    getExactNameMatch ()
    {
        return exactNameMatch;
    }

    public void
    setCaseSensitiveMatch ( boolean caseSensitiveMatch )
    {
        this.caseSensitiveMatch = caseSensitiveMatch;
    }

    public boolean
    getCaseSensitiveMatch ()
    {
        return caseSensitiveMatch;
    }

    public void
    setSoundexNameMatch ( boolean soundexNameMatch )
    {
        this.soundexNameMatch = soundexNameMatch;
    }

    public boolean
    getSoundexNameMatch ()
    {
        return soundexNameMatch;
    }

    public void
    setComparisonStrategy ( int comparisonStrategy )
    {
        this.comparisonStrategy = comparisonStrategy;
    }

    public int
    getComparisonStrategy ()
    {
        return comparisonStrategy;
    }

    public void
    setCombineCategoryBags ( boolean combineCategoryBags )
    {
        this.combineCategoryBags = combineCategoryBags;
    }

    public boolean
    getCombineCategoryBags ()
    {
        return combineCategoryBags;
    }

    public void
    setServiceSubset ( boolean serviceSubset )
    {
        this.serviceSubset = serviceSubset;
    }

    public boolean
    getServiceSubset ()
    {
        return serviceSubset;
    }

    public void
    setNameSortDirection ( int nameSortDirection )
    {
        this.nameSortDirection = nameSortDirection;
    }

    public int
    getNameSortDirection ()
    {
        return nameSortDirection;
    }

    public void
    setDateSortDirection ( int dateSortDirection )
    {
        this.dateSortDirection = dateSortDirection;
    }

    public int
    getDateSortDirection ()
    {
        return dateSortDirection;
    }

    public void
    setMaxRows ( int maxRows )
    {
        this.maxRows = maxRows;
    }

    public int
    getMaxRows ()
    {
        return maxRows;
    }

    public void
    write ( IWriter writer )
        throws IOException
    {
        // The attribute goes on the caller's element, not inside findQualifiers, and is written
        // even when nothing else differs from the defaults.
        if ( maxRows != Integer.MAX_VALUE )
        {
            writer.writeAttribute( "maxRows", Integer.toString( maxRows ) );
        }

        if ( isDefault() )
        {
            return;
        }

        // Each non-default option becomes its own findQualifier child in the fixed order below,
        // and an unrecognized direction writes nothing. For example, exactNameMatch true plus
        // nameSortDirection ASCENDING yields exactNameMatch, then sortByNameAsc.
        IWriter f = writer.writeElement( "findQualifiers" );

        if ( exactNameMatch == true )
        {
            f.writeString( "findQualifier", "exactNameMatch" );
        }

        if ( caseSensitiveMatch == true )
        {
            f.writeString( "findQualifier", "caseSensitiveMatch" );
        }

        if ( soundexNameMatch == true )
        {
            f.writeString( "findQualifier", "soundexMatch" );
        }

        // comparison strategy: 1 = andAllKeys, 2 = orLikeKeys, 3 = orAllKeys
        if ( comparisonStrategy == OR_ALL_KEYS )
        {
            f.writeString( "findQualifier", "orAllKeys" );
        }
        else if ( comparisonStrategy == OR_LIKE_KEYS )
        {
            f.writeString( "findQualifier", "orLikeKeys" );
        }
        else if ( comparisonStrategy == AND_ALL_KEYS )
        {
            f.writeString( "findQualifier", "andAllKeys" );
        }

        if ( combineCategoryBags == true )
        {
            f.writeString( "findQualifier", "combineCategoryBags" );
        }

        if ( serviceSubset == true )
        {
            f.writeString( "findQualifier", "serviceSubset" );
        }

        // sort direction: 1 = ascending, 2 = descending
        if ( nameSortDirection == ASCENDING )
        {
            f.writeString( "findQualifier", "sortByNameAsc" );
        }
        else if ( nameSortDirection == DESCENDING )
        {
            f.writeString( "findQualifier", "sortByNameDesc" );
        }

        if ( dateSortDirection == ASCENDING )
        {
            f.writeString( "findQualifier", "sortByDateAsc" );
        }
        else if ( dateSortDirection == DESCENDING )
        {
            f.writeString( "findQualifier", "sortByDateDesc" );
        }
    }

    public void
    read ( IReader reader )
        throws IOException
    {
        // The attribute is read from the current element; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        String mr = reader.readAttributeValue( "maxRows" );
        if ( mr != null )
        {
            maxRows = Integer.parseInt( mr );
        }

        // Without a findQualifiers element only maxRows can differ from the defaults, so the
        // method stops here.
        Element fq = reader.readElement( "findQualifiers" );
        if ( fq == null )
        {
            return;
        }

        // Options are only switched on, never reset, so reading into an instance that already has
        // flags set keeps them; readQualifier avoids this by reading into a new Qualifier.
        for ( Elements i = DomUtils.getElements( fq, "findQualifier" ); i.hasMoreElements(); )
        {
            // Values are compared exactly and case-sensitively, and unknown values are ignored.
            // When conflicting values repeat, the last one wins, so sortByNameAsc followed by
            // sortByNameDesc leaves DESCENDING.
            String fqv = DomUtils.getString( i.next() );

            if ( fqv.equals( "exactNameMatch" ) )
            {
                exactNameMatch = true;
            }
            else if ( fqv.equals( "caseSensitiveMatch" ) )
            {
                caseSensitiveMatch = true;
            }
            else if ( fqv.equals( "soundexMatch" ) )
            {
                soundexNameMatch = true;
            }
            else if ( fqv.equals( "andAllKeys" ) )
            {
                comparisonStrategy = AND_ALL_KEYS;
            }
            else if ( fqv.equals( "orLikeKeys" ) )
            {
                comparisonStrategy = OR_LIKE_KEYS;
            }
            else if ( fqv.equals( "orAllKeys" ) )
            {
                comparisonStrategy = OR_ALL_KEYS;
            }
            else if ( fqv.equals( "combineCategoryBags" ) )
            {
                combineCategoryBags = true;
            }
            else if ( fqv.equals( "serviceSubset" ) )
            {
                serviceSubset = true;
            }
            else if ( fqv.equals( "sortByNameAsc" ) )
            {
                nameSortDirection = ASCENDING;
            }
            else if ( fqv.equals( "sortByNameDesc" ) )
            {
                nameSortDirection = DESCENDING;
            }
            else if ( fqv.equals( "sortByDateAsc" ) )
            {
                dateSortDirection = ASCENDING;
            }
            else if ( fqv.equals( "sortByDateDesc" ) )
            {
                dateSortDirection = DESCENDING;
            }
        }
    }

    public static boolean
    hasQualifier ( Element entity )
    {
        // True when either the maxRows attribute or a findQualifiers child is present on the
        // element, matching the two places read looks.
        return DomUtils.getAttributeValue( entity, "maxRows" ) != null ||
               DomUtils.getElement       ( entity, "findQualifiers" ) != null;
    }

    public static Qualifier
    readQualifier ( IReader reader )
        throws IOException
    {
        // Checks the reader's current element first, so requests without qualifiers share DEFAULT
        // instead of allocating and parsing a new object.
        if ( hasQualifier( reader.getElement() ) == false )
        {
            return DEFAULT;
        }

        Qualifier qual = new Qualifier();
        qual.read( reader );

        return qual;
    }
}
