/*
 * Accepts timestamps strictly after the start; with Long.MIN_VALUE, every other value passes.
 */
package electric.uddi.filters;

public class StartTimeFilter implements IFilter {
	private long startTime;

	public StartTimeFilter( long startTime ) {
		this.startTime = startTime;
	}

	public boolean filter(long lastModified) {
		return lastModified > startTime;
	}
}
