/*
 * Answers a find_relatedBusinesses inquiry. It first confirms that the business, and the tModel of
 * the optional keyed reference, can be read. It then walks the complete publisher assertions
 * involving that business. Each assertion names a related business, which is skipped if inquiry is
 * restricted and find permission is refused. Assertions for the same related business are merged
 * into one RelatedBusinessInfo through a key lookup. New businesses stop being added once the
 * qualifier's max rows is reached, and each further new business marks the result truncated.
 */
package electric.uddi;

import electric.uddi.security.ISecurityConstants;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Hashtable;

public final class FindRelatedBusinesses implements IInquiryCommand, ISubscriptionFilter
{
   private String version = "2.0";
   private String businessKey;
   private Identifier keyedReference;
   private Qualifier qualifier = Qualifier.DEFAULT;
   
   public FindRelatedBusinesses()
   {
   }
   
   public FindRelatedBusinesses( String businessKey, Identifier keyedReference, Qualifier qualifier )
   {
      this.businessKey = businessKey;
      this.keyedReference = keyedReference;
      this.qualifier = qualifier != null ? qualifier : Qualifier.DEFAULT;
   }

   public String toString()
   {
      return UDDIUtil.toString( this );
   }
     
   public String getBusinessKey()
   {
      return businessKey;
   }
   
   public void setBusinessKey( String businessKey )
   {
      this.businessKey = businessKey;
   }

   public Identifier getKeyedReference()
   {
      return keyedReference;
   }
      
   public void setKeyedReference( Identifier keyedReference )
   {
      this.keyedReference = keyedReference;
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
      // coveragePeriod and brief are not applied to related businesses
      return (RelatedBusinessInfos)invoke( server, authorization );
   }

   public Object invoke( IUDDIServer server, Authorization authorization ) throws UDDIException
   {
      // reading the business and tModel fails early if either key is unknown
      server.readBusiness( businessKey );
      if ( keyedReference != null )
      {
         // The cast needs keyedReference to be a KeyedReference at runtime; read fills this field
         // from Identifier.readIdentifier.
         server.readTModel( ((KeyedReference)keyedReference).getTModelKey() );
      }
            
      boolean truncated = false;
      boolean limitNotReached = true;
      RelatedBusinessInfo[] infos = new RelatedBusinessInfo[0];
      // Maps each related business key to its info so repeated assertions merge, while infos keeps
      // the order in which businesses were first seen.
      Hashtable relatedBusinessInfos = new Hashtable();
      
      // Only assertions with complete status are considered, and they are narrowed by
      // keyedReference when one is given.
      Assertion assertions[] = GetAssertions.getAssertions( server, businessKey, "status:complete", keyedReference );
      for( int i=0; i<assertions.length; i++ )
      {
         String relatedBusinessKey = assertions[i].getRelatedKey( businessKey );
         // A refused business is skipped outright: it is neither counted toward the limit nor
         // marks the result truncated.
         if ( needsAuthorization() && !server.checkBusinessPermission( relatedBusinessKey, server.getUser( authorization ), ISecurityConstants.FIND_PERMISSION ) )
            continue;
         RelatedBusinessInfo info = (RelatedBusinessInfo)relatedBusinessInfos.get( relatedBusinessKey );
         // Example with max rows 2 and assertions to A, B, A, C. A and B are added and the limit
         // is reached. The second A adds a relationship to A's info, and C sets truncated. A max
         // rows of zero or below never equals the length after an add, so it imposes no limit.
         if ( info == null && limitNotReached )
         {
            Business business = server.readBusiness( relatedBusinessKey );
            info = new RelatedBusinessInfo( business, assertions[i].getKeyedReference() );
            infos = (RelatedBusinessInfo[])ArrayUtil.addElement( infos, info );
            relatedBusinessInfos.put( relatedBusinessKey, info );
            // Businesses already found can still gain relationships after the limit is reached;
            // the list is truncated only when a further business is left out.
            if( infos.length == qualifier.getMaxRows() )
               limitNotReached = false;
         }
         else if( info != null )
            info.addRelationship( assertions[i].getKeyedReference() );
         else
            truncated = true;
      }
      
      return new RelatedBusinessInfos( infos, truncated );
   }
   
   /**
    * businessKey is written as a child element, not an attribute, and the keyed reference goes out
    * only when it is set.
    */
   public void write( IWriter writer ) throws IOException
   {
      IWriter query = writer.writeElement( "find_relatedBusinesses" );
      query.writeString( "businessKey", businessKey );
      qualifier.write( query );
      if ( keyedReference != null )
         ((KeyedReference)keyedReference).write( query );
   }

   public void read( IReader reader ) throws IOException
   {
      businessKey = reader.readString( "businessKey" );
      qualifier = Qualifier.readQualifier( reader );
      keyedReference = Identifier.readIdentifier( reader );      
   }
}
