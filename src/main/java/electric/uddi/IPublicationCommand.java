package electric.uddi;

import electric.xml.io.ISerializable;

/**
 * Command of the publication API; a client sends it to the publication URL.
 */
public interface IPublicationCommand extends ICommand, ISerializable
{
}
