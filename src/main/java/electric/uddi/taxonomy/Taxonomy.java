package electric.uddi.taxonomy;

import electric.uddi.TModel;
import electric.util.array.ArrayUtil;
import electric.xml.dom.DomUtils;
import electric.xml.dom.Elements;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * This class abstracts the concept of a taxonomy as expressed in the UDDI specification. This is done by maintaining a reference to
 * the related tModel object and providing methods to load key/value pairs and check the status of the taxonomy with respect to
 * underlying UDDI data structures.
 * 
 */
public class Taxonomy implements ISerializable, ITaxonomyConstants {
	/**
	 * The key of this taxonomy.
	 */
	private String taxonomyKey;
	
	/**
	 * The related tModel object that defines this taxonomy.
	 */
	private TModel relatedTModel;
	
	/**
	 * The values of all categories added to this taxonomy.
	 */
	private Set keyValues;
	
	/**
	 * List of traversable categories associated with this taxonomy.
	 */
	private KeyValuePair[] categories = new KeyValuePair[0];
	
	/**
	 * Default constructor.
	 */
	public Taxonomy() {
		// keyValues holds every category value in the tree as one flat set. Lookups therefore
		// ignore depth and key name, and duplicate values collapse into one entry.
		keyValues = new HashSet();
	}
	
	/**
	 * Constructor that sets the related tModel object.
	 * 
	 * @param relatedTModel tModel object defining this taxonomy
	 */
	public Taxonomy(TModel relatedTModel) {
		keyValues = new HashSet();
		this.relatedTModel = relatedTModel;
		// relatedTModel must be non-null. taxonomyKey is copied only here and in read, so
		// setRelatedTModel leaves the key unchanged.
		taxonomyKey = relatedTModel.getTModelKey();
	}
	
	/**
	 * Debug method, returns a representation of this object.
	 * 
	 * @return representation of this object
	 */
	public String toString() {
		return new StringBuffer()
		.append("Taxonomy( ")
		.append("relatedTModel = ")
		.append(relatedTModel)
		.append(" ")
		.append("keyValues = ")
		.append(keyValues.toString())
		.append(" )")
		.toString();
	}
	
	/**
	 * Add a category to the list of item categories, without identifying the parent item. 
	 */
	public void addCategory(KeyValuePair category) {
		addCategory(null, category);
	}
	
	/**
	 * Add a category to the list of item categories. 
	 * 
	 * @param parent the nearest superior item relating to this category
	 * @param category item category to add
	 */
	public void addCategory(KeyValuePair parent, KeyValuePair category) {
		// A null parent puts the category at the top level.
		if (parent == null) {
			categories = (KeyValuePair[]) ArrayUtil.addElement(categories, category);
		} else {
			parent.addCategory(category);
		}

		// The value is recorded whatever the category's depth, and that is what containsValue
		// checks.
		keyValues.add(category.getValue());
	}
	
	/**
	 * Remove a category from the list of item categories. 
	 * 
	 * @param category item category to remove
	 */
	public void removeCategory(KeyValuePair category) {
		// Removes the category from the top-level list or from its parent's list. The values of
		// the category and its descendants are dropped, then the values that the rest of the tree
		// still holds are added back, since values are shared in a set.
		categories = (KeyValuePair[]) ArrayUtil.removeElement(categories, category);
		if (category.getParent() != null) {
			category.getParent().removeCategory(category);
		}
		removeCategory(null, category);
		addValues(categories);
	}

	/**
	 * Add the values of the given categories and of all their descendants.
	 */
	private void addValues(KeyValuePair[] categories) {
		for (int i=0; i < categories.length; i++) {
			keyValues.add(categories[i].getValue());
			addValues(categories[i].getCategories());
		}
	}
	
	/**
	 * Remove a category from the list of item categories. 
	 * 
	 * @param parent the nearest superior item relating to this category
	 * @param category item category to remove
	 */
	private void removeCategory(KeyValuePair parent, KeyValuePair category) {
		// The category and every descendant lose their values.
		keyValues.remove(category.getValue());

		// This local shadows the field and holds the children of the category being removed.
		KeyValuePair[] categories = category.getCategories();
		
		for (int i=0; i < categories.length; i++) {
			KeyValuePair currentCategory = categories[i];
			removeCategory(currentCategory.getParent(), currentCategory);
		}
	}
	
	/**
	 * Getter method for categories.
	 * 
	 * @return the categories
	 */
	public KeyValuePair[] getCategories() {
		return categories;
	}

	/**
	 * Setter method for categories.
	 * 
	 * @param categories to set
	 */
	public void setCategories(KeyValuePair[] categories) {
		this.categories = categories;
	}

