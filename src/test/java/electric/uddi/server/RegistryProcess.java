/*
 * Writes the settings to a temporary properties file, runs UDDIRegistry's main on it in a child
 * JVM, and reads the inquiry and publication URLs from the first two lines of its output. client
 * builds UDDIClients on those URLs, and stop destroys the child.
 */
package electric.uddi.server;

import electric.uddi.client.UDDIClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

/**
 * The registry started as a user starts it, by UDDIRegistry's main in a process of its own, so that
 * every command and reply of a client crosses SOAP over HTTP.
 */
public class RegistryProcess
{
  /**
   * Port 0 lets the child pick a free port.
   */
  public static final String SETTINGS = "port=0\npublisher.alice=apw\npublisher.bob=bpw\npublisher.carol=cpw\npublisher.dave=dpw\n";

  public final String inquiryURL;
  public final String publicationURL;
  private final Process process;

  public RegistryProcess( String settings )
    throws Exception
  {
    File file = File.createTempFile( "registry", ".properties" );
    file.deleteOnExit();
    try( FileWriter writer = new FileWriter( file ) )
    {
      writer.write( settings );
    }
    String java = System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java";
    // Uses the same Java and class path as this JVM, and merges stderr into stdout so that one
    // reader sees all of the child's output.
    process = new ProcessBuilder( java, "-cp", System.getProperty( "java.class.path" ), UDDIRegistry.class.getName(), file.getPath() ).redirectErrorStream( true ).start();
    final BufferedReader in = new BufferedReader( new InputStreamReader( process.getInputStream() ) );
    // Blocks until the child prints these two lines, which must come first in its output.
    inquiryURL = in.readLine().replaceFirst( "^inquiry URL: ", "" );
    publicationURL = in.readLine().replaceFirst( "^publication URL: ", "" );
    // Keeps draining the child's later output so that a full pipe cannot stall it; as a daemon
    // thread it does not keep the JVM running.
    Thread pump = new Thread( () -> in.lines().forEach( System.out::println ) );
    pump.setDaemon( true );
    pump.start();
  }

  public UDDIClient client( String user, String password )
    throws Exception
  {
    return new UDDIClient( inquiryURL, publicationURL, user, password );
  }

  public void stop()
  {
    process.destroy();
  }
}
