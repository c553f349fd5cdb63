package electric.uddi;

/**
 * A listener registered with IUDDIServer.addListener.
 */
public interface IUDDIListener
{
}
