/*
 * Answers a find_business inquiry by walking every business on the server and keeping those that
 * pass a selector. The selector combines names, identifiers, categories, tModel keys and discovery
 * URLs under the qualifier. Each match becomes a BusinessInfo with service summaries. Normally
 * these cover all of the business's services. Under the qualifier's service-subset option they
 * cover only services matching one of the categories. filter reuses invoke with deleted businesses
 * included and hands the result to FilterProcessor. Matching stops early when
 * UDDIUtil.truncateResults reports the row limit, and the result records that truncation. The
 * selector is built on first use and cached, so it reflects the fields as they stood at that
 * moment.
 */
package electric.uddi;

import electric.uddi.filters.FilterProcessor;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.selectors.AndSelector;
import electric.uddi.selectors.BusinessTModelSelector;
import electric.uddi.selectors.CategorySelector;
import electric.uddi.selectors.CombinedCategorySelector;
import electric.uddi.selectors.DiscoveryURLSelector;
import electric.uddi.selectors.ISelector;
import electric.uddi.selectors.IdentifierSelector;
import electric.uddi.selectors.NameSelector;
import electric.uddi.selectors.OrSelector;
import electric.uddi.selectors.ServiceCategorySelector;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Enumeration;

public final class FindBusinesses implements IInquiryCommand, ISubscriptionFilter
{
   private String version = "2.0";
   private Name[] names;
   private Identifier[] identifiers;
   private Category[] categories;
   private String[] tModelKeys;
   private DiscoveryURL[] discoveryURLs;
   private Qualifier qualifier = Qualifier.DEFAULT;
   /**
    * Cached by getSelector on its first call; setters called later do not rebuild it. Being
    * transient keeps it out of Java serialization.
    */
   private transient AndSelector selector;
   /**
    * Set to false only by filter for the length of one invoke. As shared object state, it is also
    * seen by any other invoke running on the same instance at that time.
    */
   private boolean excludeDeleted = true;

   public FindBusinesses()
   {
   }
   
   public FindBusinesses( Name[] names, Identifier[] identifiers, Category[] categories, String[] tModelKeys, DiscoveryURL[] discoveryURLs, Qualifier qualifier )
   {
      this.names = names;
      this.identifiers = identifiers;
      this.categories = categories;
      this.tModelKeys = tModelKeys;
      this.discoveryURLs = discoveryURLs;
      // A null qualifier becomes Qualifier.DEFAULT, because invoke, getSelector and write call
      // methods on it.
      this.qualifier = qualifier != null ? qualifier : Qualifier.DEFAULT;
   }

   public String toString()
   {
      return UDDIUtil.toString( this );
   }

   public Name[] getNames()
   {
      return names;
   }
      
   public void setNames( Name[] names )
   {
      this.names = names;   
   }

   public Identifier[] getIdentifiers()
   {
      return identifiers;
   }
      
   public void setIdentifiers( Identifier[] identifiers )
   {
      this.identifiers = identifiers;  
   }

   public Category[] getCategories()
   {
      return categories;
   }
      
   public void setCategories( Category[] categories )
   {
      this.categories = categories;  
   }

   public String[] getTModelKeys()
   {
      return tModelKeys;
   }
      
   public void setTModelKeys( String[] tModelKeys )
   {
      this.tModelKeys = tModelKeys;   
   }
   
   public DiscoveryURL[] getDiscoveryURLs()
   {
      return discoveryURLs;
   }
   
   public void setDiscoveryURLs( DiscoveryURL[] discoveryURLs )
   {
      this.discoveryURLs = discoveryURLs;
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
      // Subscription results must include deleted businesses; later calls on this object exclude
      // them again.
      excludeDeleted = false;
      BusinessInfos infos = (BusinessInfos)invoke( server, authorization );
      excludeDeleted = true;
      return FilterProcessor.filter( infos, coveragePeriod, brief );
   }

   public Object invoke( IUDDIServer server, Authorization authorization ) throws UDDIException
   {
      // The service-subset path uses the same business selector but narrows each match's service
      // list. Both paths start with permitted true and truncated false.
      if ( qualifier.getServiceSubset() )
         return findBusinessesUsingServiceSubset( server, authorization, true, false );
      else
         return findBusinesses( server, authorization, true, false );
   }
   
