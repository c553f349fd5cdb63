package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.selectors.AssertionSelector;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Publication API - get publisher assertions method
 * 
 * The method get_publisherAssertions returns the relationship assertions 
 * belonging to the requesting publisher.
 * 
 */
public final class GetAssertions implements IPublicationCommand
	{
	private String version = "2.0";
		
	public String toString()
		{
		return UDDIUtil.toString(this);
		}
	
	/**
	 * Get the version of the UDDI specification used by this UDDI 
	 * API set (Note: v1 is replaced by v2.) 
	 * 
	 * @return version
	 **/
	public String getVersion()
		{
		return version;
		}
	
	/**
	 * Set the version of the UDDI specification used by this UDDI 
	 * API set.
	 * 
	 * @param version version
	 **/
	public void setVersion(String version)
		{
		this.version = version;	
		}
	
	/**
	 * Determine if this command requires authorization to execute.
	 * 
	 * @return true if requires authorization
	 **/
	public boolean needsAuthorization()
		{
		// Always requires authorization, because the result depends on the publisher behind the
		// token.
		return true;
		}

	// Invokable
	
	public Object invoke(IUDDIServer uddi, Authorization authorization) throws UDDIException
		{
		return getAssertions(uddi, authorization);
		}
	
	//helper static methods
	
	/**
	 * get all assertions belonging to this user
	 */
	public static Assertions getAssertions(IUDDIServer uddi, Authorization authorization) throws UDDIException
		{
		// Only assertions of the publisher resolved from the token are returned.
		User user = uddi.getPublisher(authorization);
		Assertions assertions = new Assertions();
		assertions.list = uddi.getAssertionsForUser(user);
		return assertions;
		}	
	
	/**
	 * get an array of Assertions which match the indicated parameters 
	*/
	public static Assertion[] getAssertions(IUDDIServer uddi, String businessKey, String completionStatus, Identifier keyedReference) throws UDDIException {
		//will be used to contain results
		Vector vector = new Vector();
		
		//will be used to find matching assertions
		String[] bkeys = new String[1];
			// A single business key, wrapped because AssertionSelector takes an array.
			bkeys[0] = businessKey;
		AssertionSelector selector = new AssertionSelector(completionStatus, bkeys, keyedReference);
		// Scans every assertion in the registry; there is no index by business.
		Enumeration assertions = uddi.getAssertions();
		while (assertions.hasMoreElements()) {
			Assertion next = (Assertion)assertions.nextElement();
			if ( selector.selects(uddi,  next)) {
					vector.addElement( next );
				}
		}
		//return array of matching assertions
		Assertion[] array = new Assertion[vector.size()];
		// The array is sized exactly. It is empty, not null, when nothing matches.
		vector.copyInto( array );
		return array;
	}
	
	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{       
		writer.writeElement( "get_publisherAssertions" );   
		}

	/**
	 * The request element carries no arguments.
	 */
	public void read(IReader reader) throws IOException
		{
		}

	}
