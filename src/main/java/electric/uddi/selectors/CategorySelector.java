package electric.uddi.selectors;

import electric.uddi.Binding;
import electric.uddi.Business;
import electric.uddi.Category;
import electric.uddi.IUDDIServer;
import electric.uddi.Service;
import electric.uddi.TModel;
import electric.uddi.UDDIException;

/**
 * Selects a business, service, tModel or binding whose own categoryBag holds a category equal to
 * the given one (KeyedReference.equals, called on the given category). Only the entity itself is
 * inspected, so the server may be null.
 */
public final class CategorySelector implements ISelector
{
   private Category category;

   public CategorySelector( Category category )
   {
      this.category = category;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      return contains( getCategories(entity), category );
   }

   /**
    * Returns null for an entity without a categoryBag.
    */
   static Category[] getCategories( Object entity )
   {
      if ( entity instanceof Business )
         return ((Business)entity).getCategories();
      else if ( entity instanceof Service )
         return ((Service)entity).getCategories();
      else if ( entity instanceof TModel )
         return ((TModel)entity).getCategories();
      else if ( entity instanceof Binding )
         return ((Binding)entity).getCategories();
      else
         return null;
   }

   static boolean contains( Category[] categories, Category category )
   {
      if ( categories == null || category == null )
         return false;

      for ( int i=0; i<categories.length; i++ )
      {
         if ( category.equals(categories[i]) )
            return true;
      }

      return false;
   }
}
