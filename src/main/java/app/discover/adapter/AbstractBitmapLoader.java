/*
 * Loads bitmaps by key on a pool of five worker threads, keeps decoded results in a memory cache,
 * and posts each result to every target registered for its key. load registers a target in
 * targetsByKey, then either posts the cached bitmap at once or starts a LoadTask unless one is
 * already listed for that key. The task decodes through the subclass's decodeBitmap and, on the
 * main thread, caches the result and posts it to the key's targets. Targets can also be parked
 * under a provisional key with addPendingTarget, and retarget later moves them to the real key
 * through load. removeTarget detaches a target everywhere and recycles cached bitmaps whose key
 * lost its last target.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractBitmapLoader {

    private final Context context;
    private final ExecutorService executor;
    /**
     * Keys with a LoadTask in flight; checked in load so a key already listed starts no second
     * task, and cleared in deliverResult whether or not decoding produced a bitmap.
     */
    private final ArrayList<String> requestTargets;
    /**
     * Targets parked under a provisional key until retarget moves them to a real key through load.
     */
    private final ConcurrentHashMap<String, CopyOnWriteArraySet<BitmapTarget>> loadingKeys;
    /**
     * Targets to notify when a key's bitmap arrives; a key is dropped only once removeTarget
     * empties its set.
     */
    private final ConcurrentHashMap<String, CopyOnWriteArraySet<BitmapTarget>> targetsByKey;
    /**
     * Decoded bitmaps by key; an entry is recycled when removeTarget leaves its key with no
     * targets.
     */
    private final ConcurrentHashMap<String, Bitmap> memoryCache;

    public AbstractBitmapLoader(Context context) {
        super();
        this.context = context;
        this.executor = Executors.newFixedThreadPool(5);
        this.requestTargets = new ArrayList();
        this.loadingKeys = new ConcurrentHashMap();
        this.targetsByKey = new ConcurrentHashMap();
        this.memoryCache = new ConcurrentHashMap();
    }


    public final void load(String key, BitmapTarget target, AdImageSize options) {
        // An unseen key gets a fresh set; the put below stores it, and for a known key simply
        // stores the same set again.
        CopyOnWriteArraySet targets = (CopyOnWriteArraySet) this.targetsByKey.get(key);
        if (targets == null) {
            CopyOnWriteArraySet newTargets = new CopyOnWriteArraySet();
            targets = newTargets;
        }

        targets.add(target);
        this.targetsByKey.put(key, targets);
        // A cache hit is posted straight away with no task; otherwise a second target for a key
        // that is still loading just waits in targetsByKey until deliverResult posts to it.
        Bitmap cached = this.memoryCache.get(key);
        if (cached != null) {
            target.postBitmap(cached);
        } else if (!this.requestTargets.contains(key)) {
            this.requestTargets.add(key);
            this.new LoadTask(key, options).executeOnExecutor(this.executor, new Void[0]);
        }

    }

    public final void addPendingTarget(String key, BitmapTarget target) {
        if (this.loadingKeys.containsKey(key)) {
            CopyOnWriteArraySet pending = (CopyOnWriteArraySet) this.loadingKeys.get(key);
            if (pending != null) {
                pending.add(target);
            }
        } else {
            CopyOnWriteArraySet pending = new CopyOnWriteArraySet();
            pending.add(target);
            this.loadingKeys.put(key, pending);
        }

    }

    // Moves the targets waiting on oldKey over to newKey and starts loading newKey.
    public final void retarget(String oldKey, String newKey, AdImageSize options) {
        if (this.loadingKeys.containsKey(oldKey)) {
            // Removing oldKey first means each parked target is moved once; the first load for
            // newKey starts the task and the rest find the key in requestTargets and wait.
            CopyOnWriteArraySet pending = (CopyOnWriteArraySet) this.loadingKeys.remove(oldKey);
            if (pending != null) {
                for (Object target : pending) {
                    this.load(newKey, (BitmapTarget) target, options);
                }
            }

        }
    }

    public final void removeTarget(BitmapTarget target) {
        // First pass removes the target from every key's set and collects keys left empty; those
        // keys are removed in a second loop.
        Collection emptyKeys = (Collection) (new ArrayList());
        Iterator keys = ((AbstractMap) this.targetsByKey).keySet().iterator();

        String key;
        while (keys.hasNext()) {
            key = (String) keys.next();
            CopyOnWriteArraySet targets = (CopyOnWriteArraySet) this.targetsByKey.get(key);
            if (targets != null) {
                if (targets.contains(target)) {
                    targets.remove(target);
                }

                if (targets.isEmpty()) {
                    emptyKeys.add(key);
                }
            }
        }

        keys = ((Iterable) emptyKeys).iterator();

        while (keys.hasNext()) {
            key = (String) keys.next();
            this.targetsByKey.remove(key);
            // With no target left for a key its bitmap is recycled, so a later load for that key
            // decodes again.
            Bitmap cached = this.memoryCache.remove(key);
            if (cached != null) {
                cached.recycle();
            }
        }

        // Same two-step cleanup for targets parked in loadingKeys; nothing is cached there, so
        // nothing is recycled.
        emptyKeys = (Collection) (new ArrayList());
        keys = ((AbstractMap) this.loadingKeys).keySet().iterator();

        while (keys.hasNext()) {
            key = (String) keys.next();
            CopyOnWriteArraySet pending = (CopyOnWriteArraySet) this.loadingKeys.get(key);
            if (pending != null) {
                if (pending.contains(target)) {
                    pending.remove(target);
                }

                if (pending.isEmpty()) {
                    emptyKeys.add(key);
                }
            }
        }

        keys = ((Iterable) emptyKeys).iterator();

        while (keys.hasNext()) {
            key = (String) keys.next();
            this.loadingKeys.remove(key);
        }

    }

    /**
     * Called on a worker thread with the key as the path and the bounds from AdImageSize;
     * returning null means nothing is cached or posted.
     */
    public abstract Bitmap decodeBitmap(String path, int maxWidth, int maxHeight);

    final class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final String key;
        private final AdImageSize options;

        public LoadTask(String key, AdImageSize options) {
            super();
            this.key = key;
            this.options = options;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return this.loadBitmap(params);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            this.deliverResult(bitmap);
        }

        protected Bitmap loadBitmap(Void... params) {
            AbstractBitmapLoader loader = AbstractBitmapLoader.this;
            String path = this.key;
            Context context = loader.context;
            // Both bounds are read from the options using the loader's context.
            int maxWidth = this.options.getMaxWidth$venice(context);
            context = AbstractBitmapLoader.this.context;
            return loader.decodeBitmap(path, maxWidth, this.options.getMaxHeight$venice(context));

        }

        protected void deliverResult(Bitmap bitmap) {
            // A null decode is neither cached nor posted; the key still leaves requestTargets
            // below so a later load can try again.
            if (bitmap != null) {
                AbstractBitmapLoader.this.memoryCache.put(this.key, bitmap);
                // The set is read at delivery time, so targets added by load after the task
                // started are included.
                Set targets = (Set) AbstractBitmapLoader.this.targetsByKey.get(this.key);
                if (targets != null) {
                    Iterator iterator = targets.iterator();
                    while (iterator.hasNext()) {
                        BitmapTarget target = (BitmapTarget) iterator.next();
                        target.postBitmap(bitmap);
                    }

                }
            }
            AbstractBitmapLoader.this.requestTargets.remove(this.key);
        }
    }
}
