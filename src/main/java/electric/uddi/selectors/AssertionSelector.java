package electric.uddi.selectors;

import electric.uddi.Assertion;
import electric.uddi.IUDDIServer;
import electric.uddi.Identifier;

/**
 * Selects publisher assertions by the assertion's own rule, Assertion.matches: a null status or
 * keyedReference lets every assertion through, and one of the given business keys must be on one
 * side; no key selects nothing.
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

   public boolean selects( IUDDIServer server, Object entity )
   {
      // businessKeys must not be null when the entity is an Assertion. Each key is tried alone, so
      // one matching key is enough: keys {a, b} select an assertion that matches only b.
      for( int i = 0; entity instanceof Assertion && i < businessKeys.length; i++ )
         if( ((Assertion)entity).matches( completionStatus, new String[] { businessKeys[ i ] }, keyedReference ) )
            return true;
      return false;
   }
}
