package electric.uddi.security;

import java.security.Permission;
import java.security.SecurityPermission;

/**
 * The permissions that commands ask IUDDIServer to check for a user on an entity.
 */
public interface ISecurityConstants
{
	/**
	 * SecurityPermission compares by name, so none of these five implies another; a granted
	 * "uddi.*" would imply all of them.
	 */
	Permission CREATE_PERMISSION = new SecurityPermission( "uddi.create" );
	Permission DELETE_PERMISSION = new SecurityPermission( "uddi.delete" );
	Permission FIND_PERMISSION = new SecurityPermission( "uddi.find" );
	Permission GET_PERMISSION = new SecurityPermission( "uddi.get" );
	Permission SAVE_PERMISSION = new SecurityPermission( "uddi.save" );
}
