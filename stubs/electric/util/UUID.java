// Stand-in for the outside framework's electric.util.UUID: a unique key, an upper-case UUID such as "ED33C27A-0C4D-47A7-AEC4-8FECB43BE97A".
package electric.util;

public class UUID
{
  private final String key;

  /** a fresh random key */
  public UUID()
  {
    this( java.util.UUID.randomUUID().toString().toUpperCase() );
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
