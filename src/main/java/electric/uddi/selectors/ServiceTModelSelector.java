package electric.uddi.selectors;

import electric.uddi.Binding;
import electric.uddi.IUDDIServer;
import electric.uddi.Service;
import electric.uddi.UDDIException;

/**
 * Selects a service that has a binding referring to the given tModel key through one of its
 * tModelInstances.
 */
public final class ServiceTModelSelector implements ISelector
{
   private String tModelKey;

   public ServiceTModelSelector( String tModelKey )
   {
      this.tModelKey = tModelKey;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( !(entity instanceof Service) )
         return false;

      return refersTo( server, (Service)entity, tModelKey );
   }

   static boolean refersTo( IUDDIServer server, Service service, String tModelKey ) throws UDDIException
   {
      Binding[] bindings = getBindings( server, service );
      for ( int i=0; i<bindings.length; i++ )
      {
         if ( BusinessTModelSelector.refersTo( bindings[i], tModelKey ) )
            return true;
      }

      return false;
   }

   /**
    * The registry keeps bindings apart from their service, so with a server the live bindings are
    * read by key; without one, the bindings that the service holds are used.
    */
   static Binding[] getBindings( IUDDIServer server, Service service ) throws UDDIException
   {
      if ( server == null )
         return service.getBindings() != null ? service.getBindings() : new Binding[0];

      String[] bindingKeys = server.getBindingKeysForService( service.getServiceKey() );
      Binding[] bindings = new Binding[bindingKeys.length];
      for ( int i=0; i<bindingKeys.length; i++ )
         bindings[i] = server.readBinding( bindingKeys[i] );

      return bindings;
   }
}
