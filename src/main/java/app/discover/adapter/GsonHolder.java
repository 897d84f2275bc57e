/*
 * Lazily builds one shared Gson instance on the first getGson call and returns it afterwards.
 */
package app.discover.adapter;

import com.google.gson.Gson;

public class GsonHolder {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

}
