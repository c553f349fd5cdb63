package electric.uddi.taxonomy;

/**
 * This interface provides constants relating to taxonomies.
 */
public interface ITaxonomyConstants {
	
	// root of taxonomies
	public static final String TAXONOMIES = "taxonomies";
	
	// taxonomy tag
	public static final String TAXONOMY = "taxonomy";
	
	// category tag
	public static final String CATEGORY = "category";
	
	// categories tag
	public static final String CATEGORIES = "categories";
	
	// key tag
	public static final String KEY_NAME = "keyName";
	
	// key value tag
	public static final String KEY_VALUE = "keyValue";
	
	// predefined taxonomy types
	public static final String UDDI_TYPE_TAXONOMY_NAME = "uddi-org:types";
	/**
	 * Key that goes with UDDI_TYPE_TAXONOMY_NAME; other code can match a tModel key against it.
	 */
	public static final String UDDI_TYPE_TAXONOMY_KEY = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4";
	/**
	 * Paired status words for taxonomies, either checked or unchecked.
	 */
	public static final String CHECKED = "checked";
	public static final String UNCHECKED = "unchecked";

	// categorization tags
	public static final String IDENTIFIER = "identifier";
	/**
	 * Together with IDENTIFIER, names the two kinds of categorization tag.
	 */
	public static final String CATEGORIZATION = "categorization";
}
