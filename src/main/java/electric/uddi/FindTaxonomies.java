package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.util.array.ArrayUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Lists every taxonomy tModel. The command takes no arguments, does no filtering and checks no
 * per-entry permission.
 */
public class FindTaxonomies implements IInquiryCommand
	{
	private String version = "2.0";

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
	
	public Object invoke(IUDDIServer uddi, Authorization authorization) throws UDDIException
		{
		TModelInfo[] results = new TModelInfo[0];
							
		// Each key is read back as a full tModel to build its TModelInfo.
		Enumeration keys = uddi.getTaxonomyKeys();
			
		while ( keys.hasMoreElements() )
			{
			String taxKey = (String)keys.nextElement();
					
			TModel tax = uddi.readTModel( taxKey );
			results = (TModelInfo[])ArrayUtil.addElement(results, new TModelInfo(tax));
			}

		// Nothing is ever cut off, so truncated is always false.
		return new TModelInfos(results, false);
		}
	
	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{    
		writer.writeElement("find_taxonomy");   
		}

	/**
	 * The request element carries no arguments, so there is nothing to read.
	 */
	public void read(IReader serializer) throws IOException
		{    
		}

	}
