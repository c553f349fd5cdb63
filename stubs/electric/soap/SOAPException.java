// Stand-in for the outside framework's electric.soap.SOAPException: a SOAP fault, with its message,
// fault code and detail element.
package electric.soap;

import java.rmi.RemoteException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOAPException extends RemoteException
{
  private final String message;
  private String faultCode;
  private Element detailElement;

  public SOAPException()
  {
    this.message = null;
  }

  /** the third argument is not used */
  public SOAPException( String message, String faultCode, Object unused, Element detail )
  {
    super( message );
    this.message = message;
    this.faultCode = faultCode;
    this.detailElement = detail;
  }

  /** from a Fault element (message from faultstring, detail from its detail child), or from a detail element */
  public SOAPException( Element element )
  {
    super( faultString( element ) );
    this.message = faultString( element );

    if( element != null && "Fault".equals( SOAPMessage.localName( element ) ) )
    {
      Element code = child( element, "faultcode" );
      this.faultCode = code == null ? null : code.getTextContent().trim();
      this.detailElement = child( element, "detail" );
    }
    else
    {
      this.detailElement = element;
    }
  }

  public String getMessage()
  {
    return message;
  }

  public String getFaultCode()
  {
    return faultCode;
  }

  public Element getDetailElement()
  {
    return detailElement;
  }

  public void setDetailElement( Element detailElement )
  {
    this.detailElement = detailElement;
  }

  private static String faultString( Element element )
  {
    if( element == null || !"Fault".equals( SOAPMessage.localName( element ) ) )
      return null;

    Element string = child( element, "faultstring" );
    return string == null ? null : string.getTextContent();
  }

  private static Element child( Element parent, String localName )
  {
    for( Node node = parent.getFirstChild(); node != null; node = node.getNextSibling() )
      if( node.getNodeType() == Node.ELEMENT_NODE && localName.equals( SOAPMessage.localName( node ) ) )
        return (Element) node;

    return null;
  }
}
