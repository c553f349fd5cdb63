/*
 * Writes a businessDetailExt element in which each business includes its services and its
 * authorizedName and operator when set, but never userName.
 */
package electric.uddi;

import electric.xml.io.IWriter;

import java.io.IOException;

public class BusinessesExtended extends Businesses
  {    
    public BusinessesExtended()
    {
    }
    
    public BusinessesExtended( Business []list )
    {
        super( list );
    }
        
    public void write( IWriter entity )
      throws IOException 
      {
        entity = entity.writeElement( "businessDetailExt" );
        
        for ( int i=0; i<super.list.length; i++ )
            super.list[i].write( entity, true, false, false );
      }    
      
  }
