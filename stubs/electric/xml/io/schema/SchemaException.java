// Stand-in for the outside framework's electric.xml.io.schema.SchemaException: a value that breaks its XML schema type.
package electric.xml.io.schema;

import java.io.IOException;

public class SchemaException extends IOException
{
  public SchemaException( String message )
  {
    super( message );
  }
}
