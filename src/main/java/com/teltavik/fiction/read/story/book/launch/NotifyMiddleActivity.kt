/*
 * Routes a tap on a local notification to the right screen, then closes itself. onCreate calls
 * handleIntentAction, which switches on the intent action, reads extras such as book id, book
 * name, creative id and jump type, logs the click, and calls one of the launch helpers. Most
 * helpers check the login state from NPApplication.session. A logged-in session usually goes
 * through NPLaunchActivity with a Bundle of navigation extras. A logged-out one opens the target
 * directly through ServiceLauncher or AppNavigator. Reader launches create a recId first and pass
 * the same value both to the launch and to the AudioBookReporter click report, so the two records
 * share one id.
 */
package com.teltavik.fiction.read.story.book.launch

import analytics.AppContext
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.teltavik.fiction.read.story.book.app.AppNavigator
import com.teltavik.fiction.read.story.book.app.NPApplication
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.notify.helper.NotifyHelper
import com.teltavik.fiction.read.story.book.service.AppServices
import com.teltavik.fiction.read.story.book.service.ServiceLauncher
import com.dorvitec.business.base.BaseActivity

/**
 * Keeps no fields; everything it needs comes from the incoming intent and the shared session,
 * reporter and tracker objects.
 */
class NotifyMiddleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routing must finish before finish() so that the next screen is already requested when
        // this activity closes; the activity never stays open past onCreate.
        handleIntentAction()
        finish()
    }

    private fun handleIntentAction() {
        // Without an intent there is nothing to route, and even the generic launch event is
        // skipped.
        if (intent == null) {
            return
        }
        val action = intent.action
        // Logged before the action is matched, so an action no branch handles still records this
        // event, starts nothing and simply finishes.
        AppContext.tracker().logEvent("LOCAL_NOTIFICATION_LAUNCH", null, false)
        when (action) {
            "com.teltavik.fiction.read.story.book.read.serial" -> {
                NotifyHelper.track("click", "ongoing")
                // The id is created here rather than inside launchReader because the report below
                // must carry the same value.
                val recTuId = AudioBookReporter.api().recId("008", "0088", 1, 1)
                // A missing book id reads as -1; launchReader then uses the NPLaunchActivity path
                // even when logged out, since its direct-reader path needs bookId > 0.
                val bookId: Int = intent.getIntExtra("extra_book_id", -1)
                val bookName: String = intent.getStringExtra("extra_book_name") ?: ""
                launchReader(this, bookId, bookName, recTuId, "local_push", false, -1, "ongoing")
                AudioBookReporter.api().report(
                    recTuId,
                    "$bookId",
                    "push",
                    "click",
                    extra = "push_local",
                    creativeId = "ongoing"
                )
            }

            "com.teltavik.fiction.read.story.book.on.going" -> {
                NotifyHelper.track("click", "ongoing_all")
                val recTuId = AudioBookReporter.api().recId("008", "0088", 1, 1)
                // The ongoing flag is set before the launch; isOngoing = true below makes
                // launchReader write source local_push_ongoing into the bundle.
                NotifyHelper.markOngoing(true)
                val bookId: Int = intent.getIntExtra("extra_book_id", -1)
                val bookName: String = intent.getStringExtra("extra_book_name") ?: ""
                launchReader(this, bookId, bookName, recTuId, "local_push_ongoing", true, -1, "ongoing_all")
                AudioBookReporter.api().report(
                    recTuId,
                    "$bookId",
                    "push",
                    "click",
                    extra = "push_local",
                    creativeId = "ongoing_all"
                )
            }
            "com.teltavik.fiction.read.story.book.non.activate" -> {
                // Book name and creative id stay nullable here and are replaced with "" only where
                // a non-null String is needed.
                val bookId: Int = intent.getIntExtra("extra_book_id", -1)
                val bookName: String? = intent.getStringExtra("extra_book_name")
                val s: String? = intent.getStringExtra("extra_creative_id")
                val jumpType = intent.getStringExtra("extra_jump_type")
                NotifyHelper.track("click", s ?: "")
                // The reader and discover branches return early. Library makes the same call as
                // the fallback below, so library, any other jump type and a null jump type all end
                // on tab 0.
                if (jumpType != null) {
                    when (jumpType) {
                        "reader" -> {
                            launchReaderFromPush(this, s ?: "", bookId, bookName ?: "")
                            return
                        }
                        "discover" -> {
                            // Uses the tab index NpMainActivity reports; toCollect is fixed to
                            // false here, unlike in the library branch.
                            launchHomeTab(
                                this,
                                NpMainActivity.homeTabIndex(),
                                s,
                                TextUtils.equals(s, "miss_3days_immerse_free"),
                                false,
                            )
                            return
                        }
                        "library" -> {
                            launchHomeTab(
                                this,
                                0,
                                s,
                                TextUtils.equals(s, "miss_3days_immerse_free"),
                                TextUtils.equals(s, "miss_2days_library_added")
                            )
                            return
                        }
                    }
                }
                // Example: s = "miss_2days_library_added" gives isMain false and toCollect true,
                // so the bundle gets books_lib = true and no EXTRA_NAVIGATION_TARGET.
                launchHomeTab(
                    this,
                    0,
                    s,
                    TextUtils.equals(s, "miss_3days_immerse_free"),
                    TextUtils.equals(s, "miss_2days_library_added")
                )
            }
            "com.teltavik.fiction.read.story.book.service.notification" -> {
                // This action uses different extra keys from the other branches, and it also takes
                // the recommendation id from the intent instead of creating one, so recTuId may be
                // null.
                val bookId = intent.getIntExtra("READ_ACTION_DATA_BOOK_ID", -1)
                val recTuId = intent.getStringExtra("READ_ACTION_DATA_BOOK_REC_TU")
                val source = intent.getStringExtra("READ_SOURCE") ?: ""
                // Two tracker reports go out per click: read_all always, then either
                // continue_reading or read_now, depending on whether the book type extra equals
                // "0029".
                AppServices.notificationTracker.tracker()
                    .report("click", source, bookId, "read_all")
                if (TextUtils.equals(
                        intent.getStringExtra("READ_ACTION_DATA_BOOK_TYPE"), "0029"
                    )
                ) {
                    AppServices.notificationTracker.tracker()
                        .report("click", source, bookId, "continue_reading")
                } else {
                    AppServices.notificationTracker.tracker()
                        .report("click", source, bookId, "read_now")
                }
                AudioBookReporter.api().report(
                    recTuId,
                    "$bookId",
                    "resi_notify",
                    "click",
                    extra = "push_local",
                    creativeId = "resident_reading"
                )
                // Unlike the reader branches, this one ignores the login state and always goes
                // through NPLaunchActivity; the id travels under READ_ACTION_DATA_BOOK_REC_TU
                // rather than rec_tu_id.
                val dataBundle = Bundle()
                dataBundle.putString("EXTRA_NAVIGATION_TARGET", "books_reader")
                dataBundle.putString("source", "resi_notify_push")
                dataBundle.putString("READ_ACTION_DATA_BOOK_REC_TU", recTuId)
                dataBundle.putString("bid", "$bookId")
                dataBundle.putString("creative_id", "resident_reading")
                startLaunchActivity(this, dataBundle)
            }
            "com.teltavik.fiction.read.story.book.service.notification.add.lib" -> {
                val bookId = intent.getIntExtra("READ_ACTION_DATA_BOOK_ID", -1)
                val recTuId = intent.getStringExtra("READ_ACTION_DATA_BOOK_REC_TU")
                AudioBookReporter.api().report(
                    recTuId,
                    "$bookId",
                    "resi_notify",
                    "add_to_library",
                    extra = "push_local",
                    creativeId = "resident_add_to_lib"
                )
                val source = intent.getStringExtra("READ_SOURCE") ?: ""
                // The book info arrives as a JSON string. A missing extra or a parse error gives
                // null, with the exception printed, so openBook still runs with only the id.
                val bookInfo = intent.getStringExtra("READ_ACTION_DATA_BOOK_INFO")?.let {
                    try {
                        Gson().fromJson(it, RBookInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                AppServices.notificationTracker.tracker()
                    .report("click", source, bookId, "add")
                // Opens the book through AppNavigator whatever the login state.
                AppNavigator.openBook(this, bookId, bookInfo)
            }

            "com.teltavik.fiction.read.story.book.serial.non.acquired" -> {
                // A missing extra_is_camp counts as false. Only true keeps place = "ongoing";
                // otherwise it becomes "ongoing_normal" and is used for the tracking, the launch
                // and the report alike.
                val isCamp = intent.getBooleanExtra("extra_is_camp",false)
                var place = "ongoing"
                if(!isCamp){
                    place = "ongoing_normal"
                }
                NotifyHelper.track("click", place)
                val recTuId = AudioBookReporter.api().recId("008", "0088", 1, 1)
                val bookId: Int = intent.getIntExtra("extra_book_id", -1)
                val bookName: String = intent.getStringExtra("extra_book_name") ?: ""
                launchReader(this, bookId, bookName, recTuId, "local_push", false, -1, place)
                AudioBookReporter.api().report(
                    recTuId,
                    "$bookId",
                    "push",
                    "click",
                    extra = "push_local",
                    creativeId = place
                )
            }

            "com.teltavik.fiction.read.story.book.read.every.day" -> {
                val bookId: Int = intent.getIntExtra("extra_book_id", -1)
                val bookName: String = intent.getStringExtra("extra_book_name") ?: ""
                // pushType defaults to 0 when the extra is missing, and it decides the creative
                // id, the recId arguments and the target.
                val pushType = intent.getIntExtra("extra_book_push_type", 0)
                // The branches are tried in order: 0 and 1 give activate_2days; 2, 3 and 4 give
                // miss_2days, since 4 is caught by 2..<5 first; 5 and above give miss_5days;
                // negative values give "".
                val creativeId = when (pushType) {
                    1, 0 -> {
                        "activate_2days"
                    }
                    in 2..<5 -> {
                        "miss_2days"
                    }
                    in 4..Int.MAX_VALUE -> {
                        "miss_5days"
                    }
                    else -> ""
                }
                NotifyHelper.trackClick(pushType, "click")
                // Only pushType 1 passes "0088" as the second recId argument; every other type
                // passes "0020".
                val recTuId = AudioBookReporter.api()
                    .recId("008", if (pushType == 1) "0088" else "0020", 1, 1)
                if (NPApplication.session.isLogin()) {
                    val dataBundle = Bundle()
                    // When logged in, only pushType 1 opens the reader; every other type opens the
                    // home tab without a creative id in the bundle.
                    if (pushType == 1) {
                        dataBundle.putString("EXTRA_NAVIGATION_TARGET", "books_reader")
                        dataBundle.putString("source", "local_push")
                        dataBundle.putString("bid", "$bookId")
                        dataBundle.putString("rec_tu_id", recTuId)
                        dataBundle.putString("creative_id", creativeId)
                    } else {
                        dataBundle.putString("source", "local_push")
                        dataBundle.putInt(
                            "HOME_TAB_INDEX", NpMainActivity.homeTabIndex()
                        )
                    }
                    startLaunchActivity(this, dataBundle)
                } else {
                    // This runs before the branch below, so it is logged both when the reader
                    // opens and when the home tab opens.
                    LaunchManager.track("push", "reader", "local", true)
                    // A logged-out reader launch also needs a positive book id; otherwise the home
                    // tab opens through AppNavigator.
                    if (pushType == 1 && bookId > 0) {
                        ServiceLauncher.openReader(
                            this@NotifyMiddleActivity, bookId, bookName, recTuId,
                            "local_push", creativeId = creativeId
                        )
                    } else {
                        val bundle = Bundle()
                        bundle.putInt(
                            "HOME_TAB_INDEX", NpMainActivity.homeTabIndex()
                        )
                        AppNavigator.open(this@NotifyMiddleActivity, bundle)
                    }
                }
                // Only pushType 1 sends the AudioBookReporter click report; the home-tab cases
                // rely on NotifyHelper.trackClick alone.
                if (pushType == 1) {
                    AudioBookReporter.api().report(
                        recTuId,
                        "$bookId",
                        "push",
                        "click",
                        extra = "push_local",
                        creativeId = creativeId
                    )
                }
            }

            "com.teltavik.fiction.read.story.book.cpp.free.rcoins" -> {
                // Five actions share this pattern: this one, the two coupon actions, low sku and
                // task reward. Logged in, NPLaunchActivity receives the reward-page target with
                // the creative id; logged out, ServiceLauncher.openRewardPage gets the same
                // creative id.
                NotifyHelper.track("click", "new_rcoin_gift")
                if (NPApplication.session.isLogin()) {
                    val dataBundle = Bundle()
                    dataBundle.putString(
                        "EXTRA_NAVIGATION_TARGET", "task_center_reward_page"
                    )
                    dataBundle.putString("creative_id", "new_rcoin_gift")
                    dataBundle.putString("source", "local_push")
                    startLaunchActivity(this, dataBundle)
                } else {
                    ServiceLauncher.openRewardPage(this@NotifyMiddleActivity, "new_rcoin_gift")
                }
            }

            "com.teltavik.fiction.read.story.book.purchase.coupon.recall" -> {
                NotifyHelper.track("click", "new_purchase_recall")
                if (NPApplication.session.isLogin()) {
                    val dataBundle = Bundle()
                    dataBundle.putString(
                        "EXTRA_NAVIGATION_TARGET", "task_center_reward_page"
                    )
                    dataBundle.putString("creative_id", "new_purchase_recall")
                    dataBundle.putString("source", "local_push")
                    startLaunchActivity(this, dataBundle)
                } else {
                    ServiceLauncher.openRewardPage(this@NotifyMiddleActivity, "new_purchase_recall")
                }
            }
            "com.teltavik.fiction.read.story.book.purchase.coupon" -> {
                NotifyHelper.track("click", "new_rcoin_coupon_expire")
                if (NPApplication.session.isLogin()) {
                    val dataBundle = Bundle()
                    dataBundle.putString(
                        "EXTRA_NAVIGATION_TARGET", "task_center_reward_page"
                    )
                    dataBundle.putString("creative_id", "new_rcoin_coupon_expire")
                    dataBundle.putString("source", "local_push")
                    startLaunchActivity(this, dataBundle)
                } else {
                    ServiceLauncher.openRewardPage(
                        this@NotifyMiddleActivity,
                        "new_rcoin_coupon_expire"
                    )
                }
            }

            "com.teltavik.fiction.read.story.book.task.center" -> {
                NotifyHelper.track("click", "rcoins_center")
                if (NPApplication.session.isLogin()) {
                    val dataBundle = Bundle()
                    // No creative_id is put in this bundle, unlike the reward-page branches.
                    dataBundle.putString("EXTRA_NAVIGATION_TARGET", "task_center")
                    dataBundle.putString("source", "local_push")
                    startLaunchActivity(this, dataBundle)
                } else {
                    // Tracked only on the logged-out path, right before the task center opens
                    // directly.
                    LaunchManager.track("push", "task_center", "local", true)
                    ServiceLauncher.openTaskCenter(this@NotifyMiddleActivity)
                }
            }

            "com.teltavik.fiction.read.story.book.unlock.chapter" -> {
                val defId = "unlock_chapter"
                NotifyHelper.track("click", defId)
                val bid = intent.getIntExtra("extra_book_id", -1)
                val bname = intent.getStringExtra("extra_book_name")
                // The chapter number becomes the cid in launchReader; a missing extra gives -1,
                // the same value the reader branches pass when no chapter is given.
                val chapterCid = intent.getIntExtra("extra_book_chapter_num", -1)
                // launchUnlockPage passes isOngoing = true, so on the bundle path the source
                // becomes local_push_ongoing even though local_push is given.
                launchUnlockPage(this@NotifyMiddleActivity, defId, bid, bname ?: "", chapterCid)
            }

            "com.teltavik.fiction.read.story.book.unlock.reminder" -> {
                val defId = "unlock_reminder"
                NotifyHelper.track("click", defId)
                val bid = intent.getIntExtra("extra_book_id", -1)
                val bname = intent.getStringExtra("extra_book_name")
                val chapterCid = intent.getIntExtra("extra_book_chapter_num", -1)
                launchUnlockPage(this@NotifyMiddleActivity, defId, bid, bname ?: "", chapterCid)
            }

            "com.teltavik.fiction.read.story.book.purchase.low.sku" -> {
                val defId = "new_low_sku"
                NotifyHelper.track("click", defId)
                if (NPApplication.session.isLogin()) {
                    val dataBundle = Bundle()
                    dataBundle.putString(
                        "EXTRA_NAVIGATION_TARGET", "task_center_reward_page"
                    )
                    dataBundle.putString("creative_id", defId)
                    dataBundle.putString("source", "local_push")
                    startLaunchActivity(this, dataBundle)
                } else {
                    ServiceLauncher.openRewardPage(this@NotifyMiddleActivity, defId)
                }
            }

            "com.teltavik.fiction.read.story.book.ongoing.release" -> {
                val bid = intent.getIntExtra("extra_book_id", -1)
                val bname = intent.getStringExtra("extra_book_name")
                val s = intent.getStringExtra("extra_creative_id")
                intent.getStringExtra("extra_jump_type")
                NotifyHelper.track("click", s ?: "")
                // The fallback creative id only affects the launch. With no extra_creative_id,
                // tracking records "" while the reader receives ongoing_release.
                launchOngoingReader(this@NotifyMiddleActivity, s ?: "ongoing_release", bid, bname ?: "", -1)
            }

            "com.teltavik.fiction.read.story.book.ongoing.update" -> {
                val bid = intent.getIntExtra("extra_book_id", -1)
                val bname = intent.getStringExtra("extra_book_name")
                val s = intent.getStringExtra("extra_creative_id")
                val jumpType = intent.getStringExtra("extra_jump_type")
                NotifyHelper.track("click", s ?: "")
                // Only "reader" opens a book. Library and every other value open tab 0 with the
                // default flags and the raw creative id, which may be null.
                if (jumpType == "reader") {
                    launchOngoingReader(this@NotifyMiddleActivity, s ?: "ongoing_update", bid, bname ?: "", -1)
                } else if (jumpType == "library") {
                    launchHomeTab(this@NotifyMiddleActivity, 0, s)
                } else {
                    launchHomeTab(this@NotifyMiddleActivity, 0, s)
                }
            }

            "com.teltavik.fiction.read.story.book.task.reward" -> {
                val s = intent.getStringExtra("extra_creative_id")
                NotifyHelper.track("click", s ?: "")
                if (NPApplication.session.isLogin()) {
                    val dataBundle = Bundle()
                    dataBundle.putString(
                        "EXTRA_NAVIGATION_TARGET", "task_center_reward_page"
                    )
                    // s may be null; putString stores the null, and openRewardPage receives the
                    // same nullable value.
                    dataBundle.putString("creative_id", s)
                    dataBundle.putString("source", "local_push")
                    startLaunchActivity(this, dataBundle)
                } else {
                    ServiceLauncher.openRewardPage(this@NotifyMiddleActivity, s)
                }
            }

            "com.teltavik.fiction.read.story.book.meta.baby" -> {
                val bid = intent.getIntExtra("extra_book_id", -1)
                val s = intent.getStringExtra("extra_creative_id")
                NotifyHelper.track("click", s ?: "")
                // No book name is read for this action, so the reader launch receives an empty
                // name.
                launchOngoingReader(this@NotifyMiddleActivity, s ?: "meta_baby", bid, "", -1)
            }

            "com.teltavik.fiction.read.story.book.ongoing.recall" -> {
                val bid = intent.getIntExtra("extra_book_id", -1)
                val bname = intent.getStringExtra("extra_book_name")
                val s = intent.getStringExtra("extra_creative_id")
                intent.getStringExtra("extra_jump_type")
                NotifyHelper.track("click", s ?: "")
                launchOngoingReader(this@NotifyMiddleActivity, s ?: "ongoing_recall", bid, bname ?: "", -1)
            }

            "com.teltavik.fiction.read.story.book.final.chapter" -> {
                NotifyHelper.track("click", "mt_book")
                val recTuId = AudioBookReporter.api().recId("008", "0088", 1, 1)
                val bookId = intent.getIntExtra("extra_book_id", -1)
                val bookName = intent.getStringExtra("extra_book_name") ?: ""
                launchReader(this, bookId, bookName, recTuId, "local_push", false, -1, "mt_book")
                AudioBookReporter.api().report(
                    recTuId,
                    "$bookId",
                    "push",
                    "click",
                    extra = "push_local",
                    creativeId = "mt_book"
                )
            }
            "com.teltavik.fiction.read.story.book.ad.card.free" -> {
                val creativeId = intent.getStringExtra("extra_creative_id")
                intent.getStringExtra("extra_jump_type")
                NotifyHelper.track("click", creativeId ?: "")
                // isNewAdPush = true makes launchHomeTab set the navigation target to ad_card_free
                // on both login paths.
                launchHomeTab(this, 0, creativeId, false, false, true)
            }
        }
    }

    /**
     * 来自PUSH 回流内容的文章
     */
    private fun launchReaderFromPush(context: Context, creativeId:String, bookId: Int,bookName:String) {
        // isOngoing is left at its default false, so the bundle keeps source local_push. This is
        // the difference from launchOngoingReader, which passes true.
        val recTuId = AudioBookReporter.api().recId("008", "0088", 1, 1)
        launchReader(this@NotifyMiddleActivity, bookId, bookName, recTuId, "local_push", cid = -1, creativeId = creativeId)
        AudioBookReporter.api().report(
            recTuId,
            "$bookId",
            "push",
            "click",
            extra = "push_local",
            creativeId = creativeId
        )
    }

    /**
     * Both branches build the same keys and differ only in the final call: NPLaunchActivity when
     * logged in, AppNavigator.open otherwise. isNewAdPush is applied after isMain, so when both
     * are true the second putString overwrites the target with ad_card_free.
     */
    private fun launchHomeTab(
        context: Context,
        homeTabIndex: Int,
        s: String? = "",
        isMain: Boolean = false,
        toCollect: Boolean = false,
        isNewAdPush:Boolean = false,
    ) {
        if (NPApplication.session.isLogin()) {
            val dataBundle = Bundle()
            dataBundle.putString("source", "local_push")
            if (isMain) {
                dataBundle.putString("EXTRA_NAVIGATION_TARGET", "main")
            }
            if (toCollect) {
                dataBundle.putBoolean("books_lib", toCollect)
            }
            if(isNewAdPush){
                dataBundle.putString("EXTRA_NAVIGATION_TARGET", "ad_card_free")
            }
            dataBundle.putInt("HOME_TAB_INDEX", homeTabIndex)
            dataBundle.putString("creative_id", s)
            startLaunchActivity(this@NotifyMiddleActivity, dataBundle)
        } else {
            val dataBundle = Bundle()
            dataBundle.putString("source", "local_push")
            dataBundle.putInt("HOME_TAB_INDEX", homeTabIndex)
            dataBundle.putString("creative_id", s)
            if (isMain) {
                dataBundle.putString("EXTRA_NAVIGATION_TARGET", "main")
            }
            if (toCollect) {
                dataBundle.putBoolean("books_lib", toCollect)
            }
            if(isNewAdPush){
                dataBundle.putString("EXTRA_NAVIGATION_TARGET", "ad_card_free")
            }
            AppNavigator.open(this@NotifyMiddleActivity, dataBundle)
        }
    }

    private fun launchReader(
        context: Context,
        bookId: Int,
        bookName: String,
        recTuId: String,
        source: String,
        isOngoing: Boolean = false,
        cid: Int = -1,
        creativeId: String,
    ) {
        // The direct-reader path needs both a logged-out session and a positive book id. A
        // logged-in session, or a book id of 0 or -1, always takes the bundle path below.
        if (!NPApplication.session.isLogin() && bookId > 0) {
            LaunchManager.track("push", "reader", "local", true)
            // Here source is passed as given; the isOngoing override applies only to the bundle
            // path.
            ServiceLauncher.openReader(
                this@NotifyMiddleActivity, bookId, bookName, recTuId,
                source, creativeId = creativeId, cid = cid
            )
        } else {
            val dataBundle = Bundle()
            dataBundle.putString("EXTRA_NAVIGATION_TARGET", "books_reader")
            // When isOngoing is true, the given source is replaced. For example,
            // launchOngoingReader passes local_push and the bundle ends up with
            // local_push_ongoing.
            if (isOngoing) {
                dataBundle.putString("source", "local_push_ongoing")
            } else {
                dataBundle.putString("source", source)
            }
            dataBundle.putString("bid", "$bookId")
            // cid is stored under book_cid even when it is -1, so the target always finds the key.
            dataBundle.putInt("book_cid", cid)
            dataBundle.putString("rec_tu_id", recTuId)
            dataBundle.putString("creative_id", creativeId)
            startLaunchActivity(this, dataBundle)
        }
    }

    private fun launchUnlockPage(
        context: Context,
        creativeId: String,
        bookId: Int,
        bookName: String,
        chapterNum: Int,
    ) {
        // Same steps as launchOngoingReader: a new recId, a reader launch with isOngoing true and
        // the chapter number as cid, then a push click report that reuses the id.
        val recTuId = AudioBookReporter.api().recId("008", "0088", 1, 1)
        launchReader(this, bookId, bookName, recTuId, "local_push", true, chapterNum, creativeId)
        AudioBookReporter.api().report(
            recTuId,
            "$bookId",
            "push",
            "click",
            extra = "push_local",
            creativeId = creativeId
        )
    }

    private fun launchOngoingReader(context: Context, creativeId: String, bookId: Int, bookName: String, chapterNum: Int) {
        val recTuId = AudioBookReporter.api().recId("008", "0088", 1, 1)
        launchReader(this, bookId, bookName, recTuId, "local_push", true, chapterNum, creativeId)
        AudioBookReporter.api().report(
            recTuId,
            "$bookId",
            "push",
            "click",
            extra = "push_local",
            creativeId = creativeId
        )
    }

    /**
     * A null context starts nothing. A null bundle still starts NPLaunchActivity, just with no
     * extras.
     */
    private fun startLaunchActivity(context: Context?, dataBundle: Bundle?) {
        context?.let { ctx ->
            val intent = android.content.Intent(
                this@NotifyMiddleActivity,
                NPLaunchActivity::class.java
            )
            dataBundle?.let {
                intent.putExtras(it)
            }
            // NEW_TASK lets the start succeed even though this activity finishes right after the
            // call returns.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }
}
