package electric.uddi.filters;

import electric.uddi.CoveragePeriod;

import java.util.Date;

public class FilterFactory {
	private FilterFactory() {
	}

	/**
	 * Only endPoint set gives an upper bound and only startPoint set gives a lower bound. Any
	 * other combination takes the last branch and uses both bounds.
	 */
	public static IFilter createFilter(CoveragePeriod coveragePeriod) {
		Date startPoint = coveragePeriod.getStartPoint();
		Date endPoint = coveragePeriod.getEndPoint();

		if (startPoint == null && endPoint != null)
			return new EndTimeFilter(endPoint.getTime());

		if (startPoint != null && endPoint == null)
			return new StartTimeFilter(startPoint.getTime());
		else
			return new StartAndEndTimeFilter(startPoint.getTime(),endPoint.getTime());
	}
}
