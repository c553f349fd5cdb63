// Stand-in for the outside framework's electric.http.OutboundHTTPRequest: an HTTP GET of a document.
package electric.http;

import electric.util.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class OutboundHTTPRequest
{
  public OutboundHTTPRequest()
  {
  }

  /** the body of the reply to a GET of the URL; a status other than 2xx throws IOException */
  public byte[] get( String url, Context context ) throws IOException
  {
    URLConnection connection = new URL( url ).openConnection();
    if( !( connection instanceof HttpURLConnection ) )
      throw new IOException( "not an HTTP URL: " + url );

    HttpURLConnection http = (HttpURLConnection) connection;
    try
    {
      http.setRequestMethod( "GET" );
      int status = http.getResponseCode();
      if( status < 200 || status > 299 )
        throw new IOException( "HTTP " + status + " " + http.getResponseMessage() + " from " + url );

      try( InputStream in = http.getInputStream() )
      {
        return in.readAllBytes();
      }
    }
    finally
    {
      http.disconnect();
    }
  }
}
