// Stand-in for the outside framework's electric.xml.io.IWriter: writes one XML element of a literal message.
package electric.xml.io;

import java.io.IOException;

import org.w3c.dom.Element;

public interface IWriter
{
  /** adds a child element and returns a writer on it */
  IWriter writeElement( String name );

  /** sets an attribute; a null value writes nothing */
  void writeAttribute( String name, String value ) throws IOException;

  /** sets a prefixed attribute, such as xml:lang */
  void writeAttribute( String prefix, String name, String value ) throws IOException;

  /** adds text to the element; null writes nothing */
  void writeString( String text ) throws IOException;

  /** adds a child element holding the text; a null text writes nothing */
  void writeString( String name, String text );

  /** declares the namespace on the element; the prefix "" makes it the default namespace */
  void writeNamespace( String prefix, String uri ) throws IOException;

  Element getElement() throws IOException;
}
