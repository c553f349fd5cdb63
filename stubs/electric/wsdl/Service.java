// Stand-in for the outside framework's electric.wsdl.Service: a WSDL service and its ports.
package electric.wsdl;

public class Service
{
  private final String name;
  private final Port[] ports;

  public Service( String name, Port[] ports )
  {
    this.name = name;
    this.ports = ports;
  }

  public String getName()
  {
    return name;
  }

  public Port[] getPorts()
  {
    return ports.clone();
  }

  public String toString()
  {
    return "Service( " + name + " )";
  }
}
