// Stand-in for the outside framework's electric.xml.dom.WriterUtils: turns a DOM element into XML text.
package electric.xml.dom;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

public class WriterUtils
{
  /** the element as XML text without a declaration, indented by that many spaces when indent > 0 */
  public static String toString( Element element, int indent ) throws IOException
  {
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );
      if( indent > 0 )
      {
        transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
        transformer.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", String.valueOf( indent ) );
      }

      StringWriter out = new StringWriter();
      transformer.transform( new DOMSource( element ), new StreamResult( out ) );
      return out.toString();
    }
    catch( TransformerException exception )
    {
      throw new IOException( exception.getMessage(), exception );
    }
  }
}
