/*
 * Reads tModels by key and returns those the caller may read as a TModels collection, serialized
 * as get_tModelDetail with one tModelKey per key. Unlike the business and service lookups it has
 * no deleted-entity switch, so filter sees the same set invoke returns and passes it through
 * FilterProcessor with the coverage period and brief flag.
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

public final class GetTModels implements IInquiryCommand, ISubscriptionFilter 
{
	private String version = "2.0";
	private String[] tModelKeys;


	public GetTModels() {
	}


	public GetTModels( String[] tModelKeys )
	{
		this.tModelKeys = tModelKeys;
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

	public ISerializable filter(IUDDIServer server, Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException	{
		TModels tmodels = (TModels)invoke(server, authorization);
		return FilterProcessor.filter(tmodels, coveragePeriod,brief);
	}


	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {
		boolean permitted = true;
		TModel[] results = new TModel[0];
		for ( int i=0; i< tModelKeys.length; i++ )
		{
			// Any UDDIException from readTModel propagates, so one unreadable key fails the whole
			// request.
			TModel tModel = server.readTModel(tModelKeys[i]);
			
			// Without restricted inquiry every tModel read is returned.
			if (needsAuthorization()) {
				permitted = server.checkTModelPermission(tModel.getTModelKey(), server.getUser(authorization), ISecurityConstants.GET_PERMISSION);
			}

			if (permitted) {
				results= (TModel[])ArrayUtil.addElement(results,tModel);
			}
		}
		
		return new TModels(results);
	}
	
	
	public void write( IWriter writer ) throws IOException
	{
		IWriter query = writer.writeElement( "get_tModelDetail" );
		for (int i=0; i<tModelKeys.length; i++)
			query.writeString( "tModelKey", tModelKeys[ i ]);
	}

	public void read( IReader reader ) throws IOException
	{
		tModelKeys = UDDIUtil.getTexts( reader, "tModelKey" );
	}
}
