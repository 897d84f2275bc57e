/*
 * Collects named tracking values in a map that is created lazily on first write.
 */
package app.discover.adapter

class TrackParams {
    private var map: MutableMap<String, Any>? = null

    fun put(parasKey: String, parasValue: Any) {
        ensureMap()
        map!!.put(parasKey, parasValue)
    }

    fun putChained(parasKey: String, parasValue: Any):TrackParams {
        ensureMap()
        map!!.put(parasKey, parasValue)
        return this
    }

    fun <T> putValue(parasKey: String, o: T):TrackParams {
        ensureMap()
        map?.put(parasKey, o as Any)
        return this
    }

    /**
     * Null until the first put or putAll call, even putAll(null); after that it returns the live
     * map, not a copy.
     */
    fun getMap(): Map<String, Any>? {
        return map
    }


    fun putAll(map: Map<String, Any>?): TrackParams {
        ensureMap()
        if (map == null)
            return this

        this.map?.putAll(map)
        return this
    }


    /**
     * LinkedHashMap keeps values in insertion order.
     */
    private fun ensureMap() {
        if (map == null) {
            map = LinkedHashMap()
        }
    }
}
