package electric.uddi.selectors;

import electric.uddi.IUDDIServer;
import electric.uddi.UDDIException;

/**
 * A search criterion that decides whether one registry entity (business, service, binding,
 * tModel or assertion) is part of a result. Selectors nest through AndSelector and OrSelector.
 */
public interface ISelector
{
   /**
    * Returns true when the entity meets this criterion. An entity of a kind the selector does not
    * know is never selected. The server may be null; the selector then looks only at what the
    * entity itself holds.
    */
   boolean selects( IUDDIServer server, Object entity ) throws UDDIException;
}
