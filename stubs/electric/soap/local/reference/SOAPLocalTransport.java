// Stand-in for the outside framework's electric.soap.local.reference.SOAPLocalTransport: hands a SOAP
// request to a service in this process, copying the messages both ways as a transport would.
package electric.soap.local.reference;

import electric.service.IService;
import electric.soap.ISOAPHandler;
import electric.soap.SOAPMessage;
import electric.util.Context;
import electric.util.XURL;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Map;

public class SOAPLocalTransport implements ISOAPHandler
{
  private final XURL url;
  private final IService service;

  public SOAPLocalTransport( XURL url, IService service )
  {
    this.url = url;
    this.service = service;
  }

  /** the caller and the service never share DOM nodes: request and reply are serialized and parsed again */
  public SOAPMessage handle( SOAPMessage request, Context context ) throws RemoteException
  {
    SOAPMessage copy = copy( request );
    for( Map.Entry<String, String> header : request.getMIMEHeaders().entrySet() )
      copy.addMIMEHeader( header.getKey(), header.getValue() );

    SOAPMessage reply = service.handle( copy, context );
    if( reply == null )
      throw new RemoteException( "no reply from " + url );

    return copy( reply );
  }

  private SOAPMessage copy( SOAPMessage message ) throws RemoteException
  {
    try
    {
      return SOAPMessage.parse( message.toBytes() );
    }
    catch( IOException exception )
    {
      throw new RemoteException( "cannot pass SOAP message to " + url + ": " + exception.getMessage(), exception );
    }
  }

  public String toString()
  {
    return "SOAPLocalTransport( " + url + " )";
  }
}
