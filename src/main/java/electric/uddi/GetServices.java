/*
 * Resolves service keys into full Service records with all their bindings attached, returned as a
 * Services collection. invoke skips deleted services while excludeDeleted is set and, when inquiry
 * is restricted, keeps only services the caller may read. filter runs invoke with deletions kept
 * and passes the result to FilterProcessor. The static getService is shared with GetBusinesses and
 * GetBusinessesExtended, which use it to fill each business's services.
 */
package electric.uddi;

import electric.uddi.filters.FilterProcessor;
import electric.uddi.security.ISecurityConstants;
import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public final class GetServices implements IInquiryCommand, ISubscriptionFilter 
{
	private String      version = "2.0";
	private String[]    serviceKeys; 
	/**
	 * Private here, so only filter toggles it.
	 */
	private boolean 	excludeDeleted = true;

	public GetServices() {
	}

	public GetServices( String[] serviceKeys )
	{
		this.serviceKeys = serviceKeys;
	}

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
		return UDDIUtil.isInquiryRestricted();
	}
	
	public ISerializable filter(IUDDIServer server, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException
	{
		// Clears excludeDeleted so deleted services reach the filter, and sets it again for any
		// later invoke on this instance.
		excludeDeleted = false;
		Services services = (Services)invoke(server,authorization);
		excludeDeleted = true;
		return FilterProcessor.filter(services,coveragePeriod,brief);
	}

	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {
		boolean permitted = true;
		// Starts empty and grows by one per kept service, so the result has no null slots; three
		// keys with one deleted give two services.
		Service[] results = new Service[0];
		for ( int i=0; i<serviceKeys.length; i++ )
		{
			Service service = getService(server,serviceKeys[i]);

			if (service.isDeleted() && excludeDeleted) {
				continue;
			}

			if (needsAuthorization()) {
				permitted = server.checkServicePermission(service.getServiceKey(), server.getUser(authorization), ISecurityConstants.GET_PERMISSION);
			}
			
			if (permitted) {
				results = (Service[])ArrayUtil.addElement(results,service);
			}
		}
		return new Services( results );
	}

	public static Service getService(IUDDIServer server, String serviceKey) throws UDDIException {
		// add full bindings for each service object returned
		Service service = new Service( server.readService(serviceKey));
		String[] bindingKeys = server.getBindingKeysForService( serviceKey );
		Binding[] fullBindings = new Binding[ bindingKeys.length ];

		// Binding order follows the key order the server returns; a service with no bindings gets
		// an empty array.
		for ( int j=0; j< bindingKeys.length; j++ )
			fullBindings[j] = server.readBinding( bindingKeys[j] );

		service.setBindings( fullBindings );

		return service;
	}


	public void write( IWriter writer ) throws IOException
	{
		IWriter query = writer.writeElement( "get_serviceDetail" );
		for (int i=0; i<serviceKeys.length; i++)
			query.writeString( "serviceKey", serviceKeys[ i ]);
	}

	public void read( IReader reader ) throws IOException
	{
		serviceKeys = UDDIUtil.getTexts( reader, "serviceKey" );
	}
}
