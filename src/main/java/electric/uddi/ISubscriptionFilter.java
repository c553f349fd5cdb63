/*
 * An inquiry command whose results a subscription can replay, narrowed to a coverage period.
 */
package electric.uddi;

import electric.xml.io.ISerializable;

public interface ISubscriptionFilter extends IInquiryCommand
{
	ISerializable filter(IUDDIServer server,Authorization authorization, CoveragePeriod coveragePeriod, boolean brief) throws UDDIException;		
}
