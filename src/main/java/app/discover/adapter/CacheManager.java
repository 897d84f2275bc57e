/*
 * Lazily created singleton that resolves image URLs to cached local files and hands them to a
 * bitmap loader. It wires a FileBitmapLoader into a UrlCacheLoader backed by a ProviderCacheStore.
 * Each public request is wrapped in a LoadTask and run on one static single-thread executor, so
 * requests run one at a time in submission order. InstanceHolder.getInstance builds the manager
 * from AppState.context on first use, so that context must be set by then.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CacheManager {
   private AbstractBitmapLoader cache;
   private AbstractPathLoader loader;
   public static final InstanceHolder instanceHolder = new InstanceHolder(null);
   private static CacheManager instance;
   private static final ExecutorService executor;

   public static final CacheManager getInstance() {
      return instance;
   }

   public static final void setInstance(CacheManager manager) {
      instance = manager;
   }

   private CacheManager(Context context) {
      this.cache = (AbstractBitmapLoader)(new FileBitmapLoader(context));
      // The same bitmap loader is given to the URL loader, so both work on one shared cache.
      this.loader = (AbstractPathLoader)(new UrlCacheLoader(context, (CachePathStore)(new ProviderCacheStore(context)), this.cache));
   }

   /**
    * Only resolves the URL to a cached path in the background; the resolved path is discarded.
    */
   public void loadWithListener(final String url, final AdImageSize options) {
      CacheManager manager = this;
      (new CacheManager.LoadTask(() -> loadWithListenerInBackground(manager, url, options))).executeOnExecutor(executor);
   }

   private static final void loadWithListenerInBackground(CacheManager manager, String url, AdImageSize options) {
      manager.loader.resolve(url, options);
   }

   public void loadAndCache(final String url, final BitmapTarget target) {
      CacheManager manager = this;
      (new CacheManager.LoadTask(() -> loadAndCacheInBackground(manager, url, target))).executeOnExecutor(executor);
   }

   private static final void loadAndCacheInBackground(CacheManager manager, String url, BitmapTarget target) {
      String resolved = manager.loader.resolve(url, target.getOptions());
      // An empty result means there is no local file yet, so the target is parked with the bitmap
      // loader under the original URL instead of being loaded.
      if (!TextUtils.isEmpty((CharSequence)resolved)) {
         AbstractBitmapLoader cache = manager.cache;
         cache.load(resolved, target, target.getOptions());
      } else {
         manager.cache.addPendingTarget(url, target);
      }

   }

   public void prefetch(final BitmapTarget target) {
      CacheManager manager = this;
      (new CacheManager.LoadTask(() -> prefetchInBackground(manager, target))).executeOnExecutor(executor);
   }

   /**
    * Only detaches the target from the bitmap loader; no URL is resolved or downloaded.
    */
   private static final void prefetchInBackground(CacheManager manager, BitmapTarget target) {
      manager.cache.removeTarget(target);
   }

   public CacheManager(Context context, DefaultConstructorMarker marker) {
      this(context);
   }

   static {
      // One thread shared by every CacheManager instance serializes all background work.
      executor = Executors.newSingleThreadExecutor();
   }

   /**
    * Runs the given Runnable in AsyncTask's background step and returns null; no UI-thread
    * callback is overridden.
    */
   final class LoadTask extends AsyncTask<Object, Object, Object> {
      private final Runnable task;

      public LoadTask(Runnable task) {
         super();
         this.task = task;
      }

      @Override
      protected Object doInBackground(Object... params) {
         this.task.run();
         return null;
      }
   }

   public static final class InstanceHolder {
      private InstanceHolder() {
      }

      public final CacheManager getInstance() {
         // Builds the manager on the first call; Intrinsics.checkNotNull throws if
         // AppState.context is still null.
         if (CacheManager.getInstance() == null) {
            Context context = AppState.context;
            Intrinsics.checkNotNull(context);
            CacheManager.setInstance(new CacheManager(context, null));
         }

         CacheManager manager = CacheManager.getInstance();
         Intrinsics.checkNotNull(manager);
         return manager;
      }

      public InstanceHolder(DefaultConstructorMarker marker) {
         this();
      }
   }
}
