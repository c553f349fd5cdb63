package electric.uddi.taxonomy;

import electric.util.array.ArrayUtil;

/**
 * This is a helper class to hold open-ended key/value pairs.
 */
public class KeyValuePair {
	/**
	 * The taxonomy holding the particular value pair
	 */
	private String taxonomyKey;
	
	/**
	 * Key or left side of the pair.
	 */
	private String key;
	
	/**
	 * Value or right side of the pair.
	 */
	private String value;

	/**
	 * Boolean indicating if the pair is valid or not.
	 */
	private boolean enabled;
	
	/**
	 * Parent of the KeyValuePair.
	 */
	private KeyValuePair parent;
	
	/**
	 * List of children KeyValuePair objects.
	 */
	private KeyValuePair[] categories = new KeyValuePair[0];	
	
	/**
	 * Default constructor.
	 */
	public KeyValuePair() {
		// empty constructor
	}
	
	/**
	 * Constructor that sets the key, value and parent; the pair is enabled.
	 * 
	 * @param key key value
	 * @param value value to key
	 * @param parent parent of the KeyValuePair
	 */
	public KeyValuePair(String key, String value, KeyValuePair parent) {
		// Pairs built this way are enabled and have no taxonomy key.
		this(key, value, parent, true);
	}
	
	/**
	 * Constructor that sets the key, value, parent and taxonomy key; the pair is enabled.
	 * 
	 * @param key key value
	 * @param value value to key
	 * @param parent parent of the KeyValuePair
	 * @param taxonomyKey taxonomy key the pair refers to
	 */
	public KeyValuePair(String key, String value, KeyValuePair parent, String taxonomyKey) {
		// Delegates first, then sets taxonomyKey, because the delegated constructor leaves it
		// unset.
		this(key, value, parent, true);
		this.taxonomyKey = taxonomyKey;
	}	

	/**
	 * Constructor that sets the key, value and enabled properties.
	 * 
	 * @param key key value, part of the pair
	 * @param value value that corresponds to the key
	 * @param parent parent of the KeyValuePair
	 * @param enabled boolean indicator to the state of the pair, valid or not
	 */
	public KeyValuePair(String key, String value, KeyValuePair parent, boolean enabled) {
		// The parent link is stored here but is not added to the parent's categories; the caller
		// links the child separately.
		this.key = key;
		this.value = value;
		this.enabled = enabled;
		this.parent = parent;
	}
	
	/**
	 * Debug method, returns the string representation of the object.
	 * 
	 * @return string representation of the object
	 */
	public String toString() {
		// Shows only key and value; the taxonomy key, enabled flag and children are left out.
		return new StringBuffer()
		.append("KeyValuePair( key = ")
		.append(key)
		.append(" , value = ")
		.append(value)
		.append(" )")
		.toString();
	}
	
	/**
	 * Get the parent of the KeyValuePair.
	 * 
	 * @return the parent of the KeyValuePair, null if at the root
	 */
	public KeyValuePair getParent() {
		return parent;
	}

	/**
	 * Set the parent of the KeyValuePair
	 * 
	 * @param parent the parent of the KeyValuePair, or null if at the root
	 */
	public void setParent(KeyValuePair parent) {
		this.parent = parent;
	}
	
	/**
	 * Get the taxonomyKey that the pair refers to.
	 * 
	 * @return taxonomyKey
	 */
	public String getTaxonomyKey() {
		return taxonomyKey;
	}

	/**
	 * Set the taxonomyKey of the pair.
	 * 
	 * @param taxonomyKey taxonomy key the pair refers to
	 */
	public void setTaxonomyKey(String taxonomyKey) {
		this.taxonomyKey = taxonomyKey;
	}

	/**
	 * Get the key of the key/value pair.
	 * 
	 * @return key of the key/value pair
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Set the key of the key/value pair.
	 * 
	 * @param key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Get the value of the key/value pair.
	 * 
	 * @return value of the key/value pair
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set the value of the key/value pair.
	 * 
	 * @param value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Indicate if the pair is valid.
	 * 
	 * @return if the pair is valid
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Set the pair to be valid or invalid.
	 * 
	 * @param enabled pair to be valid or invalid
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Method to check if KeyValuePair has children.
	 */
	public boolean hasChildren() {
		// Depends on categories being non-null; it starts as an empty array.
		return categories.length != 0;
	}
	
	/**
	 * Returns the categories
	 */
	public KeyValuePair[] getCategories() {
		return categories;
	}

	/**
	 * Sets the categories
	 */
	public void setCategories(KeyValuePair[] categories) {
		// Stores the caller's array reference as is.
		this.categories = categories;
	}
	
	/**
	 * Method to add a category
	 * 
	 * @param category category to add to list of categories
	 */
	public void addCategory(KeyValuePair category) {
		// The parent link of the added category is not changed here.
		categories = (KeyValuePair[]) ArrayUtil.addElement(categories, category);
	}
	
	/**
	 * Method to remove a category
	 * 
	 * @param category category to be removed
	 */
	public void removeCategory(KeyValuePair category) {
		// Removes only this direct child; deeper descendants stay attached to it.
		categories = (KeyValuePair[]) ArrayUtil.removeElement(categories, category);
	}
}
