package electric.uddi.taxonomy;

import electric.uddi.Binding;
import electric.uddi.Business;
import electric.uddi.Category;
import electric.uddi.IUDDIConstants;
import electric.uddi.IUDDIServer;
import electric.uddi.Service;
import electric.uddi.TModel;
import electric.uddi.UDDIException;
import electric.util.log.ILoggingConstants;

/**
 * This util class enables the validation of UDDI data that is in compliance 
 * with checked taxonomies.
 * 
 */
public class Validator implements IUDDIConstants, ILoggingConstants {

    /**
     * Validate the Business object
     * 
     * @param business
     *            the business object to validate
     */
	public static void validate( Business business, IUDDIServer server ) throws UDDIException {
		// Only the category bag is checked; other fields are not validated here.
		validate( business.getCategories(), server );
	}

    /**
     * Validate the Service object
     * 
     * @param service
     *            the service object to validate
     */
	public static void validate( Service service, IUDDIServer server ) throws UDDIException {
		validate( service.getCategories(), server );
	}

    /**
     * Validate the Binding object
     * 
     * @param binding
     *            the binding object to validate
     */
	public static void validate( Binding binding, IUDDIServer server ) throws UDDIException {
		validate( binding.getCategories(), server );
	}

    /**
     * Validate the TModel object
     * 
     * @param tModel
     *            the tModel object to validate
     */
	public static void validate( TModel tModel, IUDDIServer server ) throws UDDIException {
		validate( tModel.getCategories(), server );
	}

    /**
     * Validates the collection of categories. Each categories referenced tModel
     * is read from the server and the validity of the keyValue contained in the
     * keyedReference object is validated for checked taxonomies
     * 
     * @param categories
     *            the categories to validate
     */
    private static void validate(Category[] categories, IUDDIServer server)
            throws UDDIException {
        
        // check the category list
        for (int i=0; i < categories.length; i++) {
            
            // An empty array passes without any server calls.
            String tModelKey = categories[i].getTModelKey();
            
            // The tModel is read once per category, so a key that repeats is read again each time.
            TModel referencedTModel = server.readTModel( tModelKey );
            
            // the tModel must exist if it is being referenced
            if( referencedTModel == null ) {
                throw new UDDIException(
                        "a tmodel does not exist for tModel key " + tModelKey
                                + "; a tModel needs to "
                                + "exist before it can be referenced in a category bag", E_invalidKeyPassed );
            }
            
            // if this boolean is true. This is a checked taxonomy
            if( referencedTModel.isChecked() ) {
                
                // get the taxonomy information
                Taxonomy taxonomy = server.readTaxonomy( tModelKey );
                
                // validation the keyValue as a taxonomy
                if(!taxonomy.containsValue( categories[i].getValue() ) ) {
                    // Validation stops at the first failing category, and later categories are not
                    // checked.
                    throw new UDDIException(
                            "the value "
                                    + categories[i].getValue()
                                    + " does not correspond to any of the valid values "
                                    + "associated with the tmodel key " + tModelKey, E_invalidValue );
                }
            }
        }
    }
}
