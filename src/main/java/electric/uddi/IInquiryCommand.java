package electric.uddi;

import electric.xml.io.ISerializable;

/**
 * Command of the inquiry API; a client sends it to the inquiry URL.
 */
public interface IInquiryCommand extends ICommand, ISerializable
{
}
