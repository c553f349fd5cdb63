// Stand-in for the outside framework's electric.xml.dom.Elements: a cursor over a fixed list of DOM elements.
package electric.xml.dom;

import java.util.List;

import org.w3c.dom.Element;

public class Elements extends Nodes
{
  public Elements( List<Element> elements )
  {
    super( elements );
  }

  /** the element at the cursor, moving the cursor on */
  public Element next()
  {
    return (Element) nextNode();
  }
}
