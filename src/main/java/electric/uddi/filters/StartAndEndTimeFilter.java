/*
 * Accepts timestamps strictly between start and end with both bounds excluded, so equal bounds
 * accept nothing.
 */
package electric.uddi.filters;

public class StartAndEndTimeFilter implements IFilter {
	private long startTime;
	private long endTime;

	public StartAndEndTimeFilter( long startTime, long endTime ) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public boolean filter(long lastModified) {
		return (lastModified > startTime && lastModified < endTime);
	}
}
