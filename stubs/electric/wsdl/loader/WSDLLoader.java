// Stand-in for the outside framework's electric.wsdl.loader.WSDLLoader: reads a WSDL document with wsdl4j.
package electric.wsdl.loader;

import electric.wsdl.WSDL;

import java.io.IOException;

import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

public class WSDLLoader
{
  private WSDLLoader()
  {
  }

  /** reads the WSDL document at an http or file URL; imported documents are not read */
  public static WSDL getWSDL( String url ) throws IOException
  {
    try
    {
      WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
      reader.setFeature( "javax.wsdl.verbose", false );
      reader.setFeature( "javax.wsdl.importDocuments", false );
      return new WSDL( reader.readWSDL( url ) );
    }
    catch( WSDLException exception )
    {
      throw new IOException( "cannot read WSDL " + url + ": " + exception.getMessage(), exception );
    }
  }
}
