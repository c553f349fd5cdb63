/*
 * Holds an email address and an optional use type, and reads and writes itself as an email
 * element. The address is the element text and useType is an attribute written only when a type is
 * set.
 */
package electric.uddi;

import electric.util.UUID;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * Represents a contact's email address.
 */
public final class Email implements ISerializable, IUDDIConstants
{
   private String address;
   private String useType;
   /**
    * A fresh key is made for each instance when it is built, and no setter changes it afterwards.
    */
   private String uuid = (new UUID()).getKey();
   
   public Email()
   {
   }
   
   public Email( String address )
   {
      this.address = address;
   }

   public String toString()
   {
      return new StringBuffer("Email( address: ").append(address).append(", useType: ").append(useType).append(" )").toString();
   }
   
   public String getUuid()
   {
      return uuid;
   }
   
   public void setAddress( String address )
   {
      this.address = address;
   }

   public String getAddress()
   {
      return address;
   }

   public void setUseType( String useType )
   {
      this.useType = useType;
   }

   public String getUseType()
   {
      return useType;
   }

   public void write( IWriter writer ) throws IOException
   {
      IWriter child = writer.writeElement( "email" );
      if ( useType != null )
         child.writeAttribute( "useType", useType );
      child.writeString( address );
   }
      
   /**
    * Reads the attribute before the text, the same order in which write emits them.
    */
   public void read( IReader reader ) throws IOException
   {
      useType = reader.readAttributeValue( "useType" );
      address = reader.readString();
   }
}
