package electric.uddi;

/**
 * An object published in the registry under a path that gives access to the IUDDIServer behind
 * it, so that a client in the same process can call the server directly.
 */
public interface IUDDIServerHolder
{
	IUDDIServer getUDDIServer();
}
