package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * KeyedReference for categorization
 *
 */

public final class Category extends KeyedReference implements IUDDIConstants {
    /**
     * Create a default Category 
     */
    public Category() {
    }
    
    /** 
     * Create a category with the default taxonomy.
     * @param name category name 
     * @param value category value
     */
    public Category( String name, String value ){
        // Uses a fixed tModelKey as the default taxonomy, so two-argument categories all share
        // that one key.
        this( name, value, "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4" );
    }
    
    /** 
     * Create a category with the specified taxonomy.
     * @param name category name 
     * @param value category value
     * @param key tModelKey of taxonomy tModel
     */
    public Category( String name, String value, String key ){
        super( name, value, key );
    }
    
    public String toString() {
        return "Category( name: "+name+", value: "+value+", tModelKey: "+tModelKey+" )";
    }
    
    /**
     * Only another Category can be equal here. A plain KeyedReference with the same name, value
     * and key is never equal.
     */
    public boolean equals( Object other ){
        if ( other instanceof Category )
            return super.equals( other );
        return false;
    }
    
    /**
     * Write a category list
     */
    public static void writeList( IWriter writer, Category categories[] ) throws IOException {
        // All categories go inside a single "categoryBag" wrapper element.
        UDDIUtil.writeList( writer, "categoryBag", categories );
    }
    
    /**
     * Read a category list
     */
    public static Category[] readList( IReader reader ){
        // The cast throws ClassCastException unless the returned array's runtime type is
        // Category[].
        return (Category[])UDDIUtil.readList( reader, Category.class );
    }
}
