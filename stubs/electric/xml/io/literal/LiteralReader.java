// Stand-in for the outside framework's electric.xml.io.literal.LiteralReader: reads a literal message from a DOM tree,
// matching children by local name whatever their namespace.
package electric.xml.io.literal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import electric.xml.dom.DomUtils;
import electric.xml.dom.Elements;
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
    return toReaders( DomUtils.getElements( element ) );
  }

  public IReader[] getReaders( String name )
  {
    return toReaders( DomUtils.getElements( element, name ) );
  }

  public String readAttributeValue( String name )
  {
    return DomUtils.getAttributeValue( element, name );
  }

  public String readString()
  {
    return element.getTextContent();
  }

  public String readString( String name )
  {
    return DomUtils.getString( element, name );
  }

  public Element readElement( String name )
  {
    return DomUtils.getElement( element, name );
  }

  public String readName()
  {
    return DomUtils.getLocalName( element );
  }

  public Element getElement()
  {
    return element;
  }

  private static IReader[] toReaders( Elements elements )
  {
    IReader[] readers = new IReader[ elements.size() ];
    for( int i = 0; i < readers.length; i++ )
      readers[ i ] = new LiteralReader( elements.next() );

    return readers;
  }
}
