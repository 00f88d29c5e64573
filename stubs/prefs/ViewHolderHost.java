// Stand-in for a preference flag holder (key, store.putFlag: a SharedPreferences boolean).
package prefs;

import android.content.SharedPreferences;

public class ViewHolderHost {
    public String key;
    public Store store;

    public static class Store {
        public final SharedPreferences preferences;

        public Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void putFlag(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
