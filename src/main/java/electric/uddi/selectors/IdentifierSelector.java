package electric.uddi.selectors;

import electric.uddi.IIdentified;
import electric.uddi.IUDDIServer;
import electric.uddi.Identifier;
import electric.uddi.UDDIException;

/**
 * Selects a business or tModel whose identifierBag holds an identifier equal to the given one
 * (KeyedReference.equals, called on the given identifier).
 */
public final class IdentifierSelector implements ISelector
{
   private Identifier identifier;

   public IdentifierSelector( Identifier identifier )
   {
      this.identifier = identifier;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      return entity instanceof IIdentified && CategorySelector.contains( ((IIdentified)entity).getIdentifiers(), identifier );
   }
}
