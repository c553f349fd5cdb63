package electric.uddi;

import electric.uddi.filters.FilterProcessor;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * GetBindings API Set
 * 
 * The method get_bindingDetail returns the bindingTemplate information for a specified list of 
 * bindingKey values. The bindingTemplate structures that provide access points for technical 
 * services are aggregated under a single top-level element named bindingDetail.
 * 
 *
 */
public final class GetBindings implements IInquiryCommand, ISubscriptionFilter
	{
	private String version = "2.0";
	private String[] bindingKeys;

	/**
	 * Only filter clears this, for the length of one invoke.
	 */
	private boolean excludeDeleted = true;
	
	/**
	 * Construct new GetBindings
	 * 
	 */
	public GetBindings()
		{
		}
	
	/**
	 * Construct new GetBindings
	 * 
	 * @param bindingKeys binding keys to search
	 */
	public GetBindings(String[] bindingKeys)
		{
		this.bindingKeys = bindingKeys;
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
		return UDDIUtil.isInquiryRestricted();
		}
	
	// ISubscriptionFilter
	public ISerializable filter(IUDDIServer uddi, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException
		{
		excludeDeleted = false; // include deleted bindings
		Bindings bindings = (Bindings)invoke(uddi, authorization);
		excludeDeleted = true;
		return FilterProcessor.filter(bindings, coveragePeriod, brief);
		}
	
	// Invokable
	
	public Object invoke(IUDDIServer uddi, Authorization authorization) throws UDDIException 
		{
		boolean authorized = true;
		Binding[] results = new Binding[0];			
			
		// Results follow request order and are never truncated. A key given twice yields the
		// binding twice.
		for( int i = 0; i < bindingKeys.length; i++)
			{
			Binding binding = uddi.readBinding( bindingKeys[i] );
			if (binding.isDeleted() && excludeDeleted) continue;
			 
			// Bindings are checked with GET_PERMISSION, where the find commands use
			// FIND_PERMISSION.
			if (needsAuthorization())
				authorized = uddi.checkBindingPermission( binding.getBindingKey(), uddi.getUser(authorization), ISecurityConstants.GET_PERMISSION );
				
			// Bindings failing the check are dropped silently. The rest of the list is still
			// returned.
			if (authorized)
				results = (Binding[])ArrayUtil.addElement(results, binding);
			}
			
		return new Bindings(results);
		}

	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{    
		IWriter get_bindingDetail = writer.writeElement("get_bindingDetail");
		// One bindingKey element is written per key, keeping the array order.
		for (int i=0; i<bindingKeys.length; i++)
			get_bindingDetail.writeString( "bindingKey", bindingKeys[i] );
		}

	public void read(IReader reader) throws IOException
		{ 
		// Collects the text of every bindingKey element into the array invoke walks.
		bindingKeys = UDDIUtil.getTexts( reader, "bindingKey" );
		}

	}
