package app.discover.adapter

import android.net.Uri
import app.discover.adapter.atp
import app.discover.adapter.ats
import app.discover.adapter.ayg
import app.discover.adapter.ayj
import app.discover.adapter.ays
import app.discover.adapter.ayu
import app.discover.adapter.ayw
import app.discover.adapter.azi
import app.discover.adapter.azj
import app.discover.adapter.bar

/**
 * Keeps one VideoPlayerHolder per page name until removePage. The map is a plain HashMap with no
 * synchronisation.
 */
object PlayerManager {

    private val playerPages = HashMap<String, VideoPlayerHolder>()

    private var cacheFactory: ats.mvm? = null

    init {
        val app = AppContextHolder.getApplication()

        val upStreamFactory = ayg(bar.mvm(app, app.packageName))

        // Media data is cached in the app's cache directory
        val cache = azj(app.cacheDir, azi(1024L * 1024 * 50)) as ays

        val cacheEvictor = ayu(cache, Long.MAX_VALUE)

        val cacheSourceFactory =
            ayw(cache, upStreamFactory, ayj(), cacheEvictor, 1, null)

        cacheFactory = ats.mvm(cacheSourceFactory)
    }

    @JvmStatic
    fun getPlayerHolder(pageName: String): VideoPlayerHolder {
        // The holder is created on the first request. Later calls with the same name return that
        // same instance.
        var playerHolder = playerPages[pageName]
        if (playerHolder == null) {
            playerHolder = VideoPlayerHolder()
            playerPages[pageName] = playerHolder
        }

        return playerHolder
    }

    @JvmStatic
    fun createMediaSource(url: String?): atp? {
        val factory = cacheFactory

        // This returns null only if cacheFactory is unset. A null url makes Uri.parse throw
        // NullPointerException.
        return factory?.mvm(Uri.parse(url))
    }

    fun removePage(pageName: String?) {
        // A null or unknown name is a no-op. The holder leaves the map before it is released, so
        // the map never keeps a released holder.
        var playerHolder = playerPages.remove(pageName)
        playerHolder?.release()
    }
}
