package app.discover.adapter

/** The intent extras under which a push's data reaches the launcher. */
object PushExtras {
    val metaKey: String = "push_meta"
    val actionTypeKey: String = "push_action_type"
    val urlKey: String = "push_url"
    val sourceKey: String = "push_source"
}
