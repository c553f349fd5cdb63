/*
 * Stores a description text with an optional language code and serializes it as a "description"
 * element, putting the language in an xml:lang attribute. Equality compares language and text
 * only. The per-instance uuid plays no part in equality and is never written. The static readList
 * and writeList helpers handle every description child of a parent element, so containers such as
 * Contact use them instead of looping themselves.
 */
package electric.uddi;

import electric.util.UUID;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/** 
 * Description a short description about a businessEntity, businessService, bindingTemplate or tModel. This is mostly just a wrapper around a proper xml:lang
 */

public final class Description implements ISerializable, IUDDIConstants {
    /**
     * The no-argument form starts with "" as its text, while the other constructors store whatever
     * text they are given.
     */
    public Description(){
        this.text = "";
    }
    
    /**
     * Create a description without a language
     * @param text description text 
     */
    public Description( String text ){
        this.text = text;
    }
    
    /** 
     * Create a description with a specific language 
     * @param text description text 
     * @param lang xml:lang code 
     */
    public Description( String text, String lang ){
        this.text = text;
        this.language = lang;
    }
    
    public String toString(){
        // A language is shown as a prefix; for example, text "Hello" with language "en" gives
        // "(xml:lang=en) Hello", and with no language just "Hello".
        StringBuffer buffer = new StringBuffer();
        if ( language != null ){
            buffer.append( "(xml:lang=" );
            buffer.append( language );
            buffer.append( ") " );
        }
        buffer.append( text );
        return buffer.toString();
    }
    
    public boolean equals( Object object ){
        if ( this == object )
            return true;
        if ( !(object instanceof Description) )
            return false;
        Description other = (Description)object;
        // Both fields go through ArrayUtil.equals, and uuid is excluded, so two separately built
        // descriptions with the same text and language are equal.
        if (!ArrayUtil.equals( this.language, other.language ))
            return false;
        if (!ArrayUtil.equals( this.text    , other.text     ))
            return false;
        return true;
    }
    
    public String getUuid() {
        return uuid;
    }
    
    public void setLanguage( String code ){
        this.language = code;
    }
    
    public String getLanguage(){
        return language;
    }
    
    public boolean hasLanguage(){
        return language != null;
    }
    
    public void setText( String text ){
        this.text = text;
    }
    
    public String getText(){
        return text;
    }
    
    public void write( IWriter writer ) throws IOException {
        // The element is created inside the given writer, so the caller passes the parent
        // element's writer.
        IWriter description = writer.writeElement( "description" );
        
        if ( language != null )
            description.writeAttribute( "xml:lang", language );
        
        //write the text
        description.writeString( text );
    }
    
    public void read( IReader reader ) throws IOException {
        // Both fields are overwritten from the element; the language comes from the attribute
        // named "lang".
        text = reader.readString();
        language = reader.readAttributeValue( "lang" );
    }
    
    public static Description[] readList( IReader reader ) throws IOException {
        // One Description is created per description child, in document order; no children give an
        // empty array.
        IReader[] readers = reader.getReaders( "description" );
        Description[] result = new Description[ readers.length ];
        for ( int i=0; i<result.length; i++ ){
            result[i] = new Description();
            result[i].read( readers[i] );
        }
        return result;
    }
    
    public static void writeList( IWriter writer, Description[] values ) throws IOException {
        // Each value writes its own description element under the same writer, keeping the array's
        // order.
        for ( int i=0; i<values.length; i++ ){
            values[i].write( writer );
        }
    }

    private String text;
    private String language;
    /**
     * A new key is made for each instance; read does not replace it.
     */
    private String uuid = new UUID().getKey();
}
