package electric.uddi.selectors;

import electric.uddi.Binding;
import electric.uddi.Category;
import electric.uddi.ICategorized;
import electric.uddi.IUDDIServer;
import electric.uddi.KeyedReference;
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
      if ( entity instanceof ICategorized )
         return ((ICategorized)entity).getCategories();
      else if ( entity instanceof Binding )
         return ((Binding)entity).getCategories();
      else
         return null;
   }

   /**
    * True when the bag holds a reference equal to the given one by KeyedReference.equals.
    */
   static boolean contains( KeyedReference[] bag, KeyedReference reference )
   {
      // Either null gives false, so a selector built with a null category selects nothing.
      if ( bag == null || reference == null )
         return false;

      for ( int i=0; i<bag.length; i++ )
      {
         // Called on the given reference, so a null entry in the bag is passed to equals rather
         // than dereferenced here.
         if ( reference.equals(bag[i]) )
            return true;
      }

      return false;
   }
}
