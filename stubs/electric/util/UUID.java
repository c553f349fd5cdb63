// Stand-in for the outside framework's electric.util.UUID: a unique key such as "uuid:" followed by an upper-case UUID.
package electric.util;

public class UUID
{
  private final String key;

  /** a fresh random key */
  public UUID()
  {
    this( "uuid:" + java.util.UUID.randomUUID().toString().toUpperCase() );
  }

  public UUID( String key )
  {
    this.key = key;
  }

  public String getKey()
  {
    return key;
  }

  public String toString()
  {
    return key;
  }
}
