// Stand-in for the outside framework's electric.wsdl.PortType: a WSDL portType, known by its name.
package electric.wsdl;

public class PortType
{
  private final String name;

  public PortType( String name )
  {
    this.name = name;
  }

  /** the local part of the portType's name */
  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return "PortType( " + name + " )";
  }
}
