/*
 * Keeps a process-wide list of activities that callers register and unregister, so that every
 * registered activity of one class can be closed at once. Entries leave the list through
 * removeActivity, or during finishActivitiesByName once they are already finishing.
 */
package app.discover.adapter

import android.app.Activity

object ActivityHelper {

    private val TAG: String = "NPActivityHelper"

    private val activities: MutableList<Activity> = arrayListOf()

    fun addActivity(activity: Activity) {
        AppLogger.log(TAG, "add name:" + activity.javaClass.canonicalName)

        activities.add(activity)
    }

    fun removeActivity(activity: Activity?) {
        AppLogger.log(TAG, "remove name:" + activity?.javaClass?.canonicalName)

        activities.remove(activity)
    }

    fun finishActivitiesByName(activityName: String) {
        try {
            val iterator = activities.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                // This uses getName, the binary class name, while the log on add prints the
                // canonical name, so the two differ for nested classes.
                val name = activity.javaClass.getName()
                if (name == activityName) {
                    // A match that is not yet finishing is only told to finish and stays listed
                    // until removeActivity or a later call finds isFinishing true.
                    if (activity.isFinishing) {
                        iterator.remove()
                    } else {
                        AppLogger.log(TAG, "name:" + name + " finish")

                        activity.finish()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
