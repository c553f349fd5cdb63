/*
 * Supplies the key and deleted flag that FilterProcessor's reduce sorts into key bags.
 */
package electric.uddi.filters;

public interface IFilterCriteria {
	boolean isDeleted();
	String getKey();
}
