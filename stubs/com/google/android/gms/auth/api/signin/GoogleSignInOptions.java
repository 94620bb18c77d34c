// Stand-in for Google Sign-In's GoogleSignInOptions: the asked scopes (kept only to be handed back).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(new Scope("https://www.googleapis.com/auth/games_lite"));
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new Scope("profile"));
    private final List<Scope> scopes = new ArrayList<>();

    private GoogleSignInOptions(Scope... s) { for (Scope x : s) scopes.add(x); }

    public Scope[] getScopeArray() { return scopes.toArray(new Scope[0]); }

    public static final class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();
        public Builder(GoogleSignInOptions base) { options.scopes.addAll(base.scopes); }
        /**
         * Both request methods ignore the server client ID, which Google Sign-In's builder keeps
         * for the auth code or ID token.
         */
        public Builder requestServerAuthCode(String serverClientId) { return this; }
        public Builder requestIdToken(String serverClientId) { options.scopes.add(new Scope("openid")); return this; }
        public Builder requestEmail() { options.scopes.add(new Scope("email")); return this; }
        public GoogleSignInOptions build() { return options; }
    }
}
