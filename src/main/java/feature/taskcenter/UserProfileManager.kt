package feature.taskcenter

import app.discover.adapter.ReadRewardManager

/** Whether the user pays, as the reward manager judged it, kept for one home session. */
class UserProfileManager private constructor() {
    private var payUser: Boolean? = null

    companion object {
        private val instance by lazy { UserProfileManager() }

        fun getInstance(): UserProfileManager = instance
    }

    fun isPayUser(): Boolean =
        payUser ?: ReadRewardManager.companion.get().isPayingUserEligible().also { payUser = it }

    fun release() {
        payUser = null
    }
}
