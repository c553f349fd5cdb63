// Stand-in for the outside framework's electric.server.Servers: the HTTP servers running in this
// process, and the mapping of their URLs to Registry paths.
package electric.server;

import electric.registry.Registry;
import electric.server.http.HTTPServer;
import electric.util.XURL;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class Servers
{
  private static final Set<HTTPServer> servers = new CopyOnWriteArraySet<>();

  private Servers()
  {
  }

  public static void register( HTTPServer server )
  {
    servers.add( server );
  }

  public static void unregister( HTTPServer server )
  {
    servers.remove( server );
  }

  /**
   * The Registry path of an http URL served by an HTTPServer of this process (its path without
   * leading and trailing '/'), or null when no server here answers it.
   */
  public static String getLocalPath( XURL url )
  {
    if( url == null || !"http".equalsIgnoreCase( url.getProtocol() ) )
      return null;

    String host = url.getHost();
    if( host == null || !( host.equals( "127.0.0.1" ) || host.equalsIgnoreCase( "localhost" ) ) )
      return null;

    int port = url.getPort() == -1 ? 80 : url.getPort();
    for( HTTPServer server : servers )
      if( server.getPort() == port )
        return normalize( url.getFile() );

    return null;
  }

  /** the path without its query, keyed as Registry keys it */
  private static String normalize( String path )
  {
    int query = path == null ? -1 : path.indexOf( '?' );
    return Registry.normalize( query >= 0 ? path.substring( 0, query ) : path );
  }
}
