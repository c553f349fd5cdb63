package electric.uddi.server;

import electric.registry.Registry;
import electric.server.http.HTTPServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Starts the registry: reads its settings, creates the server and its SOAP service, publishes the
 * service under the inquiry and the publication path and serves both over HTTP on the loopback
 * address. A client in the same process may use the two paths as its URLs.
 */
public class UDDIRegistry
{
  public static final String INQUIRY_PATH = "uddi/inquiry";
  public static final String PUBLICATION_PATH = "uddi/publication";

  private final HTTPServer http;
  private final UDDIServer server;

  public UDDIRegistry( Properties settings )
    throws IOException
  {
    http = new HTTPServer( Integer.parseInt( settings.getProperty( "port", "0" ).trim() ) );
    server = new UDDIServer( settings, getInquiryURL() );
    UDDIService service = new UDDIService( server );
    Registry.publish( INQUIRY_PATH, service );
    Registry.publish( PUBLICATION_PATH, service );
  }

  public String getInquiryURL()
  {
    return http.getURL() + "/" + INQUIRY_PATH;
  }

  public String getPublicationURL()
  {
    return http.getURL() + "/" + PUBLICATION_PATH;
  }

  public UDDIServer getServer()
  {
    return server;
  }

  public void stop()
  {
    Registry.unpublish( INQUIRY_PATH );
    Registry.unpublish( PUBLICATION_PATH );
    http.stop();
  }

  /**
   * reads the settings file at the path, or the registry.properties shipped beside this class when
   * the path is null
   */
  public static Properties readSettings( String path )
    throws IOException
  {
    Properties settings = new Properties();
    InputStream in = path != null ? new FileInputStream( path ) : UDDIRegistry.class.getResourceAsStream( "registry.properties" );
    try
    {
      settings.load( in );
    }
    finally
    {
      in.close();
    }
    return settings;
  }

  /**
   * usage: UDDIRegistry [settings file]
   */
  public static void main( String[] args )
    throws IOException
  {
    UDDIRegistry registry = new UDDIRegistry( readSettings( args.length > 0 ? args[ 0 ] : null ) );
    System.out.println( "inquiry URL: " + registry.getInquiryURL() );
    System.out.println( "publication URL: " + registry.getPublicationURL() );
  }
}
