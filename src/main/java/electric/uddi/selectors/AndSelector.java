package electric.uddi.selectors;

import electric.uddi.IUDDIServer;
import electric.uddi.UDDIException;
import electric.util.array.ArrayUtil;

/**
 * Selects an entity only when every one of its selectors does. An AndSelector without selectors
 * selects everything, so a query without criteria matches all entities.
 */
public final class AndSelector implements ISelector
{
   /**
    * Starts empty rather than null, so selects needs no null check.
    */
   private ISelector[] selectors = new ISelector[0];

   public AndSelector()
   {
   }

   public void addSelector( ISelector selector )
   {
      selectors = (ISelector[])ArrayUtil.addElement( selectors, selector );
   }

   /**
    * The selectors are asked in the order they were added, and the first one that refuses ends
    * the test.
    */
   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      for ( int i=0; i<selectors.length; i++ )
      {
         // An exception from a selector propagates, and the selectors after it are not asked.
         if ( !selectors[i].selects( server, entity ) )
            return false;
      }

      return true;
   }
}
