// Stand-in for the outside framework's electric.util.string.Base64: standard Base64 text for bytes and back.
package electric.util.string;

public class Base64
{
  public static String toBase64( byte[] bytes )
  {
    return java.util.Base64.getEncoder().encodeToString( bytes );
  }

  /** the decoded bytes; white space in the text is ignored */
  public static byte[] fromBase64( String text )
  {
    return java.util.Base64.getMimeDecoder().decode( text );
  }
}
