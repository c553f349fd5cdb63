package electric.uddi;

/**
 * An entity that holds an identifierBag.
 */
public interface IIdentified
{
	/**
	 * The identifierBag counterpart of ICategorized.getCategories.
	 */
	Identifier[] getIdentifiers();

	void setIdentifiers( Identifier[] identifiers );

	void addIdentifier( Identifier identifier );

	void removeIdentifier( Identifier identifier );
}
