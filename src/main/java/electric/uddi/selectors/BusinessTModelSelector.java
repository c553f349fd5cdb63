package electric.uddi.selectors;

import electric.uddi.Binding;
import electric.uddi.Business;
import electric.uddi.IUDDIServer;
import electric.uddi.Service;
import electric.uddi.TModelInstance;
import electric.uddi.UDDIException;

/**
 * Selects a binding whose tModelInstances refer to the given tModel key, or a business with such
 * a binding in any of its services. Keys compare without regard to case, as in KeyedReference.
 */
public final class BusinessTModelSelector implements ISelector
{
   private String tModelKey;

   public BusinessTModelSelector( String tModelKey )
   {
      this.tModelKey = tModelKey;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      // A binding is tested on its own, without asking the server.
      if ( entity instanceof Binding )
         return refersTo( (Binding)entity, tModelKey );

      if ( !(entity instanceof Business) )
         return false;

      // Services and their bindings come from the server when there is one.
      Service[] services = ServiceCategorySelector.getServices( server, (Business)entity );
      for ( int i=0; i<services.length; i++ )
      {
         // The first service that refers to the key ends the search.
         if ( ServiceTModelSelector.refersTo( server, services[i], tModelKey ) )
            return true;
      }

      return false;
   }

   static boolean refersTo( Binding binding, String tModelKey )
   {
      TModelInstance[] instances = binding.getTModelInstances();
      // A null key, or a binding without tModelInstances, never matches.
      if ( instances == null || tModelKey == null )
         return false;

      for ( int i=0; i<instances.length; i++ )
      {
         // Null entries are skipped, and equalsIgnoreCase returns false for a null instance key.
         if ( instances[i] != null && tModelKey.equalsIgnoreCase(instances[i].getTModelKey()) )
            return true;
      }

      return false;
   }
}
