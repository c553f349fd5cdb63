// Stand-in for the outside framework's electric.soap.SOAPMessage: a SOAP envelope held as a DOM
// document, with the MIME headers to send along with it.
package electric.soap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SOAPMessage
{
  private Document document;
  private final Hashtable<String, String> mimeHeaders = new Hashtable<>();

  public SOAPMessage()
  {
  }

  /** parses a SOAP envelope, namespace-aware */
  public static SOAPMessage parse( byte[] bytes ) throws IOException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware( true );
      Document document = factory.newDocumentBuilder().parse( new ByteArrayInputStream( bytes ) );
      SOAPMessage message = new SOAPMessage();
      message.setDocument( document );
      return message;
    }
    catch( SAXException | ParserConfigurationException exception )
    {
      throw new IOException( "cannot parse SOAP message: " + exception.getMessage(), exception );
    }
  }

  public void setDocument( Document document )
  {
    this.document = document;
  }

  public Document getDocument()
  {
    return document;
  }

  public void addMIMEHeader( String name, String value )
  {
    mimeHeaders.put( name, value );
  }

  public Hashtable<String, String> getMIMEHeaders()
  {
    return mimeHeaders;
  }

  /** the Body child of the envelope, or null when there is none */
  public Element getBody()
  {
    if( document == null || document.getDocumentElement() == null )
      return null;

    for( Node node = document.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling() )
      if( node.getNodeType() == Node.ELEMENT_NODE && "Body".equals( localName( node ) ) )
        return (Element) node;

    return null;
  }

  /** true when the first element in the Body is a Fault */
  public boolean isException()
  {
    Element body = getBody();
    if( body == null )
      return false;

    for( Node node = body.getFirstChild(); node != null; node = node.getNextSibling() )
      if( node.getNodeType() == Node.ELEMENT_NODE )
        return "Fault".equals( localName( node ) );

    return false;
  }

  /** the document as UTF-8 XML */
  public byte[] toBytes() throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    write( new StreamResult( out ), false );
    return out.toByteArray();
  }

  public String toString()
  {
    if( document == null )
      return "";

    try
    {
      StringWriter out = new StringWriter();
      write( new StreamResult( out ), true );
      return out.toString();
    }
    catch( IOException exception )
    {
      return "";
    }
  }

  private void write( Result result, boolean omitDeclaration ) throws IOException
  {
    if( document == null )
      throw new IOException( "SOAP message has no document" );

    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
      transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, omitDeclaration ? "yes" : "no" );
      transformer.transform( new DOMSource( document ), result );
    }
    catch( TransformerException exception )
    {
      throw new IOException( "cannot write SOAP message: " + exception.getMessage(), exception );
    }
  }

  /** the local name of a node, also for nodes made without namespaces */
  static String localName( Node node )
  {
    String name = node.getLocalName();
    if( name != null )
      return name;

    name = node.getNodeName();
    return name.substring( name.indexOf( ':' ) + 1 );
  }
}
