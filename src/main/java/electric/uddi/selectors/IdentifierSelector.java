package electric.uddi.selectors;

import electric.uddi.Business;
import electric.uddi.IUDDIServer;
import electric.uddi.Identifier;
import electric.uddi.TModel;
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
      Identifier[] identifiers = null;
      if ( entity instanceof Business )
         identifiers = ((Business)entity).getIdentifiers();
      else if ( entity instanceof TModel )
         identifiers = ((TModel)entity).getIdentifiers();

      if ( identifiers == null || identifier == null )
         return false;

      for ( int i=0; i<identifiers.length; i++ )
      {
         if ( identifier.equals(identifiers[i]) )
            return true;
      }

      return false;
   }
}
