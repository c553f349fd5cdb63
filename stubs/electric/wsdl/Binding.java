// Stand-in for the outside framework's electric.wsdl.Binding: a WSDL binding, with its name and portType.
package electric.wsdl;

public class Binding
{
  private final String name;
  private final PortType portType;

  public Binding( String name, PortType portType )
  {
    this.name = name;
    this.portType = portType;
  }

  /** the local part of the binding's name */
  public String getName()
  {
    return name;
  }

  /** the same PortType object that WSDL.getPortTypes lists; null when the binding names none */
  public PortType getPortType()
  {
    return portType;
  }

  public String toString()
  {
    return getClass().getSimpleName() + "( " + name + " )";
  }
}
