/*
 * Supplies one user record, with getCurrentUser and getAccount as aliases.
 */
package ads;

import profile.UserInfo;

public interface AdProvider {
	
	UserInfo getUserInfo();

	default UserInfo getCurrentUser() { return getUserInfo(); }

	default UserInfo getAccount() { return getUserInfo(); }

}
