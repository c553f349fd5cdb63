/*
 * Tests whether an entity is a Business whose key equals the one given at construction; any other
 * entity, or a null key, is rejected.
 */
package electric.uddi.selectors;

import electric.uddi.Business;
import electric.uddi.IUDDIServer;
import electric.uddi.UDDIException;

/**
 * Selects the business with the given key.
 */
public final class BusinessKeySelector implements ISelector
{
   private String businessKey;

   public BusinessKeySelector( String businessKey )
   {
      this.businessKey = businessKey;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( !(entity instanceof Business) || businessKey == null )
         return false;

      // The stored key is the receiver, so a business with a null key gives false rather than
      // throwing, and the case of the keys must match exactly.
      return businessKey.equals( ((Business)entity).getBusinessKey() );
   }
}
