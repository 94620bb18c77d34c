/*
 * Builds a UserInfo holding the display name and uid of the Firebase Auth user who is currently
 * signed in. It returns null when nobody is signed in, so callers must check.
 */
package app.services;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import ads.AdProvider;
import profile.UserInfo;

public class FirebaseUserProvider implements AdProvider {
    @Override
    public UserInfo getUserInfo() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setName(user.getDisplayName());
        userInfo.setId(user.getUid());
        return userInfo;
    }
}