   /**
    * permitted and truncated arrive as starting values and are reused as loop variables. If
    * inquiry is not restricted, permitted keeps its starting true for every business.
    */
   private BusinessInfos findBusinesses( IUDDIServer server, Authorization authorization, boolean permitted, boolean truncated ) throws UDDIException
   {
      ISelector selector = getSelector();
      BusinessInfo[] matches = new BusinessInfo[0];
      Enumeration businessEnum = server.getBusinesses();
      while ( businessEnum.hasMoreElements() )
      {
         Business business = (Business)businessEnum.nextElement();
         if ( business.isDeleted() && excludeDeleted )
            continue;

         if ( needsAuthorization() )
            permitted = server.checkBusinessPermission( business.getBusinessKey(), server.getUser( authorization ), ISecurityConstants.FIND_PERMISSION );
            
         if ( permitted && selector.selects(server, business) )
         {
            // Checked before adding, so the loop ends at the first extra match once the current
            // matches hit the limit, and truncated reports that at least one business was left
            // out.
            if ( truncated = UDDIUtil.truncateResults( matches, qualifier ) )
               break;
            
            // Every service of a matched business is read and summarized, whether or not the
            // service itself matches any criterion.
            String[] serviceKeys = server.getServiceKeysForBusiness( business.getBusinessKey() );
            ServiceInfo[] serviceInfos = new ServiceInfo[serviceKeys.length];
            for ( int i=0; i<serviceInfos.length; i++ )
               serviceInfos[i] = new ServiceInfo( server.readService(serviceKeys[i]) );
               
            matches = (BusinessInfo[])ArrayUtil.addElement( matches, new BusinessInfo(business, serviceInfos) );            
         }
      }
      return new BusinessInfos( matches, truncated );
   }   
   
   // Like findBusinesses, but each business only lists the services matching one of the categories.
   private BusinessInfos findBusinessesUsingServiceSubset( IUDDIServer server, Authorization authorization, boolean permitted, boolean truncated ) throws UDDIException
   {
      ISelector selector = getSelector();
      BusinessInfo[] matches = new BusinessInfo[0];
      // Any one category is enough for a service to be listed, whatever the comparison strategy.
      // Only plain CategorySelectors are used here, and null categories add none.
      OrSelector serviceSelector = new OrSelector();
      for ( int i=0; categories != null && i<categories.length; i++ )
         serviceSelector.addSelector( new CategorySelector(categories[i]) );
      
      Enumeration businessEnum = server.getBusinesses();
      while ( businessEnum.hasMoreElements() )
      {
         Business business = (Business)businessEnum.nextElement();
         if ( business.isDeleted() && excludeDeleted )
            continue;

         if ( needsAuthorization() )
            permitted = server.checkBusinessPermission( business.getBusinessKey(), server.getUser( authorization ), ISecurityConstants.FIND_PERMISSION );
            
         if ( permitted && selector.selects(server, business) )
         {
            if ( truncated = UDDIUtil.truncateResults( matches, qualifier ) )
               break;
            
            String[] serviceKeys = server.getServiceKeysForBusiness( business.getBusinessKey() );
            ServiceInfo[] serviceInfos = new ServiceInfo[0];
            for ( int i=0; i<serviceKeys.length; i++ )
            {
               Service service = server.readService(serviceKeys[i]);
               // Passes null for the server, so each CategorySelector receives only the service
               // itself.
               if ( serviceSelector.selects(null, service) )
                  serviceInfos = (ServiceInfo[])ArrayUtil.addElement( serviceInfos, new ServiceInfo( service ) );
            }
               
            // A business that passed the selector is added even when none of its services matched,
            // and it then carries an empty service array.
            matches = (BusinessInfo[])ArrayUtil.addElement( matches, new BusinessInfo(business, serviceInfos) );            
         }
      }
      return new BusinessInfos( matches, truncated );
   }   
   
