package electric.uddi.selectors;

import electric.uddi.Business;
import electric.uddi.DiscoveryURL;
import electric.uddi.IUDDIServer;
import electric.uddi.UDDIException;

/**
 * Selects a business that lists a discovery URL equal to the given one (DiscoveryURL.equals: the
 * same URL and the same useType).
 */
public final class DiscoveryURLSelector implements ISelector
{
   private DiscoveryURL discoveryURL;

   public DiscoveryURLSelector( DiscoveryURL discoveryURL )
   {
      // Stored as given; a null criterion, or one without a URL, is accepted and simply selects
      // nothing.
      this.discoveryURL = discoveryURL;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( !(entity instanceof Business) )
         return false;

      // DiscoveryURL.equals throws on a null URL, so such a criterion selects nothing.
      DiscoveryURL[] discoveryURLs = ((Business)entity).getDiscoveryURLs();
      if ( discoveryURLs == null || discoveryURL == null || discoveryURL.getURL() == null )
         return false;

      for ( int i=0; i<discoveryURLs.length; i++ )
      {
         // Called on the given URL, so a null entry in the list is passed to equals rather than
         // dereferenced here.
         if ( discoveryURL.equals(discoveryURLs[i]) )
            return true;
      }

      return false;
   }
}
