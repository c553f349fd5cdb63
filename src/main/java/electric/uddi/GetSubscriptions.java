package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Enumeration;

/**
 * This class implements a request to obtain a list of subscriptions for a
 * particular user.
 * <p>
 * The response to this message from a UDDI registry results in a return message
 * of type Subscriptions, containing all the subscriptions for the user.
 */
public final class GetSubscriptions implements ISubscriptionCommand
{
	private String version = "3.0";

	public String toString() {
		return UDDIUtil.toString(this);
	}

	public String getVersion() 
	{
		return version;
	}

	public void setVersion( String version )
	{
		this.version = version;
	}

	public boolean needsAuthorization() {
		return true;
	}
	
	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {
		// The caller is resolved once and reused for every ownership test.
		User user = server.getUser(authorization);
		Subscription[] results = new Subscription[0];

        // Walks every subscription on the server and keeps only the caller's, so cost grows with
        // the total count. The result is empty when the caller owns none.
        Enumeration subscriptions = server.getSubscriptions();
        while (subscriptions.hasMoreElements()) {
            Subscription subscription = (Subscription) subscriptions.nextElement();
            if (server.ownsSubscription(subscription.getSubscriptionKey(), user)) {
    			results = (Subscription[])ArrayUtil.addElement(results,subscription);
            }
		} 

		return new Subscriptions( results );
	}

	public void write(IWriter writer) throws IOException {
		writer.writeElement("get_subscriptions");
	}

	public void read(IReader reader) throws IOException {
	}

}
