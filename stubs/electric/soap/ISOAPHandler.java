// Stand-in for the outside framework's electric.soap.ISOAPHandler: takes a SOAP request and answers it.
package electric.soap;

import electric.util.Context;

import java.rmi.RemoteException;

public interface ISOAPHandler
{
  SOAPMessage handle( SOAPMessage request, Context context ) throws RemoteException;
}
