// Stand-in for the outside framework's electric.util.string.Strings: string helpers.
package electric.util.string;

public class Strings
{
  /** true or false for "true" or "false" in any case, else the default */
  public static boolean getBoolean( String text, boolean defaultValue )
  {
    if( "true".equalsIgnoreCase( text ) )
      return true;

    if( "false".equalsIgnoreCase( text ) )
      return false;

    return defaultValue;
  }
}