	/**
	 * Method to determine if the value exists in this taxonomy.
	 * 
	 * @param value to be checked
	 * @return true if the value exists in this taxonomy
	 */
	public boolean containsValue(String value) {
		return keyValues.contains(value);
	}
	
	/**
	 * Getter method for related tModel.
	 * 
	 * @return related tModel
	 */
	public TModel getRelatedTModel() {
		return relatedTModel;
	}

	/**
	 * Setter method for related tModel.
	 * 
	 * @param relatedTModel to set
	 */
	public void setRelatedTModel(TModel relatedTModel) {
		this.relatedTModel = relatedTModel;
	}
	
	/**
	 * Getter method for taxonomyKey
	 * 
	 * @return taxonomyKey
	 */
	public String getTaxonomyKey() {
		return taxonomyKey;
	}

	/**
	 * Setter method for taxonomyKey.
	 * 
	 * @param taxonomyKey to set
	 */
	public void setTaxonomyKey(String taxonomyKey) {
		this.taxonomyKey = taxonomyKey;
	}

	/**
	 * Getter method for keyValues.
	 * 
	 * @return keyValues
	 */
	public Set getKeyValues() {
		return keyValues;
	}

	/**
	 * Setter method for keyValues.
	 * 
	 * @param keyValues to set
	 */
	public void setKeyValues(Set keyValues) {
		this.keyValues = keyValues;
	}
	
	/**
	 * Write our taxonomy using the specified IWriter.
	 * 
	 * @param writer that is wrapping the taxonomy element.
	 * 
	 * @throws IOException thrown if writer runs into an issue
	 */
	public void write(IWriter writer) throws IOException {
		 // Writes taxonomy, then the tModel, then the categories element with the nested tree;
		 // read expects this same layout. relatedTModel must be set before writing.
		 IWriter entity = writer.writeElement(TAXONOMY);

		 relatedTModel.write(entity, false);
		 
		 IWriter categoriesWriter = entity.writeElement(CATEGORIES);
		 
		 for (int i=0; i < categories.length; i++) {
			 writeCategory(categoriesWriter, categories[i]);  
		 }
	}

	/**
	 * Write each category and child nodes using the specified IWriter.
	 * 
	 * @param writer that is attached to the category parent
	 * @param category entity to write
	 */
     private void writeCategory(IWriter writer, KeyValuePair category) {
    	 // The keyName and keyValue strings come before the nested child category elements,
    	 // matching the order readCategory uses.
    	 IWriter categoryWriter = writer.writeElement(CATEGORY);
    	 
    	 categoryWriter.writeString(KEY_NAME, category.getKey());
    	 categoryWriter.writeString(KEY_VALUE, category.getValue());
    	 
    	 KeyValuePair[] children = category.getCategories();
    	 
    	 for (int i=0; i < children.length; i++) {
    		 writeCategory(categoryWriter, children[i]);
    	 }
     }

     /**
      * Read our UDDI object using the specified IReader.
      * 
      * @param reader that is linked to the root of the UDDI object
      * 
      * @throws IOException thrown if reader runs into an issue
      */
   	public void read(IReader reader) throws IOException {
   		// create entity, read it, load tModel field
         TModel relatedTModel = new TModel();
         // The tModel is read first so that taxonomyKey is set before readCategory stamps it on
         // every pair.
         relatedTModel.read(reader.getReader("tModel"));
         this.relatedTModel = relatedTModel;
         taxonomyKey = relatedTModel.getTModelKey();
          
         // check for child nodes
         Element element = reader.readElement(CATEGORIES);
         // With no categories element, the tree and value set stay as they were. read adds to
         // existing content and never clears it.
         if (element == null) {
        	 return;
         }
         
         Elements categories = DomUtils.getElements(element, CATEGORY);
         
         while (categories.hasMoreElements()) {
        	 Element category = categories.next();
        	 readCategory(category, null);
         }
     }
     
     /**
      * Read a category element and all its child categories.
      * 
      * @param category element of the category to read
      * @param parent the parent category, or null at the root
      */
    private void readCategory(Element category, KeyValuePair parent) {
    	String keyName = DomUtils.getString(category, KEY_NAME);
    	String keyValue = DomUtils.getString(category, KEY_VALUE);
    	// Gives the pair both a parent link and a place in the parent's list, and adds its value
    	// to keyValues.
    	KeyValuePair pair = new KeyValuePair(keyName, keyValue, parent, taxonomyKey);
    	addCategory(parent, pair);

        Elements categories = DomUtils.getElements(category, CATEGORY);
        
        // Recursion depth equals the nesting depth of category elements.
        while (categories.hasMoreElements()) {
       	 Element child = categories.next();
       	 readCategory(child,pair);
        }
    }
}
