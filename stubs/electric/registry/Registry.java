// Stand-in for the outside framework's electric.registry.Registry: the objects of this process
// published under a path. Leading and trailing '/' and a "registry:" scheme do not count, so
// "/uddi/inquiry/" and "registry:uddi/inquiry" are "uddi/inquiry".
package electric.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Registry
{
  private static final Map<String, Object> objects = new ConcurrentHashMap<>();

  private Registry()
  {
  }

  /** publishes the object under the path, replacing any object there; a null object unpublishes */
  public static void publish( String path, Object object )
  {
    if( object == null )
      unpublish( path );
    else
      objects.put( normalize( path ), object );
  }

  public static void unpublish( String path )
  {
    objects.remove( normalize( path ) );
  }

  /** the object published under the path, or null */
  public static Object get( String path )
  {
    return path == null ? null : objects.get( normalize( path ) );
  }

  /** the path as objects are keyed here */
  public static String normalize( String path )
  {
    if( path == null )
      return "";
    if( path.startsWith( "registry:" ) )
      path = path.substring( 9 );

    int start = 0;
    int end = path.length();
    while( start < end && path.charAt( start ) == '/' )
      start++;
    while( end > start && path.charAt( end - 1 ) == '/' )
      end--;
    return path.substring( start, end );
  }
}
