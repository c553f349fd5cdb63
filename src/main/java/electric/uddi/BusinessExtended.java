package electric.uddi;

/**
 * A business returned by get_businessDetailExt.
 */
public class BusinessExtended extends Business
  {
    /**
     * Shares the fields of the given business, as Business( Business ) does.
     */
    public BusinessExtended( Business business )
    {
        // Adds no fields; only the type marks a get_businessDetailExt result.
        super( business );
    }
  }
