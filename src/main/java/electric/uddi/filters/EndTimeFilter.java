/*
 * Accepts a timestamp strictly earlier than the end time; equality is rejected.
 */
package electric.uddi.filters;

public class EndTimeFilter implements IFilter {
	private long endTime;

	public EndTimeFilter( long endTime ) {
		this.endTime = endTime;
	}

	public boolean filter(long lastModified) {
		return lastModified < endTime;
	}
}
