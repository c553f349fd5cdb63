package electric.uddi;

/**
 * An entity that holds a categoryBag.
 */
public interface ICategorized
{
	/**
	 * May return null; the selectors treat a null bag as empty.
	 */
	Category[] getCategories();

	void setCategories( Category[] categories );

	void addCategory( Category category );

	void removeCategory( Category category );
}
