// Stand-in for the outside framework's electric.xml.io.IReader: reads one XML element of a literal message.
package electric.xml.io;

import java.io.IOException;

import org.w3c.dom.Element;

public interface IReader
{
  /** the child reader of that local name, or null when there is none */
  IReader getReader( String name ) throws IOException;

  /** readers on all child elements */
  IReader[] getReaders();

  /** readers on the child elements of that local name */
  IReader[] getReaders( String name ) throws IOException;

  /** the attribute's value, or null when it is missing */
  String readAttributeValue( String name ) throws IOException;

  /** the element's own text */
  String readString();

  /** the text of the child of that name, or null when it is absent */
  String readString( String name ) throws IOException;

  /** the child element of that name, or null when it is absent */
  Element readElement( String name ) throws IOException;

  /** the element's local name */
  String readName();

  Element getElement();
}
