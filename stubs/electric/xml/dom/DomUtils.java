// Stand-in for the outside framework's electric.xml.dom.DomUtils: static helpers on org.w3c.dom trees. Elements are
// matched by local name whatever their namespace.
package electric.xml.dom;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DomUtils
{
  /** a new element, the root of a new document */
  public static Element getTempElement( String name )
  {
    Document document = newDocument();
    Element element = document.createElement( name );
    document.appendChild( element );
    return element;
  }

  /** the first child element of that local name, or null */
  public static Element getElement( Element parent, String name )
  {
    List<Element> children = children( parent, name );
    return children.isEmpty() ? null : children.get( 0 );
  }

  /** the first descendant element of that local name in document order, or null */
  public static Element findElementByName( Element parent, String name )
  {
    if( parent == null )
      return null;

    for( Node child = parent.getFirstChild(); child != null; child = child.getNextSibling() )
    {
      if( child instanceof Element )
      {
        if( name.equals( getLocalName( child ) ) )
          return (Element) child;

        Element found = findElementByName( (Element) child, name );
        if( found != null )
          return found;
      }
    }

    return null;
  }

  /** the attribute of that local name, or null */
  public static Attr findAttributeByName( Element element, String name )
  {
    if( element == null )
      return null;

    NamedNodeMap attributes = element.getAttributes();
    for( int i = 0; i < attributes.getLength(); i++ )
    {
      if( name.equals( getLocalName( attributes.item( i ) ) ) )
        return (Attr) attributes.item( i );
    }

    return null;
  }

  /** the first text child, or null */
  public static Text getText( Element element )
  {
    if( element == null )
      return null;

    for( Node child = element.getFirstChild(); child != null; child = child.getNextSibling() )
    {
      if( child instanceof Text )
        return (Text) child;
    }

    return null;
  }

  public static String getTextString( Element element )
  {
    return element.getTextContent();
  }

  public static String getString( Element element )
  {
    return element.getTextContent();
  }

  /** the text of the first child of that local name, or null */
  public static String getString( Element parent, String name )
  {
    Element child = getElement( parent, name );
    return child == null ? null : child.getTextContent();
  }

  /** the attribute's value, or null when it or the element is missing */
  public static String getAttributeValue( Element element, String name )
  {
    if( element == null || !element.hasAttribute( name ) )
      return null;

    return element.getAttribute( name );
  }

  public static void setAttribute( Element element, String name, String value )
  {
    element.setAttribute( name, value );
  }

  /** declares the namespace on the element; the prefix "" makes it the default namespace */
  public static void setNamespace( Element element, String prefix, String uri )
  {
    String name = (prefix == null || prefix.isEmpty()) ? "xmlns" : "xmlns:" + prefix;
    element.setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, name, uri );
  }

  /** the child elements of that local name */
  public static Elements getElements( Element parent, String name )
  {
    return new Elements( children( parent, name ) );
  }

  /** all child elements */
  public static Elements getElements( Element parent )
  {
    return new Elements( children( parent, null ) );
  }

  /** the first child element, or null */
  public static Element getFirstElement( Element parent )
  {
    return getElement( parent, null );
  }

  public static Document parse( String text ) throws IOException
  {
    return parse( new InputSource( new StringReader( text ) ) );
  }

  public static Document parse( byte[] bytes ) throws IOException
  {
    return parse( new InputSource( new ByteArrayInputStream( bytes ) ) );
  }

  public static Element getRoot( Document document )
  {
    return document.getDocumentElement();
  }

  /** a new, empty, namespace-aware document */
  public static Document newDocument()
  {
    return newBuilder().newDocument();
  }

  /** makes a new document element in that namespace; the prefix "" gives it no prefix */
  public static Element setRoot( Document document, String prefix, String name, String namespace )
  {
    boolean prefixed = prefix != null && !prefix.isEmpty();
    Element root = document.createElementNS( namespace, prefixed ? prefix + ":" + name : name );
    if( namespace != null )
      setNamespace( root, prefix, namespace );

    if( document.getDocumentElement() != null )
      document.replaceChild( root, document.getDocumentElement() );
    else
      document.appendChild( root );

    return root;
  }

  /** appends a new child element, in the parent's namespace and with its prefix when it has one */
  public static Element addElement( Element parent, String name )
  {
    return (Element) parent.appendChild( newChild( parent, name ) );
  }

  /** appends a deep copy of the child when it belongs to another document, else the child itself */
  public static Element addElement( Element parent, Element child )
  {
    Document document = parent.getOwnerDocument();
    Node node = child.getOwnerDocument() == document ? child : document.importNode( child, true );
    return (Element) parent.appendChild( node );
  }

  /** inserts a new child element before the given one, or as the first child when that is null */
  public static Element insertElement( Element parent, Element before, String name )
  {
    Node reference = before != null ? before : parent.getFirstChild();
    return (Element) parent.insertBefore( newChild( parent, name ), reference );
  }

  public static void setString( Element element, String text )
  {
    element.setTextContent( text );
  }

  private static Element newChild( Element parent, String name )
  {
    Document document = parent.getOwnerDocument();
    String namespace = parent.getNamespaceURI();
    if( namespace == null )
      return document.createElement( name );

    String prefix = parent.getPrefix();
    return document.createElementNS( namespace, prefix == null ? name : prefix + ":" + name );
  }

  /** the child elements of that local name, or all of them for null; none for a null parent */
  private static List<Element> children( Element parent, String name )
  {
    List<Element> result = new ArrayList<Element>();
    if( parent == null )
      return result;

    for( Node child = parent.getFirstChild(); child != null; child = child.getNextSibling() )
    {
      if( child instanceof Element && (name == null || name.equals( getLocalName( child ) )) )
        result.add( (Element) child );
    }

    return result;
  }

  /** the node's local name, or its name without a prefix for a node made without namespaces */
  public static String getLocalName( Node node )
  {
    if( node.getLocalName() != null )
      return node.getLocalName();

    String name = node.getNodeName();
    return name.substring( name.indexOf( ':' ) + 1 );
  }

  private static Document parse( InputSource source ) throws IOException
  {
    try
    {
      return newBuilder().parse( source );
    }
    catch( SAXException exception )
    {
      throw new IOException( exception.getMessage(), exception );
    }
  }

  private static DocumentBuilder newBuilder()
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware( true );
      return factory.newDocumentBuilder();
    }
    catch( ParserConfigurationException exception )
    {
      throw new IllegalStateException( exception );
    }
  }
}
