/*
 * Holds the answer to a subscription and converts it to and from a subscriptionResultList element.
 * The answer is the subscription itself, an optional coverage period and a result object, and
 * write emits them in that order. read first scans the child nodes to learn which parts are
 * present and which element holds the result, then reads each part from its own child reader. A
 * result element with an unlisted name is built by Messages.newInstance from that name. If no such
 * element is found but keyBag children appear, the keyBags are gathered into a KeyBags result.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SubscriptionResults implements ISerializable, IUDDIConstants 
{
	/**
	 * Set only by read from a chunkToken child; write does not emit it.
	 */
	private int chunkToken;
    private boolean someResultsUnavailable;
    private Subscription subscription;
    private CoveragePeriod coveragePeriod;
    private ISerializable result;
    
    public SubscriptionResults()
    {
    }
    
    public SubscriptionResults( Subscription subscription, CoveragePeriod coveragePeriod, ISerializable result )
    {
		this.subscription = subscription;
		this.coveragePeriod = coveragePeriod;
		this.result = result;
    }
    
    public String toString()
    {
    	try
    	{
	    	IWriter writer = new LiteralWriter();
	    	write( writer );
	    	return WriterUtils.toString( writer.getElement(), 0 );
    	}
    	catch( IOException e )
    	{
    		return e.toString();
    	}
    }
    
	public void write( IWriter writer ) throws IOException
	{
		IWriter subscriptionResultList = writer.writeElement( "subscriptionResultList" );
		
		if( coveragePeriod != null )
		{
			coveragePeriod.write( subscriptionResultList );
		}

		// subscription and result must be set, since both are written without null checks.
		subscription.write( subscriptionResultList );
		result.write( subscriptionResultList );
	}

	public void read( IReader reader ) throws IOException
	{
		String resultType = null;
		boolean brief = false;
		Element element = reader.getElement();
		
		DomUtils.getElements( element );
		NodeList list = element.getChildNodes();
		int length = list.getLength();
		// Each child sets a flag or records its name. When several children have unlisted names,
		// the last one wins as resultType.
		for( int i=0; i<length; i++ )
		{
			Node node = list.item( i );
			String nodeName = node.getNodeName();
			if( nodeName.equals( "chunkToken" ) )
			{
				chunkToken = Integer.parseInt( DomUtils.getTextString( (Element)node ) );
			}
			else if( nodeName.equals( "subscription" ) )
			{
				// Only creates the object here; its contents are read after the scan.
				subscription = new Subscription();
			}
			else if( nodeName.equals( "" ) )
			{
				coveragePeriod = new CoveragePeriod();
			}
			else if( nodeName.equals( "keyBag" ) )
			{
				// Marks the KeyBags fallback below, which is used only when no other result
				// element was found.
				brief = true;
			}
			else if( nodeName.equals( "someResultsUnavailable" ) )
			{
				// whether some of the results for the subscription are unavailable
				someResultsUnavailable = Boolean.valueOf( DomUtils.getTextString( (Element)node ) ).booleanValue();
			}
			else if( !nodeName.equals( "#text" ) )
			{
				resultType = nodeName;
			}
		}
		
		// Needs a subscription child or an earlier value, otherwise subscription is still null
		// here.
		subscription.read( reader.getReader( "subscription" ) );
		
		if( coveragePeriod != null )
		{
			coveragePeriod.read( reader.getReader( "" ) );
		}
		
		if( resultType != null )
		{
			// Messages.newInstance maps the element name to a new serializable object, which then
			// reads its own element.
			result = Messages.newInstance( resultType );
			result.read( reader.getReader( resultType ) );
		}
		else
		{
			if( brief )
			{
				IReader keyBagsElement[] = reader.getReaders( "keyBag" );
				// Every keyBag child is read into a typed array; the KeyBag class is loaded by
				// name once and cached in the static field.
				KeyBag keyBags[] = (KeyBag[])UDDIUtil.readList( keyBagsElement, (keyBagClass != null) ? keyBagClass : (keyBagClass = loadClass( "electric.uddi.KeyBag" )) );
				result = new KeyBags( keyBags );
			}
		}
	}
	static Class keyBagClass;
	/**
	 * Turns a missing class into NoClassDefFoundError so callers need no checked handler.
	 */
	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
