package feature.taskcenter

import app.discover.adapter.ReadRewardManager

/** Whether the user pays, as the reward manager judged it, kept for one home session. */
class UserProfileManager private constructor() {
    private var payUser: Boolean? = null

    companion object {
        private val shared by lazy { UserProfileManager() }

        fun getInstance(): UserProfileManager = shared
    }

    fun isPayUser(): Boolean =
        payUser ?: ReadRewardManager.getInstance().isPayingUserEligible().also { payUser = it }

    fun release() {
        payUser = null
    }
}
