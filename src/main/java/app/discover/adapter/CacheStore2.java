package app.discover.adapter;

public interface CacheStore2 {
   void remove(String key);

   String get(String key);

   void put(String key, String path);
}
