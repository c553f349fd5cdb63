/*
 * Holds one business contact: its person names, use type, descriptions, phones, emails and
 * addresses, and converts it to and from a "contact" XML element through write and read. Every
 * list field starts as an empty array and is grown or shrunk by swapping in the new array that
 * ArrayUtil returns, so callers see a new array after each add or remove. The uuid is generated
 * when the object is built, and contactId is set only through its setter. write and read cover
 * neither of them, so neither survives a write and read round trip.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.util.UUID;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/** 
 * Information about a contact associated with a business
 */

public final class Contact implements ISerializable, IUDDIConstants {
    /**
     * Plain accessor; nothing in this class assigns contactId except setContactId, and write does
     * not emit it.
     */
    public long getContactId() {
        return contactId;
    }
    
    public void setContactId( long contactId ) {
        this.contactId = contactId;
    }
    
    /**
     * Create a default contact that has no data
     */
    public Contact(){}
    
    /**
     * Create a contact with specified person name  
     * @param personName person name 
     */
    public Contact( String personName ){
        // Stores the given text as the only person name, with no language attached.
        addPersonName( new Name(personName) );
    }
    
    public String toString(){
        // Shows only the first person name, or "null" when the contact has none.
        return "Contact( name: "+getPersonName()+" )";
    }
    
    public String getUuid(){
        return uuid;
    }
    
    public void setUuid( String key ){
        this.uuid = key;
    }
    
    public Name[] getPersonNames(  ){
        return personNames;
    }
    
    public void setPersonNames( Name names[] ){
        this.personNames = names;
    }
    
    /**
     * The field is reassigned to the array ArrayUtil.addElement returns, so the Name[] cast
     * depends on that array keeping the element type of the one passed in.
     */
    public void addPersonName( Name n ){
        personNames = (Name[])ArrayUtil.addElement( personNames, n );
    }

    public void removePersonName( Name n ){
        personNames = (Name[])ArrayUtil.removeElement( personNames, n );
    }

    public String getPersonName() {
        // Returns null rather than failing when there are no names; with several names, only the
        // first one's text is returned.
        return personNames.length == 0 ? null : personNames[0].getText();
    }

    public void setPersonName( String text ) {
        // Replaces every existing name with a single name that has no language, so any xml:lang
        // values set earlier are lost.
        personNames = new Name[]{ new Name( text ) };
    }
    
    public void setUseType( String useType ){
        this.useType = useType;
    }
    
    /**
     * Describes the use or role of this contact within the business 
     * @return useType 
     */
    public String getUseType(){
        return useType;
    }
    
    public Description[] getDescriptions(){
        return descriptions;
    }
    
    public String getDescription() {
        // Unlike getPersonName, an empty list yields "" rather than null; with several
        // descriptions only the first is used.
        if ( descriptions.length < 1 )
            return "";
        return descriptions[ 0 ].getText();
    }
    
    public void setDescriptions( Description d[] ){
        this.descriptions = d;
    }
    
    public void addDescription( Description d ){
        descriptions = (Description[])ArrayUtil.addElement( descriptions, d );
    }
    
    public void removeDescription( Description d ){
        descriptions = (Description[])ArrayUtil.removeElement( descriptions, d );
    }
    
    public void addPhone( Phone phone ){
        phones = (Phone[])ArrayUtil.addElement( phones, phone );
    }
    
    public void removePhone( Phone phone ){
        phones = (Phone[])ArrayUtil.removeElement( phones, phone );
    }
    
    public Phone[] getPhones() {
        return phones;
    }
    
    public void setPhones( Phone phones[] ) {
        this.phones = phones;
    }
    
    public void addEmail( Email email ){
        emails = (Email[])ArrayUtil.addElement( emails, email );
    }
    
    public void removeEmail( Email e ){
        emails = (Email[])ArrayUtil.removeElement( emails, e );
    }
    
    public Email[] getEmails(){
        return emails;
    }
    
    public void setEmails( Email e[] ){
        this.emails = e;
    }
    
    public void addAddress( Address a ){
        addresses = (Address[])ArrayUtil.addElement( addresses, a );
    }
    
    public void removeAddress( Address a ){
        addresses = (Address[])ArrayUtil.removeElement( addresses, a );
    }
    
    public Address[] getAddresses( ){
        return addresses;
    }
    
    public void setAddresses( Address a[] ){
        this.addresses = a;
    }
    
    public void write( IWriter writer ) throws IOException {
        // Children are written in a fixed order: descriptions, then person names, then phones,
        // emails and addresses.
        IWriter contactWriter = writer.writeElement( "contact" );

        // The useType attribute is left out entirely when it is null, rather than written empty.
        if ( useType != null )
            contactWriter.writeAttribute( "useType", useType );
        
        Description.writeList( contactWriter, descriptions );
        
        for ( int i=0; i<personNames.length; i++ )
            {
                IWriter tmp = contactWriter.writeElement( "personName" );
                // xml:lang is written only for names that carry a language; the rest become bare
                // personName elements.
                if ( personNames[i].hasLanguage() )
                    tmp.writeAttribute( "xml:lang", personNames[i].getLanguage() );
                tmp.writeString( personNames[i].getText() );
            }
        
        UDDIUtil.writeList( contactWriter, phones );
        UDDIUtil.writeList( contactWriter, emails );
        UDDIUtil.writeList( contactWriter, addresses );
    }

    public void read( IReader contactReader ) throws IOException {
        // Reading replaces every list field wholesale instead of appending, so whatever the object
        // held before is discarded.
        this.useType = contactReader.readAttributeValue( "useType" );
        this.descriptions = Description.readList( contactReader );

        IReader personNameReaders[] = contactReader.getReaders( "personName" );
        personNames = new Name[ personNameReaders.length ];
        for ( int i=0; i<personNames.length; i++ ) {
            // Each Name is built empty and then filled from its own personName element, so the
            // array length always matches the number of personName children.
            personNames[i] = new Name();
            personNames[i].read( personNameReaders[i] );
        }
        
        phones = (Phone[])UDDIUtil.readList( contactReader.getReaders( "phone" ), Phone.class );
        emails = (Email[])UDDIUtil.readList( contactReader.getReaders( "email" ), Email.class );
        addresses = (Address[])UDDIUtil.readList( contactReader.getReaders( "address" ), Address.class );
    }

    /**
     * The empty-array defaults let getPersonName, write and the add methods use length and
     * ArrayUtil directly, without null checks.
     */
    private Name[] personNames = {};
    private String useType;
    private Description[] descriptions = {};
    private Phone[] phones = {};
    private Email[] emails = {};
    private Address[] addresses = {};
    /**
     * A fresh key is made for every instance, including those about to be filled by read.
     */
    private String uuid = new UUID().getKey();
    private long contactId;
}
