/*
 * Answers a get_subscriptionResults request by loading the named subscription, checking that the
 * caller owns it, and rerunning the subscription's stored inquiry command through its filter
 * method over the requested coverage period. The result is wrapped with the subscription and
 * period in a SubscriptionResults. read and write map the subscription key, an optional chunk
 * token and an optional coverage period to and from XML.
 */
package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * This class implements a request to obtain the results of a subscription.
 * <p>
 * The response to this message from a UDDI registry results in a return message
 * of type SubscriptionResults, containing the results of the subscription.
 */
public final class GetSubscriptionResults implements ISubscriptionCommand
{
	private String version = "3.0";
	private String subscriptionKey;
	private boolean someResultsUnavailable;
	/**
	 * Zero means no token: write omits the element, and read leaves it at zero when none is sent.
	 */
	private int chunkToken = 0;
	private CoveragePeriod coveragePeriod;

	public String toString() {
		return UDDIUtil.toString(this);
	}

	public String getSubscriptionKey() 
	{ 
		return subscriptionKey; 
	}
	
	public void setSubscriptionKey(String value) 
	{ 
		subscriptionKey = value; 
	}
	
	public String getVersion() 
	{
		return version;
	}

	public void setVersion( String version )
	{
		this.version = version;
	}

	public CoveragePeriod getCoveragePeriod() {
		return coveragePeriod;
	}

	public void setCoveragePeriod(CoveragePeriod coveragePeriod) {
		this.coveragePeriod = coveragePeriod;
	}
	
	public boolean needsAuthorization() {
		return true;
	}
	
	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {		
		Subscription subscription = server.readSubscription(subscriptionKey);
		// Ownership is checked against the key stored in the subscription record; a non-owner gets
		// a SecurityException, which is unchecked and not a UDDIException.
		if (!server.ownsSubscription(subscription.getSubscriptionKey(), server.getUser(authorization))) {
			throw new SecurityException("subscription " + subscriptionKey + " is not owned by the requesting user");
		}
		ISubscriptionFilter command = subscription.getSubscriptionFilterCommand();	
		// brief comes from the stored subscription, not the request; coveragePeriod is null when
		// the request carried none.
		ISerializable result = command.filter(server,authorization,coveragePeriod, subscription.isBrief());	
		return new SubscriptionResults(subscription, coveragePeriod, result);
	}

	public void write(IWriter writer) throws IOException {
		IWriter query = writer.writeElement("get_subscriptionResults");

		if ( subscriptionKey != null )
			query.writeElement("subscriptionKey").writeString(subscriptionKey);
			
		if ( chunkToken > 0 )
			query.writeElement("chunkToken").writeString( String.valueOf(chunkToken) );

		if ( coveragePeriod != null )
			 coveragePeriod.write(query);

	}

	public void read(IReader reader) throws IOException {
		String chunk = reader.readString("chunkToken");
		if ( chunk != null ) {
			// A non-numeric token throws NumberFormatException, which is not an IOException.
			chunkToken = Integer.parseInt(chunk);
		}

		subscriptionKey = reader.readString("subscriptionKey");

		IReader coverageReader = reader.getReader("");
		if ( coverageReader != null ) {
			coveragePeriod = new CoveragePeriod();
			coveragePeriod.read(coverageReader);
		}
	}

}
