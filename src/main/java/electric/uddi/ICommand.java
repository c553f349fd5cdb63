package electric.uddi;

/**
 * A UDDI request that the registry runs through IUDDIServer.invoke. Callers that need the XML
 * form cast the command to ISerializable; every command sent over SOAP implements it through one
 * of the interfaces that extend this one.
 */
public interface ICommand
{
	/**
	 * The UDDI version the command is written for, sent as the generic attribute.
	 */
	String getVersion();

	/**
	 * Changes what getVersion returns; DiscardAuthorization keeps it in a field that starts at
	 * "2.0".
	 */
	void setVersion( String version );

	/**
	 * True when the command must carry an authInfo token.
	 */
	boolean needsAuthorization();

	/**
	 * Runs the command against the registry on behalf of the holder of the authorization, which
	 * may be null for commands that need none.
	 */
	Object invoke( IUDDIServer server, Authorization authorization ) throws UDDIException;
}
