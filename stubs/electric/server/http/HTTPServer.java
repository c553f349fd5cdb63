// Stand-in for the outside framework's electric.server.http.HTTPServer: a small HTTP server on
// 127.0.0.1 that hands the requests for a path to the IService published there in the Registry.
package electric.server.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import electric.registry.Registry;
import electric.server.Servers;
import electric.service.IService;
import electric.soap.SOAPMessage;
import electric.util.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HTTPServer
{
  private final HttpServer server;
  private final ExecutorService executor;

  /** binds 127.0.0.1:port (0 for any free port) and starts serving */
  public HTTPServer( int port ) throws IOException
  {
    server = HttpServer.create( new InetSocketAddress( InetAddress.getByName( "127.0.0.1" ), port ), 0 );
    // several threads, since a request may lead the registry to call this same server
    executor = Executors.newFixedThreadPool( 8 );
    server.setExecutor( executor );
    server.createContext( "/", this::handle );
    server.start();
    Servers.register( this );
  }

  public int getPort()
  {
    return server.getAddress().getPort();
  }

  /** http://127.0.0.1:PORT, without a trailing '/' */
  public String getURL()
  {
    return "http://127.0.0.1:" + getPort();
  }

  public void stop()
  {
    Servers.unregister( this );
    server.stop( 0 );
    executor.shutdown();
  }

  public String toString()
  {
    return "HTTPServer( " + getURL() + " )";
  }

  /** POST: a SOAP request for the service; GET: service.get(query) */
  private void handle( HttpExchange exchange ) throws IOException
  {
    try
    {
      Object object = Registry.get( exchange.getRequestURI().getPath() );
      if( !( object instanceof IService ) )
      {
        send( exchange, 404, "text/plain; charset=utf-8", bytes( "nothing at " + exchange.getRequestURI().getPath() ) );
        return;
      }

      IService service = (IService) object;
      String method = exchange.getRequestMethod();
      if( method.equals( "POST" ) )
      {
        byte[] body;
        try( InputStream in = exchange.getRequestBody() )
        {
          body = in.readAllBytes();
        }

        SOAPMessage request = SOAPMessage.parse( body );
        String action = exchange.getRequestHeaders().getFirst( "SOAPAction" );
        if( action != null )
          request.addMIMEHeader( "SOAPAction", action );

        SOAPMessage reply = service.handle( request, new Context() );
        if( reply == null )
          throw new IOException( "no reply from the service" );
        send( exchange, reply.isException() ? 500 : 200, "text/xml; charset=utf-8", reply.toBytes() );
      }
      else if( method.equals( "GET" ) )
      {
        String document = service.get( exchange.getRequestURI().getRawQuery() );
        if( document == null )
          send( exchange, 404, "text/plain; charset=utf-8", bytes( "nothing for " + exchange.getRequestURI() ) );
        else
          send( exchange, 200, "text/xml; charset=utf-8", bytes( document ) );
      }
      else
      {
        exchange.getResponseHeaders().set( "Allow", "GET, POST" );
        send( exchange, 405, "text/plain; charset=utf-8", bytes( "method not allowed: " + method ) );
      }
    }
    catch( Exception exception )
    {
      // only when no answer has begun
      if( exchange.getResponseCode() == -1 )
        send( exchange, 500, "text/plain; charset=utf-8", bytes( String.valueOf( exception.getMessage() ) ) );
    }
    finally
    {
      exchange.close();
    }
  }

  private static void send( HttpExchange exchange, int status, String contentType, byte[] body ) throws IOException
  {
    exchange.getResponseHeaders().set( "Content-Type", contentType );
    exchange.sendResponseHeaders( status, body.length == 0 ? -1 : body.length );
    try( OutputStream out = exchange.getResponseBody() )
    {
      out.write( body );
    }
  }

  private static byte[] bytes( String text )
  {
    return text.getBytes( StandardCharsets.UTF_8 );
  }
}
