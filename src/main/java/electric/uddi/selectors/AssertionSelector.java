package electric.uddi.selectors;

import electric.uddi.Assertion;
import electric.uddi.IUDDIServer;
import electric.uddi.Identifier;
import electric.uddi.UDDIException;

/**
 * Selects publisher assertions. Each criterion left null lets every assertion through:
 * - completionStatus: the assertion's getStatus() must equal it;
 * - businessKeys: the assertion's fromKey or toKey must be one of them (the assertions of a
 *   publisher's businesses), so an empty array selects nothing;
 * - keyedReference: it must equal the assertion's keyedReference.
 * Unlike Assertion.matches, one business key on either side is enough.
 */
public final class AssertionSelector implements ISelector
{
   private String completionStatus;
   private String[] businessKeys;
   private Identifier keyedReference;

   public AssertionSelector( String completionStatus, String[] businessKeys, Identifier keyedReference )
   {
      this.completionStatus = completionStatus;
      this.businessKeys = businessKeys;
      this.keyedReference = keyedReference;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( !(entity instanceof Assertion) )
         return false;

      Assertion assertion = (Assertion)entity;
      if ( completionStatus != null && !completionStatus.equals(assertion.getStatus()) )
         return false;

      if ( businessKeys != null && !involves(assertion) )
         return false;

      if ( keyedReference != null && !keyedReference.equals(assertion.getKeyedReference()) )
         return false;

      return true;
   }

   private boolean involves( Assertion assertion )
   {
      for ( int i=0; i<businessKeys.length; i++ )
      {
         if ( businessKeys[i] == null )
            continue;

         if ( businessKeys[i].equals(assertion.getFromKey()) || businessKeys[i].equals(assertion.getToKey()) )
            return true;
      }

      return false;
   }
}
