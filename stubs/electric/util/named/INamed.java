// Stand-in for the outside framework's electric.util.named.INamed: an object with a name.
package electric.util.named;

public interface INamed
{
  String getName();
}
