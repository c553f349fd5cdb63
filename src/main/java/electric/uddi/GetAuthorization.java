package electric.uddi;

import electric.uddi.admin.User;
import electric.uddi.util.UDDIUtil;
import electric.util.string.Base64;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
		// Both checks run before any user lookup. Only a null cred is rejected here; an empty one
		// goes on to the password comparison.
		if ((userId == null) || "".equals(userId) || (cred == null)) {
			throw new UDDIException( IUDDIConstants.E_authTokenRequired );
			}

			User user = null;

			try
				{
				user = uddi.readUser(userId);
				}
			catch (UDDIException uddiec)
				{
				// Any lookup failure maps to the same code as a wrong password, so the reply does
				// not say which of the two failed.
				throw new UDDIException( IUDDIConstants.E_unknownUser );	
				}

			if (!user.getPassword().equals(cred)) {
				throw new UDDIException( IUDDIConstants.E_unknownUser );
			}
			
			//encode the name and a digest of the password, so that the token does not disclose it
			String authToken = new StringBuffer().append(user.getName()).append("|").append(digest(user)).toString();
			// getBytes() with no charset uses the platform default, while digest encodes its input
			// as UTF-8.
			String base64encoded = Base64.toBase64(authToken.getBytes());
	
			return new Authorization(base64encoded);
		}

	/**
	 * What a token carries in place of the password: the SHA-256 digest of name and password.
	 *
	 * @param user the publisher
	 * @return the digest as Base64
	 * @exception UDDIException when the digest is not available
	 */
	public static String digest(User user) throws UDDIException
		{
		try
			{
			// SHA-256 yields 32 bytes, which Base64 encodes as 44 characters. A user named pub
			// thus gets a token of "pub|" plus those 44 characters, Base64-encoded again.
			return Base64.toBase64(MessageDigest.getInstance("SHA-256").digest((user.getName() + "|" + user.getPassword()).getBytes(StandardCharsets.UTF_8)));
			}
		catch (NoSuchAlgorithmException exception)
			{
			throw new UDDIException(exception);
			}
		}

	
	// SOAPSerializable
	
	public void write(IWriter writer) throws IOException
		{
                IWriter get_authToken = writer.writeElement( "get_authToken" );
		// Both values go out as attributes of get_authToken, which is where read takes them from.
		get_authToken.writeAttribute("userID",userId);
		get_authToken.writeAttribute("cred",cred);
		}

	public void read(IReader reader) throws IOException
		{
		userId = reader.readAttributeValue("userID");
		cred = reader.readAttributeValue("cred");
		}

	}
