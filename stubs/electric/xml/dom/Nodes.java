// Stand-in for the outside framework's electric.xml.dom.Nodes: a cursor over a fixed list of DOM nodes.
package electric.xml.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class Nodes
{
  private final List<Node> nodes;
  private int position;

  protected Nodes( List<? extends Node> nodes )
  {
    this.nodes = new ArrayList<Node>( nodes );
  }

  /** the number of nodes in the list, whatever the cursor's position */
  public int size()
  {
    return nodes.size();
  }

  public boolean hasMoreElements()
  {
    return position < nodes.size();
  }

  /** the node at the cursor, moving the cursor on */
  protected Node nextNode()
  {
    if( !hasMoreElements() )
      throw new java.util.NoSuchElementException();

    return nodes.get( position++ );
  }
}
