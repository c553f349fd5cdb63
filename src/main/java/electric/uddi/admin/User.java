package electric.uddi.admin;

/**
 * A publisher of the registry, known by name and password.
 */
public final class User
{
	private String name;
	private String password;

	public User( String name, String password )
	{
		this.name = name;
		// Both values are stored as given; neither is checked for null.
		this.password = password;
	}

	public String getName()
	{
		return name;
	}

	public String getPassword()
	{
		return password;
	}
}