   /**
    * Synchronized so the cached selector is built once. Each non-empty criterion adds one group to
    * a top-level AndSelector, so a business must satisfy every group that is present. Empty or
    * null arrays add nothing.
    */
   public synchronized ISelector getSelector()
   {
      if ( selector != null )
         return selector;
      
      selector = new AndSelector();
      
      // process names
      if ( names != null && names.length > 0 )
      {
         // Names are always ORed, whatever the comparison strategy; each NameSelector also
         // receives the qualifier for its own matching rules.
         OrSelector namesSelector = new OrSelector();
         for ( int i=0; i<names.length; i++ )
            namesSelector.addSelector( new NameSelector(names[i], qualifier) );
         
         selector.addSelector( namesSelector );         
      }

      // process identifiers
      if ( identifiers != null && identifiers.length > 0 )
      {
         // Identifiers use the opposite default to categories and tModel keys: they are ANDed only
         // under AND_ALL_KEYS and ORed otherwise. For example, under a strategy that is neither
         // AND_ALL_KEYS nor OR_ALL_KEYS, two identifiers are ORed while two categories are ANDed.
         if ( qualifier.getComparisonStrategy() == IUDDIConstants.AND_ALL_KEYS )
         {
            AndSelector identifiersSelector = new AndSelector();
            for ( int i=0; i<identifiers.length; i++ )
               identifiersSelector.addSelector( new IdentifierSelector(identifiers[i]) );
            
            selector.addSelector( identifiersSelector );
         }
         else
         {
            OrSelector identifiersSelector = new OrSelector();
            for ( int i=0; i<identifiers.length; i++ )
               identifiersSelector.addSelector( new IdentifierSelector(identifiers[i]) );
            
            selector.addSelector( identifiersSelector );         
         }
      }
      
      // process categories
      if ( categories != null && categories.length > 0 )
      {
         if ( qualifier.getComparisonStrategy() == IUDDIConstants.OR_ALL_KEYS ) 
         {
            OrSelector categoriesSelector = new OrSelector();
            for ( int i=0; i<categories.length; i++ )
            {
               // combineCategoryBags takes precedence over serviceSubset. When both are set,
               // CombinedCategorySelector is used, and plain CategorySelector only when neither is
               // set. The same rule repeats in the AND branch.
               if ( qualifier.getCombineCategoryBags() )
                  categoriesSelector.addSelector( new CombinedCategorySelector(categories[i]) );               
               else if ( qualifier.getServiceSubset() )
                  categoriesSelector.addSelector( new ServiceCategorySelector(categories[i]) );               
               else
                  categoriesSelector.addSelector( new CategorySelector(categories[i]) );               
            }
            selector.addSelector( categoriesSelector );
         }
         else
         {
            AndSelector categoriesSelector = new AndSelector();
            for ( int i=0; i<categories.length; i++ )
            {
               if ( qualifier.getCombineCategoryBags() )
                  categoriesSelector.addSelector( new CombinedCategorySelector(categories[i]) );               
               else if ( qualifier.getServiceSubset() )
                  categoriesSelector.addSelector( new ServiceCategorySelector(categories[i]) );               
               else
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
      
      // process discoveryURLs
      if ( discoveryURLs != null && discoveryURLs.length > 0 )
      {
         // Discovery URLs are always ORed, so a business matching any one of them passes this
         // group.
         OrSelector discoveryURLsSelector = new OrSelector();
         for ( int i=0; i<discoveryURLs.length; i++ )
            discoveryURLsSelector.addSelector( new DiscoveryURLSelector(discoveryURLs[i]) );
         
         selector.addSelector( discoveryURLsSelector );         
      }
      
      return selector;
   }
   
   /**
    * The qualifier is written first, followed by each criterion list that is not null, in the same
    * order read looks for them.
    */
   public void write( IWriter writer ) throws IOException
   {
      IWriter query = writer.writeElement( "find_business" );
      qualifier.write( query );
      if ( names != null )
         Name.writeList( query, names );
      if ( identifiers != null )
         Identifier.writeList( query, identifiers );
      if ( categories != null )
         Category.writeList( query, categories );
      if ( tModelKeys != null )
         TModel.writeKeyList( query, tModelKeys );
      if ( discoveryURLs != null )
         DiscoveryURL.writeList( query, discoveryURLs );
   }

   public void read( IReader reader ) throws IOException
   {
      qualifier = Qualifier.readQualifier( reader );
      // Name elements are read directly under the query element rather than from a bag, and they
      // are validated before use.
      if ( reader.getReaders("name").length > 0 )
      {
         names = Name.readList( reader );
         Name.validate( names );
      }
      
      IReader child = null;
      // Each bag is optional; when one is absent, the matching field keeps whatever value it
      // already had.
      if ( (child = reader.getReader("identifierBag")) != null )
         identifiers = Identifier.readList( child );
      if ( (child = reader.getReader("categoryBag") )!= null )
         categories = Category.readList( child );
      if ( (child = reader.getReader("tModelBag")) != null )
         tModelKeys = TModel.readKeyList( child );
      if ( (child = reader.getReader("discoveryURLs")) != null )
         discoveryURLs = DiscoveryURL.readList( child );
   }
}
