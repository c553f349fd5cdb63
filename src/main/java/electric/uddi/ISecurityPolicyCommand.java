package electric.uddi;

import electric.xml.io.ISerializable;

/**
 * Command of the security policy API, such as get_authToken; a client sends it to the
 * publication URL.
 */
public interface ISecurityPolicyCommand extends ICommand, ISerializable
{
}
