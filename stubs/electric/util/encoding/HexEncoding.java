// Stand-in for the outside framework's electric.util.encoding.HexEncoding: bytes as upper-case hexadecimal digits.
package electric.util.encoding;

public class HexEncoding
{
  private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

  /** two upper-case hex digits per byte */
  public static char[] encode( byte[] bytes )
  {
    char[] result = new char[ bytes.length * 2 ];
    for( int i = 0; i < bytes.length; i++ )
    {
      result[ 2 * i ] = DIGITS[ (bytes[ i ] >> 4) & 0xF ];
      result[ 2 * i + 1 ] = DIGITS[ bytes[ i ] & 0xF ];
    }

    return result;
  }
}
