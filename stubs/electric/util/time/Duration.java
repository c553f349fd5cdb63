// Stand-in for the outside framework's electric.util.time.Duration: an xsd:duration such as "P1D" or "PT30M".
package electric.util.time;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import electric.xml.io.schema.SchemaException;

public class Duration
{
  private static final Pattern FORMAT = Pattern.compile(
    "(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?" );

  private static final long SECOND = 1000L;
  private static final long MINUTE = 60 * SECOND;
  private static final long HOUR = 60 * MINUTE;
  private static final long DAY = 24 * HOUR;

  private final String lexical;
  private final long millis;

  /** parses the lexical form, ignoring surrounding white space */
  public Duration( String text ) throws SchemaException
  {
    lexical = text.trim();
    Matcher matcher = FORMAT.matcher( lexical );
    // at least one part must be given, and a 'T' must be followed by one
    if( !matcher.matches() || lexical.endsWith( "P" ) || lexical.endsWith( "T" ) )
      throw new SchemaException( "not an xsd:duration: " + text );

    try
    {
      long total = part( matcher, 2 ) * 365 * DAY
        + part( matcher, 3 ) * 30 * DAY
        + part( matcher, 4 ) * DAY
        + part( matcher, 5 ) * HOUR
        + part( matcher, 6 ) * MINUTE;
      if( matcher.group( 7 ) != null )
        total += new BigDecimal( matcher.group( 7 ) ).movePointRight( 3 ).longValue();

      millis = matcher.group( 1 ) != null ? -total : total;
    }
    catch( NumberFormatException exception )
    {
      throw new SchemaException( "xsd:duration out of range: " + text );
    }
  }

  /** the length in milliseconds, taking a year as 365 days and a month as 30 days */
  public long getMillis()
  {
    return millis;
  }

  public String toString()
  {
    return lexical;
  }

  private static long part( Matcher matcher, int group )
  {
    return matcher.group( group ) == null ? 0 : Long.parseLong( matcher.group( group ) );
  }
}
