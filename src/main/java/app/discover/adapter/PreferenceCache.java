/*
 * PreferenceCache wraps Android SharedPreferences and keeps one instance per file name in a static
 * map, so repeated get calls for the same name return the same wrapper. getDefault works out a
 * name for each process: in the main process it resolves the process name once and caches it in a
 * static field, then builds the file name from it. Otherwise it passes an empty name, which get
 * replaces with a default name. The put methods choose between a blocking commit and an
 * asynchronous apply.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class PreferenceCache {
   private SharedPreferences prefs;
   private static final ConcurrentHashMap<String, PreferenceCache> instances = new ConcurrentHashMap<>();
   /**
    * Filled on the first getDefault call in the main process, and reused after that.
    */
   private static String processName;

   public static PreferenceCache getDefault() {
      boolean mainProcess = Module.isMainProcess();
      String name = "";
      if (mainProcess) {
         String fixed = processName;
         // Process-name resolution runs only while the cached name is empty.
         if (TextUtils.isEmpty(fixed)) {
            Context ctx = Module.getAppContext();
            String pkg = Module.getAppHolder().getApplication().getPackageName();
            fixed = ProcessNameUtils.resolveProcessName(ctx, pkg);
            processName = fixed;
         }

         // When the name differs from the excluded constant, dots become underscores after a
         // prefix. For example, a resolved name "x.y" contributes "x_y".
         if (!StringDecryptor.decrypt("").equals(fixed) && !StringDecryptor.decrypt("").equals(fixed)) {
            name = StringDecryptor.decrypt("") + fixed.replace('.', '_');
         }
      }

      return get(name, 0);
   }

   public static PreferenceCache get(String name) {
      return get(name, 0);
   }

   public static PreferenceCache get(String name, int mode) {
      // Null and whitespace-only names go to one shared default file, so they all map to a single
      // cache entry.
      if (isBlank(name)) {
         name = StringDecryptor.decrypt("");
      }

      // The map key is the name after the blank check, and the mode is used only when an entry is
      // first created. A later call with another mode gets the existing instance.
      PreferenceCache instance = instances.get(name);
      if (instance == null) {
         instance = new PreferenceCache(name, mode);
         instances.put(name, instance);
      }

      return instance;
   }

   private PreferenceCache(String name, int mode) {
      this.prefs = Module.getAppHolder().getApplication().getSharedPreferences(name, mode);
   }

   public void putLong(String key, long value, boolean block) {
      // A true value for block makes commit write the change synchronously, while false lets apply
      // persist it in the background.
      if (block) {
         this.prefs.edit().putLong(key, value).commit();
      } else {
         this.prefs.edit().putLong(key, value).apply();
      }

   }

   public long getLong(String key, long defaultValue) {
      return this.prefs.getLong(key, defaultValue);
   }

   public void putBoolean(String key, boolean value) {
      // Uses the non-blocking apply path.
      this.putBoolean(key, value, false);
   }

   public void putBoolean(String key, boolean value, boolean block) {
      if (block) {
         this.prefs.edit().putBoolean(key, value).commit();
      } else {
         this.prefs.edit().putBoolean(key, value).apply();
      }

   }

   public boolean getBoolean(String key, boolean defaultValue) {
      return this.prefs.getBoolean(key, defaultValue);
   }

   /**
    * For example, null, "" and "  " are blank, while " a" is not.
    */
   private static boolean isBlank(String value) {
      if (value == null) {
         return true;
      } else {
         int i = 0;

         for(int n = value.length(); i < n; ++i) {
            if (!Character.isWhitespace(value.charAt(i))) {
               return false;
            }
         }

         return true;
      }
   }
}
