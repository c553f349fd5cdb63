package electric.uddi.selectors;

import electric.uddi.IUDDIServer;
import electric.uddi.UDDIException;
import electric.util.array.ArrayUtil;

/**
 * Selects an entity when any one of its selectors does. Like AndSelector, an OrSelector without
 * selectors selects everything: an empty list of criteria restricts nothing.
 */
public final class OrSelector implements ISelector
{
   private ISelector[] selectors = new ISelector[0];

   public OrSelector()
   {
   }

   public void addSelector( ISelector selector )
   {
      selectors = (ISelector[])ArrayUtil.addElement( selectors, selector );
   }

   /**
    * The selectors are asked in the order they were added, and the first one that accepts ends
    * the test.
    */
   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( selectors.length == 0 )
         return true;

      for ( int i=0; i<selectors.length; i++ )
      {
         if ( selectors[i].selects( server, entity ) )
            return true;
      }

      return false;
   }
}
