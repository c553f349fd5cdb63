// Stand-in for the outside framework's electric.wsdl.Port: a WSDL port, with its binding and address.
package electric.wsdl;

public class Port
{
  private final String name;
  private final Binding binding;
  private final String endpoint;

  public Port( String name, Binding binding, String endpoint )
  {
    this.name = name;
    this.binding = binding;
    this.endpoint = endpoint;
  }

  public String getName()
  {
    return name;
  }

  /** the same Binding object that WSDL.getBindings lists */
  public Binding getBinding()
  {
    return binding;
  }

  /** the soap:address or http:address location, as a String; null when the port has none */
  public Object getEndpoint()
  {
    return endpoint;
  }

  public String toString()
  {
    return "Port( " + name + ", " + endpoint + " )";
  }
}
