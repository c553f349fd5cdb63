/*
 * Holds one subscription request and converts it to and from a subscription XML element. The
 * request is a key, a binding key, a filter, a notification interval, an entity limit, a brief
 * flag and an owner name. The filter is kept as a SubscriptionFilter that wraps a command; the
 * string getter and setter pass through its XML text, and setNotificationInterval parses text into
 * a Duration. write emits only the fields that are set, and read restores the filter, interval,
 * limit, keys and brief flag. userName is held only in memory and is not part of the XML.
 */
package electric.uddi;

import electric.util.time.Duration;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralReader;
import electric.xml.io.literal.LiteralWriter;
import electric.xml.io.schema.SchemaException;

import java.io.IOException;
import java.util.Date;

import org.w3c.dom.Document;

public final class Subscription implements ISerializable, IUDDIConstants 
{
    private String subscriptionKey;
    private boolean brief;
    /**
     * Starts as a filter with no command, so write skips it until a command is set.
     */
    SubscriptionFilter subscriptionFilter = new SubscriptionFilter();
    private String bindingKey;
    private Date expiresAfter;
    /**
     * write leaves out zero and negative values.
     */
    private int maxEntities = 0;
    private Duration notificationInterval;
    private String userName;
    
    public Subscription()
    {
    }

	public Subscription( SubscriptionFilter subscriptionFilter )
	{
		this.subscriptionFilter = subscriptionFilter;
	}

    public String toString()
    {
    	try
    	{
	    	// An IOException from writing is returned as its own text instead of being thrown.
	    	IWriter writer = new LiteralWriter();
	    	write( writer );
	    	return WriterUtils.toString( writer.getElement(), 0 );
    	}
    	catch( IOException e )
    	{
    		return e.toString();
    	}
    }

    public String getSubscriptionKey()
	{
		return subscriptionKey;
	}

	public void setSubscriptionKey( String subscriptionKey )
	{
		this.subscriptionKey = subscriptionKey;
	}
	
    public String getSubscriptionFilter()
	{
		// Returns the filter's XML text, which SubscriptionFilter gives as an empty string when it
		// has no command.
		return subscriptionFilter != null ? subscriptionFilter.toString() : null;
	}

	/**
	 * Null or empty input leaves the current filter unchanged. A filter that cannot be parsed or
	 * read also leaves it unchanged, and throws IllegalArgumentException.
	 */
	public void setSubscriptionFilter( String subscriptionFilterString )
	{
		if( subscriptionFilterString == null || subscriptionFilterString.length() == 0 )
		{
			return;
		}
		
		try
		{
			// The parsed root goes to SubscriptionFilter.read, which takes the root's first child
			// element as the command. So the text must wrap one command element, as the
			// subscriptionFilter text from getSubscriptionFilter does, and that text can be fed
			// back here.
			Document document = DomUtils.parse( subscriptionFilterString );
	    	IReader reader = new LiteralReader( document );
		
			SubscriptionFilter filter = new SubscriptionFilter();
			filter.read( reader );
			subscriptionFilter = filter;
		}
		catch( Exception e )
		{
			throw new IllegalArgumentException( e.toString() );
		}
	}

    public ISubscriptionFilter getSubscriptionFilterCommand()
    {
    	// null when there is no filter or the filter has no command.
    	return subscriptionFilter != null ? subscriptionFilter.getCommand() : null;
    }
    
	public int getMaxEntities()
	{
		return maxEntities;
	}

	public void setMaxEntities( int maxEntities )
	{
		this.maxEntities = maxEntities;
	}
	
    public String getNotificationInterval()
	{
		return notificationInterval != null ? notificationInterval.toString() : null;
	}

	public void setNotificationInterval( String notificationIntervalString )
	{
		try
		{
			// null leaves the interval as it is. Text that Duration rejects only prints a stack
			// trace and also leaves it unchanged, so the caller gets no exception.
			if( notificationIntervalString != null )
			{
				notificationInterval = new Duration( notificationIntervalString );
			}
		}
		catch( SchemaException e )
		{
			e.printStackTrace();
		}
	}
	
	public Duration getInterval()
	{
		return notificationInterval;
	}

	public String getBindingKey()
	{
		return bindingKey;
	}

	public void setBindingKey( String bindingKey )
	{
		this.bindingKey = bindingKey;
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
	}

	public String getUserName()
	{
		return userName;
	}
	
	public boolean isBrief()
	{
		return brief;
	}

	public void setBrief( boolean brief )
	{
		this.brief = brief;
	}
	
	/**
	 * Children appear in a fixed order: subscriptionKey, bindingKey, filter, notificationInterval,
	 * maxEntities. The brief attribute is written only when it is true.
	 */
	public void write( IWriter writer ) throws IOException
	{
		IWriter subscription = writer.writeElement( "subscription" );
		
		if( brief )
		{
			subscription.writeAttribute( "brief", String.valueOf( brief ) );
		}
		
		if( subscriptionKey != null )
		{
			subscription.writeElement( "subscriptionKey" ).writeString( subscriptionKey );
		}
		
		if( bindingKey != null )
		{
			subscription.writeElement( "bindingKey" ).writeString( bindingKey );
		}

		// A filter without a command is skipped because SubscriptionFilter.write needs one.
		if( subscriptionFilter != null && subscriptionFilter.getCommand() != null )
		{
			subscriptionFilter.write( subscription );
		}
			
		if( notificationInterval != null )
		{
			subscription.writeElement( "notificationInterval" ).writeString( notificationInterval.toString() );
		}
		
		if( maxEntities > 0 )
		{
			subscription.writeElement( "maxEntities" ).writeString( String.valueOf( maxEntities ) );
		}
	}
	
	/**
	 * A missing subscriptionFilter, notificationInterval or maxEntities child leaves the current
	 * value in place. A maxEntities text that is not a number throws NumberFormatException.
	 */
	public void read( IReader reader ) throws IOException
	{
		IReader subscriptionFilterReader = reader.getReader( "subscriptionFilter" );
		if( subscriptionFilterReader != null )
		{
			subscriptionFilter = new SubscriptionFilter();
			subscriptionFilter.read( subscriptionFilterReader );
		}
		
		String notificationInterval = reader.readString( "notificationInterval" );
		if( notificationInterval != null )
		{
			this.notificationInterval = new Duration( notificationInterval );
		}
		
		String maxEntities = reader.readString( "maxEntities" );
		if( maxEntities != null )
		{
			this.maxEntities = Integer.parseInt( maxEntities ); 
		}

		// Both keys are overwritten with whatever readString returns, including the null that the
		// checks above expect for a missing element.
		subscriptionKey = reader.readString( "subscriptionKey" ); 
		bindingKey = reader.readString( "bindingKey" );
		// Boolean.valueOf gives true only for "true" in any case; a missing attribute yields
		// false.
		brief = Boolean.valueOf( reader.readAttributeValue( "brief" ) ).booleanValue(); 
	}
}
