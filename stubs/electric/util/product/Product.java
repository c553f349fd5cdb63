// Stand-in for the outside framework's electric.util.product.Product: the product's start-up, which has nothing to do here.
package electric.util.product;

public class Product
{
  private static boolean started;

  /** starts the product once; later calls do nothing */
  public static synchronized void startup()
  {
    if( started )
      return;

    started = true;
  }
}
