package electric.uddi;

import electric.xml.io.ISerializable;

/**
 * Command of the subscription API; a client sends it to the publication URL.
 */
public interface ISubscriptionCommand extends ICommand, ISerializable
{
}
