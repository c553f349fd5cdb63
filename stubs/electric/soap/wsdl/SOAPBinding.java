// Stand-in for the outside framework's electric.soap.wsdl.SOAPBinding: a WSDL binding with a soap:binding
// element.
package electric.soap.wsdl;

import electric.wsdl.Binding;
import electric.wsdl.PortType;

public class SOAPBinding extends Binding
{
  private final String transport;

  public SOAPBinding( String name, PortType portType, String transport )
  {
    super( name, portType );
    this.transport = transport;
  }

  /** the transport attribute of the soap:binding element */
  public String getTransport()
  {
    return transport;
  }
}
