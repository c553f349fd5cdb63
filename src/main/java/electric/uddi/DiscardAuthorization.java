package electric.uddi;

import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The discard_authToken method tells the registry that the token sent with it is no longer
 * needed.
 */
public final class DiscardAuthorization implements IPublicationCommand
	{
	/**
	 * Starts at "2.0" and changes only through setVersion.
	 */
	private String version = "2.0";

	public DiscardAuthorization()
		{
		}

	public String toString()
		{
		return UDDIUtil.toString(this);
		}

	/**
	 * Get the version of the UDDI specification used by this UDDI 
	 * API set.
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
	 * The token to discard travels as the authInfo of the request.
	 * 
	 * @return true
	 **/
	public boolean needsAuthorization()
		{
		return true;
		}

	// Invokable

	/**
	 * A token is derived from the publisher's name and password, so the registry
	 * keeps nothing that could be discarded.
	 *
	 * @param uddi instance of IUDDIServer server
	 * @param authorization the token to discard
	 * @return null, answered with a success dispositionReport
	 * @exception UDDIException on UDDI errors
	 */
	public Object invoke(IUDDIServer uddi, Authorization authorization) throws UDDIException
		{
		// No state is touched, so discarding the same token twice, or an unknown one, gives the
		// same success.
		return null;
		}

	// SOAPSerializable

	public void write(IWriter writer) throws IOException
		{
		// The element is left empty; write never adds the authInfo token itself.
		writer.writeElement( "discard_authToken" );
		}

	/**
	 * Nothing is read, so version keeps its value and the request's contents are ignored.
	 */
	public void read(IReader reader) throws IOException
		{
		}

	}
