package electric.uddi.selectors;

import electric.uddi.Business;
import electric.uddi.Category;
import electric.uddi.IUDDIServer;
import electric.uddi.Service;
import electric.uddi.UDDIException;

/**
 * Selects a business that has at least one service whose categoryBag holds the given category;
 * the business's own categories do not count (serviceSubset).
 */
public final class ServiceCategorySelector implements ISelector
{
   private Category category;

   public ServiceCategorySelector( Category category )
   {
      this.category = category;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( !(entity instanceof Business) )
         return false;

      Service[] services = getServices( server, (Business)entity );
      for ( int i=0; i<services.length; i++ )
      {
         if ( CategorySelector.contains( services[i].getCategories(), category ) )
            return true;
      }

      return false;
   }

   /**
    * The registry keeps services apart from their business, so with a server the live services
    * are read by key; without one, the services that the business holds are used.
    */
   static Service[] getServices( IUDDIServer server, Business business ) throws UDDIException
   {
      if ( server == null )
         return business.getServices() != null ? business.getServices() : new Service[0];

      String[] serviceKeys = server.getServiceKeysForBusiness( business.getBusinessKey() );
      Service[] services = new Service[serviceKeys.length];
      for ( int i=0; i<serviceKeys.length; i++ )
         services[i] = server.readService( serviceKeys[i] );

      return services;
   }
}
