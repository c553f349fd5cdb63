package electric.uddi.filters;

import electric.uddi.CoveragePeriod;

import java.util.Date;

public class FilterFactory {
	private FilterFactory() {
	}

	/**
	 * Only endPoint set gives an upper bound, no endPoint gives only a lower bound (none when
	 * startPoint is not set either), and both set give both bounds.
	 */
	public static IFilter createFilter(CoveragePeriod coveragePeriod) {
		Date startPoint = coveragePeriod.getStartPoint();
		Date endPoint = coveragePeriod.getEndPoint();

		if (startPoint == null && endPoint != null)
			return new EndTimeFilter(endPoint.getTime());

		if (endPoint == null)
			return new StartTimeFilter(startPoint != null ? startPoint.getTime() : Long.MIN_VALUE);
		else
			return new StartAndEndTimeFilter(startPoint.getTime(),endPoint.getTime());
	}
}
