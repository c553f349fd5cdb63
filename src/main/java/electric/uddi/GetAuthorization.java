package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.util.string.Base64;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The get_authToken method returns an authorization token that 
 * can be used on subsequent calls within the API layer a of 
 * a UDDI registry.
 *
 */
public final class GetAuthorization implements ISecurityPolicyCommand
	{
	private String version = "2.0";
	public String userId;
	public String cred;
	
	public GetAuthorization()
		{
		}
	
	public GetAuthorization(String userId, String cred)
		{
		this.userId = userId;
		this.cred = cred;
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
		return false;
		}
	
	// Invokable
	
	/**
	 * the get_authToken method returns an authorization
	 * token that can be used on subsequent calls
	 *
	 * @param  uddi instance of IUDDIServer server 
	 * @param authorization instance of Authorization
	 * @return an Authorization object
	 * @exception UDDIException on UDDI errors
	*/
	public Object invoke(IUDDIServer uddi, Authorization authorization) throws UDDIException
		{
		if ((userId == null) || "".equals(userId) || (cred == null)) {
			throw new UDDIException( 10120 );
			}

			User user = null;

			try
				{
				user = uddi.readUser(userId);
				}
			catch (UDDIException uddiec)
				{
				throw new UDDIException( 10150 );	
				}

			if (!user.getPassword().equals(cred)) {
				throw new UDDIException( 10150 );
			}
			
			//encode the name and password
			String authToken = new StringBuffer().append(user.getName()).append("|").append(user.getPassword()).toString();
			String base64encoded = Base64.toBase64(authToken.getBytes());
	
			return new Authorization(base64encoded);
		}

	
	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{
                IWriter get_authToken = writer.writeElement( "get_authToken" );
		get_authToken.writeAttribute("userID",userId);
		get_authToken.writeAttribute("cred",cred);
		}

	public void read(IReader reader) throws IOException
		{
		userId = reader.readAttributeValue("userID");
		cred = reader.readAttributeValue("cred");
		}

	}
