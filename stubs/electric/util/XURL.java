// Stand-in for the outside framework's electric.util.XURL: a URL that may lack a protocol, such as "uddi/inquiry".
package electric.util;

public class XURL
{
  private final String url;
  private final String protocol;
  private final String host;
  private final int port;
  private final String file;

  public XURL( String url )
  {
    this.url = url;
    int colon = url.indexOf( ':' );
    int slash = url.indexOf( '/' );
    if( colon > 0 && (slash < 0 || colon < slash) && url.substring( 0, colon ).matches( "[A-Za-z][A-Za-z0-9+.-]*" ) )
      protocol = url.substring( 0, colon );
    else
      protocol = null;

    String rest = protocol == null ? url : url.substring( colon + 1 );
    if( protocol != null && rest.startsWith( "//" ) )
    {
      int end = rest.indexOf( '/', 2 );
      String authority = end < 0 ? rest.substring( 2 ) : rest.substring( 2, end );
      file = end < 0 ? "" : rest.substring( end );
      authority = authority.substring( authority.lastIndexOf( '@' ) + 1 );
      int portColon = authority.lastIndexOf( ':' );
      if( portColon >= 0 && authority.indexOf( ']', portColon ) < 0 )
      {
        host = authority.substring( 0, portColon );
        String digits = authority.substring( portColon + 1 );
        port = digits.isEmpty() ? -1 : Integer.parseInt( digits );
      }
      else
      {
        host = authority;
        port = -1;
      }
    }
    else
    {
      host = null;
      port = -1;
      file = rest;
    }
  }

  /** the scheme before the first ':', or null when there is none before any '/' */
  public String getProtocol()
  {
    return protocol;
  }

  /** the host of a URL with an authority part ("//host:port"), else null */
  public String getHost()
  {
    return host;
  }

  /** the port of a URL with an authority part, or -1 when none is given */
  public int getPort()
  {
    return port;
  }

  /** the path part (with any query); the whole string for a URL without protocol */
  public String getFile()
  {
    return file;
  }

  public String toString()
  {
    return url;
  }
}
