package app.discover.adapter

/** The reader's ad switch: a server-assigned feature flag, off until the server sets it. */
class ReaderConfigManager private constructor() {
    fun isAdEnabled(): Boolean = FeatureFlags.isEnabled("reader_ad")

    companion object {
        private val shared = ReaderConfigManager()

        fun getInstance(): ReaderConfigManager = shared
    }
}
