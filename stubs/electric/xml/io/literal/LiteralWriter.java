// Stand-in for the outside framework's electric.xml.io.literal.LiteralWriter: writes a literal message into a DOM tree.
package electric.xml.io.literal;

import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import electric.xml.io.IWriter;

public class LiteralWriter implements IWriter
{
  private Element element;

  /** a writer with no element yet: the first writeElement makes the root of a new document */
  public LiteralWriter()
  {
  }

  /** a writer that adds to the given element */
  public LiteralWriter( Element element )
  {
    this.element = element;
  }

  public IWriter writeElement( String name )
  {
    Element child = addChild( name );
    return child == element ? this : new LiteralWriter( child );
  }

  public void writeAttribute( String name, String value ) throws IOException
  {
    if( value != null )
      target().setAttribute( name, value );
  }

  public void writeAttribute( String prefix, String name, String value ) throws IOException
  {
    if( value != null )
      target().setAttribute( prefix + ":" + name, value );
  }

  public void writeString( String text ) throws IOException
  {
    if( text != null )
      target().appendChild( element.getOwnerDocument().createTextNode( text ) );
  }

  public void writeString( String name, String text )
  {
    if( text == null )
      return;

    Element child = addChild( name );
    child.appendChild( child.getOwnerDocument().createTextNode( text ) );
  }

  public void writeNamespace( String prefix, String uri ) throws IOException
  {
    String name = (prefix == null || prefix.isEmpty()) ? "xmlns" : "xmlns:" + prefix;
    target().setAttributeNS( XMLConstants.XMLNS_ATTRIBUTE_NS_URI, name, uri );
  }

  /** the element this writer writes into; after the first writeElement of LiteralWriter() the root */
  public Element getElement()
  {
    return element;
  }

  /** adds a child element, or makes the root when this writer has no element yet */
  private Element addChild( String name )
  {
    if( element == null )
    {
      Document document = newDocument();
      element = document.createElement( name );
      document.appendChild( element );
      return element;
    }

    Element child = element.getOwnerDocument().createElement( name );
    element.appendChild( child );
    return child;
  }

  private Element target() throws IOException
  {
    if( element == null )
      throw new IOException( "no element has been written yet" );

    return element;
  }

  private static Document newDocument()
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch( ParserConfigurationException exception )
    {
      throw new IllegalStateException( exception );
    }
  }
}
