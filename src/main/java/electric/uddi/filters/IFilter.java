/*
 * Decides from a last-modified timestamp whether an entry passes a time filter.
 */
package electric.uddi.filters;

public interface IFilter {
	boolean filter(long lastModified);
}
