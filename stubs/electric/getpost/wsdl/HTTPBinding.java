// Stand-in for the outside framework's electric.getpost.wsdl.HTTPBinding: a WSDL binding with an
// http:binding element.
package electric.getpost.wsdl;

import electric.wsdl.Binding;
import electric.wsdl.PortType;

public class HTTPBinding extends Binding
{
  public HTTPBinding( String name, PortType portType )
  {
    super( name, portType );
  }
}
