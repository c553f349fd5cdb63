// Stand-in for the outside framework's electric.glue.IGLUELoggingConstants: the names of logged events.
package electric.glue;

public interface IGLUELoggingConstants
{
  /** the event of SOAP requests and responses */
  String SOAP_EVENT = "SOAP";
}
