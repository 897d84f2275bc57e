package feature.taskcenter

import app.discover.adapter.Analytics2

/** Marks the launch stages home reaches (first home after install, a campaign book opened). */
object LaunchStageTracker {
    fun mark(stage: String) = Analytics2.track("launch_stage", mapOf("stage" to stage))
}
