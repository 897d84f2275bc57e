/*
 * Hands out one VideoPlayerHolder per page name and builds media sources that read through a
 * shared disk cache. The init block builds the cache chain once, as an HTTP upstream wrapped by a
 * SimpleCache in the app cache directory, with file reads and cache writes on the same cache.
 * getPlayerHolder creates a holder on a miss and reuses it afterwards until removePage releases
 * and drops it.
 */
package app.discover.adapter

import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

object PlayerManager {

    private val playerPages = HashMap<String, VideoPlayerHolder>()

    private var cacheFactory: ProgressiveMediaSource.Factory? = null

    init {
        val app = AppContextHolder.getApplication()

        val upStreamFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(app, app.packageName))

        // Media data is cached in the app's cache directory
        val cache = SimpleCache(app.cacheDir, LeastRecentlyUsedCacheEvictor(1024L * 1024 * 50)) as Cache

        val cacheEvictor = CacheDataSinkFactory(cache, Long.MAX_VALUE)

        val cacheSourceFactory =
            CacheDataSourceFactory(cache, upStreamFactory, FileDataSourceFactory(), cacheEvictor, 1, null)

        cacheFactory = ProgressiveMediaSource.Factory(cacheSourceFactory)
    }

    @JvmStatic
    fun getPlayerHolder(pageName: String): VideoPlayerHolder {
        // A page name that has no holder yet gets a new player and view, so repeated calls with
        // one name share a single player.
        var playerHolder = playerPages[pageName]
        if (playerHolder == null) {
            playerHolder = VideoPlayerHolder()
            playerPages[pageName] = playerHolder
        }

        return playerHolder
    }

    @JvmStatic
    fun createMediaSource(url: String?): MediaSource? {
        val factory = cacheFactory

        return factory?.createMediaSource(Uri.parse(url))
    }

    /**
     * An unknown or null name removes nothing, and the call does nothing.
     */
    fun removePage(pageName: String?) {
        var playerHolder = playerPages.remove(pageName)
        playerHolder?.release()
    }
}
