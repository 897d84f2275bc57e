/*
 * Builds one HLS media source factory whose downloads pass through a disk cache, and keeps one
 * ExoPlayerHolder per page name. The factory and the page map live in the companion object, so
 * they are shared by every instance, though the private constructor leaves instance as the only
 * lazily created one. Construction tries to build the factory. If that throws, the factory stays
 * null, createHlsSource returns null, and ensureInitialized tries again. Pages obtain players with
 * getPageCache and free them with releasePageCache.
 */
package app.discover.adapter

import android.net.Uri
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

class VideoCacheManager private constructor() {

    init {
        initFactory()
    }

    private fun initFactory() {
        if (mediaSourceFactory == null) {
            val context = AppContextHolder.getInstance().app()
            val userAgent = Util.getUserAgent(context, context.packageName)
            val baseDataSourceFactory = DefaultHttpDataSourceFactory(userAgent)

            val databaseProvider = ExoDatabaseProvider(context)
            try {
                // Cache files go in a "bookvideo" folder under the app's files directory. If that
                // folder cannot be created, the files directory itself is used.
                val file =
                    File(AppContextHolder.getInstance().app().filesDir?.absolutePath + File.separator + "bookvideo")
                var dir: File
                dir = if (!file.exists()) {
                    file.mkdirs()
                    file
                } else {
                    file
                }
                if (!dir.exists()) {
                    dir = AppContextHolder.getInstance().app().filesDir!!
                }
                AppLogger.log("NP_VIDEO_BOOK", "video use file cache dir: " + dir.absolutePath)
                // The evictor drops the least recently used content once the cache passes 50 ×
                // 1024 × 1024 = 52,428,800 bytes.
                val cacheStore =
                    SimpleCache(dir, LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024.toLong()), databaseProvider)
                // Long.MAX_VALUE as the maximum cache file size means cached data is not split
                // into fragments by size.
                val cacheSinkFactory = CacheDataSinkFactory(cacheStore, Long.MAX_VALUE)

                // Reads are served from the cache when possible. Otherwise data is fetched over
                // HTTP with the app's user agent and written back to the cache through the sink.
                val cacheSourceFactory = CacheDataSourceFactory(
                    cacheStore,
                    baseDataSourceFactory,
                    FileDataSource.Factory(),
                    cacheSinkFactory,
                    1,
                    null
                )
                mediaSourceFactory = HlsMediaSource.Factory(cacheSourceFactory)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun ensureInitialized() {
        if (mediaSourceFactory == null) {
            initFactory()
        }
    }

    /**
     * Returns null for a null url or when the factory was never built.
     */
    fun createHlsSource(url: String?): MediaSource? {
        return if (mediaSourceFactory != null && url != null) {
            mediaSourceFactory!!.createMediaSource(Uri.parse(url))
        } else null
    }

    var enabled = false

    /**
     * The first call for a page name creates and stores a new holder. Later calls return that same
     * holder until releasePageCache removes it.
     */
    fun getPageCache(pageName: String): ExoPlayerHolder {
        var c = pageCaches[pageName]
        if (c == null) {
            c = ExoPlayerHolder()
            pageCaches[pageName] = c
        }
        return c
    }

    /**
     * A name with no stored holder, including null, does nothing.
     */
    fun releasePageCache(pageName: String?) {
        val c = pageCaches.remove(pageName)
        c?.release()
    }

    companion object {
        private var mediaSourceFactory: HlsMediaSource.Factory? = null

        private val pageCaches = HashMap<String, ExoPlayerHolder>()

        private val instanceLazy: Lazy<VideoCacheManager> = lazy {
            VideoCacheManager()
        }

        val instance: VideoCacheManager
            get() {
                return instanceLazy.value
            }
    }
}
