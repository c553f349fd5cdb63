package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.filters.FilterProcessor;
import electric.uddi.selectors.AssertionSelector;
import electric.uddi.selectors.ISelector;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Publication API - get assertion status report method
 * 
 * The method get_assertionStatusReport allows a publisher to get either a brief or detailed 
 * status report on relationship assertions. This report's content is limited to those 
 * relationship assertions either originating from or terminating at businessTemplate data 
 * managed by the requesting publisher. This is determined by the publisher ID associated 
 * with the login ID that is passed to this API set in an authorization token. The returned 
 * details include the data that is stored in the publisherAssertion structure and also 
 * indicate which entity (the publisher identified by the publisher and keyBag elements 
 * within the publisherAssertion, by the authorized name associated with the login ID for 
 * the publisher, or by a third party identified in the UDDI database) made the assertion.  
 * Client-side validation may be used to cross check the data returned in the assertion 
 * status report for relationship assertions made by an entity other than a third party with 
 * tModels for the various entities represented in the status report.
 * 
 */
public final class GetAssertionStatusReport implements IPublicationCommand, ISubscriptionFilter
	{
	private String version = "2.0";
	private String status;
	
	public GetAssertionStatusReport()
		{
		}
	
	public GetAssertionStatusReport(String status)
		{
		this.status = status;
		}
	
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
		// Always requires authorization, because the report is scoped to the publisher behind the
		// token.
		return true;
		}
	
	// ISubscriptionFilter
	
	public ISerializable filter(IUDDIServer uddi, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException
		{
		AssertionStatusReport report = (AssertionStatusReport)invoke(uddi, authorization);
		return FilterProcessor.filter(report, coveragePeriod, brief);
		}
	
	
	// Invokable
	
	/**
	 * Get assertionStatusReport.
	 * 
	 * @param uddi	IUDDIServer instance to use for querying the UDDI database.
	 * @param authorization authorization object
	 * @return Object assertionStatusReport object
	 * @exception UDDIException on UDDI errors
	 **/
	public Object invoke(IUDDIServer uddi, Authorization authorization) throws UDDIException
		{
		// This local copy is the value passed both to validation and to the selector.
		String status = this.status;  
		
		//reject an invalid completionStatus
		if (!AssertionStatus.isValidStatus(status)) {
			throw new UDDIException(IUDDIConstants.E_invalidCompletionStatus);
		}

		// The publisher resolved from the token decides which assertions are in scope.
		User user = uddi.getPublisher( authorization );
		
		//find all of the business entites associated with this publisher account
		Business[] businesses = uddi.getBusinessesForUser(user);
		
		
		// These are the keys of every business this publisher owns. Assertions touching any of
		// them are candidates.
		String[] bkeys = new String[businesses.length];
			for (int i = 0; i < businesses.length; i++)
				{
				bkeys[i] = businesses[i].getBusinessKey();
				}
		
		// No keyed reference is passed, so only status and business keys take part in selection.
		ISelector selector = new AssertionSelector(status, bkeys, null);
			
		Vector assertionStatusVector = new Vector();

		Enumeration assertions = uddi.getAssertions();
		while (assertions.hasMoreElements())
			{
			Assertion assertion = (Assertion)assertions.nextElement();
				
			if (selector.selects(uddi, assertion)) {				
				// Each entry records the assertion's own stored status, not the requested
				// completionStatus.
				assertionStatusVector.addElement( new AssertionStatus(uddi, assertion.getStatus(), assertion, user) );
			}
		}
			
		AssertionStatusReport assertionStatusReport = new AssertionStatusReport();
		// The list is sized exactly. It is an empty array when nothing matches.
		assertionStatusReport.list = new AssertionStatus[assertionStatusVector.size()];			
		assertionStatusVector.copyInto( assertionStatusReport.list );
			
		return assertionStatusReport;		
	}
	
	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{        
		IWriter get_assertionStatusReport = writer.writeElement( "get_assertionStatusReport" );
		// completionStatus is omitted when null, so read on the other side gets whatever
		// readString returns for a missing element.
		if( status != null )
			get_assertionStatusReport.writeString( "completionStatus", status );   
		}

	public void read(IReader reader) throws IOException
		{
		status = reader.readString( "completionStatus" ); 
		}

	}
