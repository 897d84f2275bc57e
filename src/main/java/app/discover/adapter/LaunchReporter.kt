package app.discover.adapter

/** Reports where this launch came from (the stored campaign, its media source and landing type) once the launcher leaves. */
object LaunchReporter {
    @JvmStatic
    fun report() {
        ScreenEventTracker.track("launch_source", mapOf(
                "campaign" to CampaignStore.campaignInfo,
                "media_source" to CampaignStore.mediaSource,
                "landing_type" to CampaignStore.landingType))
    }
}
