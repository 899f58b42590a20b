/*
 * Static fields shared by the whole process, read and written directly by the loaders, the
 * location service and the tests.
 */
package alretra.android.com.util;

import org.json.JSONObject;

/**
 * Process-wide state: the current city's category tree as JSON text, and the signed-in user.
 */
public class AppState {
    /**
     * null until something such as InitLoader's keep sets it.
     */
    public static String initData;
    /**
     * The default user has null details, so nobody is signed in until details are set.
     */
    public static User currentUser = new User();

    /**
     * The signed-in user's details, null until a sign-in succeeds.
     */
    public static class User {
        public JSONObject details;

        public boolean isLoggedIn() {
            return details != null;
        }
    }
}
