// Stand-in for the outside framework's electric.util.Context: the settings handed to a SOAP call. No
// setting is used by the project, so it holds none.
package electric.util;

public class Context
{
  public Context()
  {
  }
}
