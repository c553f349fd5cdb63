// Stand-in for the outside framework's electric.util.log.Log: event logging switched on per event by the system
// property "electric.log", a comma-separated list of event names.
package electric.util.log;

public class Log
{
  /** whether the property "electric.log" lists the event */
  public static boolean isLogging( String event )
  {
    String events = System.getProperty( "electric.log" );
    if( events == null )
      return false;

    for( String listed : events.split( "," ) )
    {
      if( listed.trim().equals( event ) )
        return true;
    }

    return false;
  }

  /** prints "[event] message" to the standard error */
  public static void log( String event, String message )
  {
    System.err.println( "[" + event + "] " + message );
  }
}
