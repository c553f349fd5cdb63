// Stand-in for the outside framework's electric.service.IService: a service published in the Registry,
// answering the SOAP requests and the HTTP GETs sent to its path.
package electric.service;

import electric.soap.ISOAPHandler;

import java.io.IOException;

public interface IService extends ISOAPHandler
{
  /** answers an HTTP GET on the service's path with the given query string: an XML document, or null for none */
  String get( String query ) throws IOException;
}
