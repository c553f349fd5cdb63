/*
 * Answers a find_binding inquiry by scanning the bindings of one service and keeping those that
 * pass a selector. The selector is built from the categories and tModel keys under the qualifier's
 * comparison strategy. invoke reads each binding key the server lists for the service and skips
 * deleted bindings while excludeDeleted is set. It checks find permission when inquiry is
 * restricted and stops once UDDIUtil.truncateResults reports the limit. filter reuses invoke with
 * deleted bindings included and passes the result through FilterProcessor. The selector is built
 * lazily and then cached, so getSelector fixes the query at its first call.
 */
package electric.uddi;

import electric.uddi.filters.FilterProcessor;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.selectors.AndSelector;
import electric.uddi.selectors.BusinessTModelSelector;
import electric.uddi.selectors.CategorySelector;
import electric.uddi.selectors.ISelector;
import electric.uddi.selectors.OrSelector;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class FindBindings implements IInquiryCommand, ISubscriptionFilter
{
   private String version = "2.0";
   private String serviceKey;
   private String[] tModelKeys;
   private Category[] categories;
   private Qualifier qualifier = Qualifier.DEFAULT;
   /**
    * Built on the first getSelector call and reused afterwards, so later changes to keys,
    * categories or qualifier are not seen by it. Being transient keeps it out of Java
    * serialization.
    */
   private transient AndSelector selector;
   /**
    * True for ordinary inquiries; filter clears it only around its own invoke call. Because it is
    * object state, any other invoke on the same instance during that window also sees deleted
    * bindings.
    */
   private boolean excludeDeleted = true;

   public FindBindings()
   {
   }
   
   public FindBindings( String serviceKey, String[] tModelKeys, Qualifier qualifier )
   {
      this( serviceKey, null, tModelKeys, qualifier );
   }
   
   public FindBindings( String serviceKey, Category[] categories, String[] tModelKeys, Qualifier qualifier )
   {
      this.serviceKey = serviceKey;
      this.categories = categories;
      this.tModelKeys = tModelKeys;
      // A null qualifier falls back to Qualifier.DEFAULT, because invoke, getSelector and write
      // all call methods on it.
      this.qualifier = qualifier != null ? qualifier : Qualifier.DEFAULT;
   }

   public String toString()
   {
      return UDDIUtil.toString( this );
   }

   public String getServiceKey()
   {
      return serviceKey;
   }
   
   public void setServiceKey( String serviceKey )
   {
      this.serviceKey = serviceKey;
   }
      
   public String[] getTModelKeys()
   {
      return tModelKeys;
   }
      
   public void setTModelKeys( String[] tModelKeys )
   {
      this.tModelKeys = tModelKeys;   
   }
   
   public Qualifier getQualifier()
   {
      return qualifier;
   }

   public void setQualifier( Qualifier qualifier )
   {
      this.qualifier = qualifier;
   }

   public String getVersion()
   {
      return version;
   }
   
   public void setVersion( String version )
   {
      this.version = version;
   }
   
   public boolean needsAuthorization()
   {
      return UDDIUtil.isInquiryRestricted();
   }
   
   public ISerializable filter( IUDDIServer server, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief ) throws UDDIException
   {
      // Subscriptions must also see deleted bindings, so this turns off the exclusion for this
      // one invoke.
      excludeDeleted = false;
      Bindings bindings = (Bindings)invoke( server, authorization );
      excludeDeleted = true;
      return FilterProcessor.filter( bindings, coveragePeriod, brief );
   }

   public Object invoke( IUDDIServer server, Authorization authorization ) throws UDDIException
   {
      ISelector selector = getSelector();
      // Only the bindings of the one service named by serviceKey are scanned, using the keys the
      // server returns for it.
      String[] bindingKeys = server.getBindingKeysForService( serviceKey );
      Binding[] matches = new Binding[0];
      boolean truncated = false;
      boolean permitted = true;
      
      for ( int i=0; i<bindingKeys.length; i++ )
      {
         Binding binding = server.readBinding( bindingKeys[i] );
         // A deleted binding passes this test only while excludeDeleted is false, which is during
         // filter.
         if ( !binding.isDeleted() || !excludeDeleted )
         {
            // permitted starts true and is recomputed only when inquiry is restricted, so an
            // unrestricted registry skips the find-permission check.
            if ( needsAuthorization() )
               permitted = server.checkBindingPermission( binding.getBindingKey(), server.getUser( authorization ), ISecurityConstants.FIND_PERMISSION );
               
            if ( permitted && selector.selects(server, binding) )
            {
               // The limit is checked before the binding is added. The loop therefore stops at the
               // first further match once the current matches reach the limit, and truncated tells
               // the caller that at least one match was left out.
               if ( truncated = UDDIUtil.truncateResults( matches, qualifier ) )
                  break;
               else
                  matches = (Binding[])ArrayUtil.addElement( matches, binding );
            }
         }
      }
      
      return new Bindings( matches, truncated );
   }
   
   /**
    * Synchronized so concurrent callers build the cached selector once. The top-level AndSelector
    * requires every group that was added. Inside the category group and the tModel group,
    * OR_ALL_KEYS yields an OrSelector and any other strategy an AndSelector. For example, two
    * tModel keys under OR_ALL_KEYS match a binding carrying either key, and otherwise it needs
    * both. A null or empty array adds no group at all.
    */
   public synchronized ISelector getSelector()
   {
      if ( selector != null )
         return selector;
      
      selector = new AndSelector();
   
      // process categories
      if ( categories != null && categories.length > 0 )
      {
         if ( qualifier.getComparisonStrategy() == IUDDIConstants.OR_ALL_KEYS ) 
         {
            OrSelector categoriesSelector = new OrSelector();
            for ( int i=0; i<categories.length; i++ )
            {
               categoriesSelector.addSelector( new CategorySelector(categories[i]) );               
            }
            selector.addSelector( categoriesSelector );
         }
         else
         {
            AndSelector categoriesSelector = new AndSelector();
            for ( int i=0; i<categories.length; i++ )
            {
               categoriesSelector.addSelector( new CategorySelector(categories[i]) );
            }
            selector.addSelector( categoriesSelector );
         }
      }
      
      // process tModelKeys
      if ( tModelKeys != null && tModelKeys.length > 0 )
      {
         if ( qualifier.getComparisonStrategy() == IUDDIConstants.OR_ALL_KEYS )
         {
            OrSelector tModelsSelector = new OrSelector();
            for ( int i=0; i<tModelKeys.length; i++ )
            {
               tModelsSelector.addSelector( new BusinessTModelSelector(tModelKeys[i]) );
            }
            selector.addSelector( tModelsSelector );
         }
         else
         {
            AndSelector tModelsSelector = new AndSelector();
            for ( int i=0; i<tModelKeys.length; i++ )
            {
               tModelsSelector.addSelector( new BusinessTModelSelector(tModelKeys[i]) );
            }
            selector.addSelector( tModelsSelector );
         }
      }
      
      return selector;
   }
      
   /**
    * Writes the service key as an attribute, then the qualifier and the tModel key list.
    * Categories are not written, and read sets only these same three fields.
    */
   public void write( IWriter writer ) throws IOException
   {
      IWriter query = writer.writeElement( "find_binding" );
      query.writeAttribute( "serviceKey", serviceKey );
      qualifier.write( query );
      TModel.writeKeyList( query, tModelKeys );
   }

   public void read( IReader reader ) throws IOException
   {
      serviceKey = reader.readAttributeValue( "serviceKey" );
      qualifier = Qualifier.readQualifier( reader );
      tModelKeys = TModel.readKeyList( reader.getReader("tModelBag") );
   }
}
