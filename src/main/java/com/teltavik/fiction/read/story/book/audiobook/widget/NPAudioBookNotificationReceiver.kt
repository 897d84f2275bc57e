/*
 * Handles broadcasts sent by the audiobook notification controls. It reads the book and chapter
 * ids from the intent extras, which default to 0, and dispatches on the action string: toggle play
 * or pause, previous chapter, next chapter, or open the player. Every handled branch logs a
 * "notification_bar" event with its click_record. The open branch is the exception: it does
 * nothing when the book id is 0. Otherwise it goes through NPLaunchActivity if the app has not
 * started, or opens NPAudioBookActivity directly.
 */
package com.teltavik.fiction.read.story.book.audiobook.widget

import app.discover.adapter.ScreenEventTracker as Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.teltavik.fiction.read.story.book.app.NPApplication
import app.discover.adapter.PlaybackState as AudioBookManager
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity
import novel.launch.NPLaunchActivity
import app.discover.adapter.ReaderChapterManager

class NPAudioBookNotificationReceiver : BroadcastReceiver() {

    companion object

    private var recId: String? = null
    /**
     * Built on first use and cached in recId; only the pause path asks for it.
     */
    private fun getRecTuId(): String {
        if (recId == null) {
            recId = ReaderChapterManager.getInstance().buildPageLinkCode(
                "055",
                "0170",
                -1,
                1
            )
        }
        return recId!!
    }

    private fun trackNotificationClick(bookId: Int, chapterId: Int, clickRecord: String) {
        val params = mutableMapOf(
            "action" to "click",
            "click_record" to clickRecord,
            "audio_book_id" to bookId,
            "audio_chapter_id" to chapterId
        )
        Analytics.logEvent("notification_bar", params)
    }

    /**
     * The Bundle parameter holds extras that are copied onto the launch intent.
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity context
     * such as a receiver.
     */
    private fun startLaunchActivity(context: Context?, intent: Bundle?) {
        context?.let {
            val i = Intent(it, NPLaunchActivity::class.java).apply {
                if (intent != null) {
                    putExtras(intent)
                }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            it.startActivity(i)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra both yield 0.
        val bid = intent?.getIntExtra(
            "key_book_id",
            0
        ) ?: 0

        val cid = intent?.getIntExtra(
            "key_chapter_id",
            0
        ) ?: 0
        // A null or unrecognised action does nothing and logs nothing.
        when (intent?.action) {
            "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_ACTION" -> {
                // The flag records whether playback was running when the button was pressed: true
                // leads to pause, and false or absent leads to play.
                val isPlaying = intent.getBooleanExtra(
                    "key_playing",
                    false
                )
                if (isPlaying) {
                    AudioBookManager.pause(
                        "noti",
                        getRecTuId()
                    )
                } else {
                    AudioBookManager.play("playing")
                }
                trackNotificationClick(bid, cid, "playing")
            }

            "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_PREV" -> {
                AudioBookManager.playPrevious("notification_bar_click")
                trackNotificationClick(bid, cid, "previous_chapter")
            }

            "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_NEXT" -> {
                AudioBookManager.playNext("notification_bar_click")
                trackNotificationClick(bid, cid, "next_chapter")
            }

            "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_ENTER" -> {
                // This returns before tracking, so a tap without a book id leaves no event.
                if (bid == 0) return@onReceive
                // On a cold start, navigation is passed as string extras; for example, bid 42
                // becomes "42".
                if (!NPApplication.isAppStarted()) {
                    val intent = Bundle()
                    intent.putString("EXTRA_NAVIGATION_TARGET", "audio_player")
                    intent.putString("bid", bid.toString())
                    intent.putString("source", "resi_notify_push")
                    startLaunchActivity(context,intent)
                } else {
                    // With a null context no screen opens, but the "enter" click is still tracked.
                    context?.let {
                        NPAudioBookActivity.start(
                            it,
                            bid,
                            "noti"
                        )
                    }
                }
                trackNotificationClick(bid, cid, "enter")
            }
        }
    }
}
