package electric.uddi;

import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The token returned by get_authToken, serialized as an authToken holding an authInfo. Clients
 * send the token back as the authInfo child of each command that needs authorization.
 */
public final class Authorization implements ISerializable, IUDDIConstants
{
	private String token;

	public Authorization()
	{
	}

	public Authorization( String token )
	{
		this.token = token;
	}

	public String getToken()
	{
		return token;
	}

	public void write( IWriter writer ) throws IOException
	{
		IWriter authToken = writer.writeElement( "authToken" );
		// Nested as authToken > authInfo, so read expects a reader already positioned at
		// authToken.
		authToken.writeString( "authInfo", token );
	}

	public void read( IReader reader ) throws IOException
	{
		// Only authInfo is read; any other child of authToken is ignored.
		token = reader.readString( "authInfo" );
	}
}
