package feature.taskcenter

import app.discover.adapter.ScreenEventTracker

/** Marks the launch stages home reaches (first home after install, a campaign book opened). */
object LaunchStageTracker {
    fun mark(stage: String) = ScreenEventTracker.track("launch_stage", mapOf("stage" to stage))
}
