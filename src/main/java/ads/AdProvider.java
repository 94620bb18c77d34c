package ads;

import user.UserInfo;

public interface AdProvider {
	
	/**
	 * Implementations decide where the UserInfo comes from; nothing here promises it is non-null.
	 */
	UserInfo getUserInfo();

}
