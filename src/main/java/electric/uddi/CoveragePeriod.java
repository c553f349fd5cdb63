package electric.uddi;

import electric.util.time.XSDDateFormat;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Date;

/** 
 * CoveragePeriod holds an optional start date and an optional end date
 */
public class CoveragePeriod implements ISerializable {
    /**
     * Create default CoveragePeriod 
     */
    public CoveragePeriod(){}
    
    /**
     * Create a CoveragePeriod from a start and end date
     * @param start start Date
     * @param end end Date 
     */
    public CoveragePeriod( Date start, Date end ){
        // The Date objects are stored by reference, so later changes to the caller's Date show up
        // here.
        this.startPoint = start;
        this.endPoint = end;
    }
    
    /**
     * Get the start point for this CoveragePeriod
     * @return startPoint
     */
    public Date getStartPoint(){
        return startPoint;    
    }
    
    /**
     * Set the start point for this CoveragePeriod
     */
    public void setStartPoint( Date date ){
        this.startPoint = date;
    }
    
    /**
     * Get the end point for this CoveragePeriod
     * @return endPoint
     */
    public Date getEndPoint(){
        return endPoint;    
    }
    
    /**
     * Set the end point for this CoveragePeriod
     */
    public void setEndPoint( Date date ){
        this.endPoint = date;    
    }
    
    public void write( IWriter writer ) throws IOException {
        // Either point may be null. Null points are skipped, so a period with neither point writes
        // an element with no children.
        IWriter coveragePeriod = writer.writeElement( "" );
        if ( startPoint != null )
            coveragePeriod.writeString( "startPoint", format.format( startPoint ) );
        if ( endPoint != null )
            coveragePeriod.writeString( "endPoint", format.format( endPoint ) );
    }
    
    public void read( IReader reader ) throws IOException {
        IReader tmp = reader.getReader( "startPoint" );
        // A missing child leaves the field unchanged, so reading into a reused object keeps its
        // earlier value for that point.
        if ( tmp != null )
            startPoint = format.parse( tmp.readString() );
        tmp = reader.getReader( "endPoint" );
        if ( tmp != null )
            endPoint = format.parse( tmp.readString() );
    }
    
    private Date startPoint;
    private Date endPoint;
    /**
     * The same formatter both writes and parses the points, so both directions use one textual
     * form.
     */
    private XSDDateFormat format = new XSDDateFormat();
}
