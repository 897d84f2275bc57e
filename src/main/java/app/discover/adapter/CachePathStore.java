/*
 * Key-to-file-path store contract: lookup, insert or replace, and removal by key.
 */
package app.discover.adapter;

public interface CachePathStore {
   void remove(String key);

   String get(String key);

   void put(String key, String path);
}
