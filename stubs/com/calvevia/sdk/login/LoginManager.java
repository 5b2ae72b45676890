/* Stand-in for the channel SDK (the host): the login data of the channel's own account. */
package com.calvevia.sdk.login;

import java.util.HashMap;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private final HashMap<String, Object> loginData = new HashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public HashMap<String, Object> getLoginData() {
        return loginData;
    }
}
