package electric.uddi.selectors;

import electric.uddi.Business;
import electric.uddi.Category;
import electric.uddi.IUDDIServer;
import electric.uddi.Service;
import electric.uddi.UDDIException;

/**
 * Selects a business when the given category is in the categoryBag of the business or of any of
 * its services, as if those bags were one (combineCategoryBags).
 */
public final class CombinedCategorySelector implements ISelector
{
   private Category category;

   public CombinedCategorySelector( Category category )
   {
      this.category = category;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( !(entity instanceof Business) )
         return false;

      Business business = (Business)entity;
      if ( CategorySelector.contains( business.getCategories(), category ) )
         return true;

      // Services come from the server when there is one, as in ServiceCategorySelector.
      Service[] services = ServiceCategorySelector.getServices( server, business );
      for ( int i=0; i<services.length; i++ )
      {
         if ( CategorySelector.contains( services[i].getCategories(), category ) )
            return true;
      }

      return false;
   }
}
