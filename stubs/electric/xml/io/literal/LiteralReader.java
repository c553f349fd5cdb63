// Stand-in for the outside framework's electric.xml.io.literal.LiteralReader: reads a literal message from a DOM tree,
// matching children by local name whatever their namespace.
package electric.xml.io.literal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import electric.xml.io.IReader;

public class LiteralReader implements IReader
{
  private final Element element;

  /** reads the given element, or the document element of the given document */
  public LiteralReader( Node node )
  {
    if( node instanceof Document )
      element = ((Document) node).getDocumentElement();
    else
      element = (Element) node;
  }

  public IReader getReader( String name )
  {
    Element child = readElement( name );
    return child == null ? null : new LiteralReader( child );
  }

  public IReader[] getReaders()
  {
    return toReaders( children( null ) );
  }

  public IReader[] getReaders( String name )
  {
    return toReaders( children( name ) );
  }

  public String readAttributeValue( String name )
  {
    return element.hasAttribute( name ) ? element.getAttribute( name ) : null;
  }

  public String readString()
  {
    return element.getTextContent();
  }

  public String readString( String name )
  {
    Element child = readElement( name );
    return child == null ? null : child.getTextContent();
  }

  public Element readElement( String name )
  {
    List<Element> matches = children( name );
    return matches.isEmpty() ? null : matches.get( 0 );
  }

  public String readName()
  {
    return localName( element );
  }

  public Element getElement()
  {
    return element;
  }

  /** the child elements of that local name, or all of them for null */
  private List<Element> children( String name )
  {
    List<Element> result = new ArrayList<Element>();
    for( Node child = element.getFirstChild(); child != null; child = child.getNextSibling() )
    {
      if( child instanceof Element && (name == null || name.equals( localName( child ) )) )
        result.add( (Element) child );
    }

    return result;
  }

  private static IReader[] toReaders( List<Element> elements )
  {
    IReader[] readers = new IReader[ elements.size() ];
    for( int i = 0; i < readers.length; i++ )
      readers[ i ] = new LiteralReader( elements.get( i ) );

    return readers;
  }

  private static String localName( Node node )
  {
    if( node.getLocalName() != null )
      return node.getLocalName();

    String name = node.getNodeName();
    return name.substring( name.indexOf( ':' ) + 1 );
  }
}
