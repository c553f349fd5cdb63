package electric.uddi.selectors;

import electric.uddi.Business;
import electric.uddi.Category;
import electric.uddi.IUDDIServer;
import electric.uddi.UDDIException;

/**
 * Selects a business when the given category is in the categoryBag of the business or of any of
 * its services, as if those bags were one (combineCategoryBags).
 */
public final class CombinedCategorySelector implements ISelector
{
   private Category category;
   private ServiceCategorySelector serviceCategorySelector;

   public CombinedCategorySelector( Category category )
   {
      this.category = category;
      // Built once from the same category, so both halves of the test look for the same reference.
      this.serviceCategorySelector = new ServiceCategorySelector( category );
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      // Only businesses qualify; services and tModels are refused even though they have bags.
      if ( !(entity instanceof Business) )
         return false;

      // Services come from the server when there is one, as in ServiceCategorySelector.
      return CategorySelector.contains( ((Business)entity).getCategories(), category ) || serviceCategorySelector.selects( server, entity );
   }
}
