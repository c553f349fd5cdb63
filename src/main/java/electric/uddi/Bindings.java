/*
 * Wraps an array of Binding with a truncated flag and maps it to a bindingDetail element. write
 * emits the flag and then each binding in non-inquiry form, and read restores both, resolving the
 * Binding class once and caching it statically.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * A list of bindingTemplates, serialized as a bindingDetail.
 */
 
public final class Bindings implements ISerializable, IUDDIConstants
  {                                            
    /**
     * Public and directly replaced by read; starts empty so write loops zero times on a new
     * instance.
     */
    public Binding []list = new Binding [0];
    public boolean truncated;
    
    public Bindings()
    {
    }

    public Bindings( Binding []list )
    {
        this( list, false );
    }
    
    public Bindings( Binding []list, boolean truncated )
    {
        this.list = list;        
        this.truncated = truncated;
    }
        
    public void write( IWriter entity )
      throws IOException 
    {
        // Each binding is written in non-inquiry form, so userName never appears in a
        // bindingDetail; truncated="true" is written only when the list was cut short.
        entity = entity.writeElement( "bindingDetail" );
        if ( truncated )
            entity.writeAttribute( "truncated", "true" );
            
        for ( int i=0; i<list.length; i++ )
            list[i].write( entity, false );
    }
    
    public void read( IReader entity )
      throws IOException 
      {                       
        // Only the exact value "true" sets the flag; a missing attribute or any other value, such
        // as "TRUE", gives false.
        truncated = "true".equals( entity.readAttributeValue( "truncated" ) );        
        
        // The reader is handed straight to UDDIUtil.readList, which builds the Binding array from
        // its children.
        list = (Binding [])UDDIUtil.readList( entity, bindingClass == null ? (bindingClass = classForName( "electric.uddi.Binding" )) : bindingClass );
      }
    
    static Class bindingClass;
      
    static Class classForName( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
