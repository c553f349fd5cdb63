package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * This class implements a request to obtain full details for a taxonomy.
 * The request consists of the taxonomyKey attribute for a taxonomy in the UDDI
 * Registry.
 */
public class GetTaxonomy implements IInquiryCommand
{
	private String version = "2.0";
	private String taxonomyKey;

	public GetTaxonomy() {
	}

	public GetTaxonomy(String taxonomyKey) {
		this.taxonomyKey = taxonomyKey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion( String version )
	{
		this.version = version;
	}

	public boolean needsAuthorization() {
		return UDDIUtil.isInquiryRestricted();
	}
	
	public Object invoke(IUDDIServer server, Authorization authorization) throws UDDIException {		
		// No permission check happens here. needsAuthorization only says whether the caller must
		// be authorized first.
		return server.readTaxonomy(taxonomyKey);
	}

	public void write(IWriter writer) throws IOException {
		IWriter query = writer.writeElement("get_taxonomy");
		// The key is sent as an attribute, not a child element, matching what read expects.
		query.writeAttribute( "taxonomyKey", taxonomyKey );
	}

	public void read(IReader reader) throws IOException {
		taxonomyKey = reader.readAttributeValue("taxonomyKey");
	}
}
