/*
 * Holds one discovery URL and an optional use type, and reads and writes itself as a discoveryURL
 * element. The URL is the element text and the use type is an attribute. equals compares only the
 * URL and the use type, so the per-instance uuid plays no part in matching. The static list
 * helpers hand arrays to UDDIUtil, which reads and writes them under a discoveryURLs element.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.util.UUID;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class DiscoveryURL implements ISerializable, IUDDIConstants
{
   private String URL;
   private String useType;
   /**
    * Each instance draws a fresh key from a new UUID when it is built, and no setter changes it,
    * so two equal DiscoveryURLs still carry different uuids.
    */
   private String uuid = (new UUID()).getKey();
   
   public DiscoveryURL()
   {
   }
   
   public DiscoveryURL( String url )
   {
      URL = url;
   }

   public DiscoveryURL( String url, String useType )
   {
      URL = url;
      this.useType = useType;
   }

   public String toString()
   {
      return new StringBuffer("DiscoveryURL( URL: ").append(URL).append(", type: ").append(useType).append(" )").toString();
   }
   
   public boolean equals( Object object )
   {
      if ( this == object )
         return true;
         
      if ( !(object instanceof DiscoveryURL) )
         return false;
         
      DiscoveryURL discoveryURL = (DiscoveryURL)object;
      // ArrayUtil.equals counts two null URLs, or two null types, as equal.
      return ArrayUtil.equals(URL, discoveryURL.URL) && ArrayUtil.equals(useType, discoveryURL.useType);
   }

   public String getUuid()
   {
      return uuid;
   }
   
   public void setURL( String url )
   {
      URL = url;
   }

   public String getURL()
   {
      return URL;
   }

   public void setUseType( String useType )
   {
      this.useType = useType;
   }

   public String getUseType()
   {
      return useType;
   }

   /**
    * The URL becomes the element text, and the useType attribute is written only when a type is
    * set, so a null type leaves the attribute off.
    */
   public void write( IWriter writer ) throws IOException
   {
      IWriter child = writer.writeElement( "discoveryURL" );
      child.writeString( URL );
      if ( useType != null )
         child.writeAttribute( "useType", useType );
   }
      
   public void read( IReader reader ) throws IOException
   {
      URL = reader.readString();
      useType = reader.readAttributeValue( "useType" );
   }
   
   public static void writeList( IWriter writer, DiscoveryURL[] list ) throws IOException
   {
      UDDIUtil.writeList( writer, "discoveryURLs", list );
   }
   
   /**
    * The cast succeeds only if UDDIUtil.readList returns an array whose runtime type is
    * DiscoveryURL[].
    */
   public static DiscoveryURL[] readList( IReader reader )
   {
      return (DiscoveryURL[])UDDIUtil.readList( reader, DiscoveryURL.class );
   }
}
