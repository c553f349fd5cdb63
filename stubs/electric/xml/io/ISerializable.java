// Stand-in for the outside framework's electric.xml.io.ISerializable: an object that writes and reads itself as XML.
package electric.xml.io;

import java.io.IOException;

public interface ISerializable
{
  void write( IWriter writer ) throws IOException;

  void read( IReader reader ) throws IOException;
}
