// Stand-in for the outside framework's electric.util.time.XSDDateFormat: formats and parses xsd:dateTime values.
package electric.util.time;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

public class XSDDateFormat
{
  private static final DateTimeFormatter OUTPUT = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" );

  public XSDDateFormat()
  {
  }

  /** the date in UTC with milliseconds, such as 2026-12-12T15:08:34.123Z */
  public String format( Date date )
  {
    return OUTPUT.format( date.toInstant().atOffset( ZoneOffset.UTC ) );
  }

  /** reads an xsd:dateTime with or without fraction; one without a time zone is taken as UTC */
  public Date parse( String text ) throws IOException
  {
    String value = text.trim();
    try
    {
      return Date.from( OffsetDateTime.parse( value ).toInstant() );
    }
    catch( DateTimeParseException withoutZone )
    {
      try
      {
        return Date.from( LocalDateTime.parse( value ).toInstant( ZoneOffset.UTC ) );
      }
      catch( DateTimeParseException exception )
      {
        throw new IOException( "not an xsd:dateTime: " + text, exception );
      }
    }
  }
}
