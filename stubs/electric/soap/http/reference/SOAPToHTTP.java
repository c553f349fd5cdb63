// Stand-in for the outside framework's electric.soap.http.reference.SOAPToHTTP: sends a SOAP request to
// an endpoint by HTTP POST and reads back the reply envelope.
package electric.soap.http.reference;

import electric.soap.ISOAPHandler;
import electric.soap.SOAPMessage;
import electric.util.Context;
import electric.util.XURL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Map;

public class SOAPToHTTP implements ISOAPHandler
{
  private final XURL url;

  public SOAPToHTTP( XURL url )
  {
    this.url = url;
  }

  /** POSTs the envelope; a 200 reply or a 500 reply holding a Fault envelope is returned as a message */
  public SOAPMessage handle( SOAPMessage request, Context context ) throws RemoteException
  {
    HttpURLConnection connection = null;
    try
    {
      byte[] bytes = request.toBytes();
      connection = (HttpURLConnection) new URL( url.toString() ).openConnection();
      connection.setRequestMethod( "POST" );
      connection.setDoOutput( true );
      connection.setRequestProperty( "Content-Type", "text/xml; charset=utf-8" );
      for( Map.Entry<String, String> header : request.getMIMEHeaders().entrySet() )
        connection.setRequestProperty( header.getKey(), header.getValue() );
      connection.setFixedLengthStreamingMode( bytes.length );

      try( OutputStream out = connection.getOutputStream() )
      {
        out.write( bytes );
      }

      int status = connection.getResponseCode();
      InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
      byte[] reply = in == null ? new byte[ 0 ] : readAll( in );

      if( status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR )
        throw new RemoteException( "HTTP " + status + " from " + url + ": " + new String( reply, "UTF-8" ) );

      SOAPMessage response;
      try
      {
        response = SOAPMessage.parse( reply );
      }
      catch( IOException exception )
      {
        throw new RemoteException( "HTTP " + status + " from " + url + " is not a SOAP envelope: " + new String( reply, "UTF-8" ), exception );
      }

      if( status == HttpURLConnection.HTTP_INTERNAL_ERROR && !response.isException() )
        throw new RemoteException( "HTTP 500 from " + url + " without a SOAP Fault" );

      return response;
    }
    catch( RemoteException exception )
    {
      throw exception;
    }
    catch( IOException exception )
    {
      throw new RemoteException( "cannot send SOAP request to " + url + ": " + exception.getMessage(), exception );
    }
    finally
    {
      if( connection != null )
        connection.disconnect();
    }
  }

  private static byte[] readAll( InputStream in ) throws IOException
  {
    try( InputStream stream = in )
    {
      return stream.readAllBytes();
    }
  }

  public String toString()
  {
    return "SOAPToHTTP( " + url + " )";
  }
}
