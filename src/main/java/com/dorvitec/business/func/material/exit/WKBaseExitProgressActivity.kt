/*
 * Shows the exit material's fragment for a set duration, then finishes. onCreate reads the
 * duration from materialManager.exit(). onResume starts a 100 ms countdown, and onPause disposes
 * it, so a pause keeps remainingDuration and the next resume continues from there. The material's
 * show() runs on the first resume only, and back presses pass only when PostPgObserver allows
 * them. On destroy the listener and callback are cleared and the material released, but only if it
 * reports itself closeable.
 */
package com.dorvitec.business.func.material.exit

import io.reactivex.Observable

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.gardavio.android.armada.impl.PostPgObserver
import com.dorvitec.business.base.BaseActivity

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class WKBaseExitProgressActivity : BaseActivity() {

    private var totalDuration: Long = 0L
    private var remainingDuration: Long = 0L
    private var subscription: Disposable? = null
    private lateinit var mBlocker: PostPgObserver
    private var resumed: Boolean = false

    /**
     * take() ends the stream after remainingDuration ms, and completion finishes the Activity.
     * Example: starting from 3000, tick 5 sets remainingDuration to 2500.
     */
    private fun startCountdown() {
        val startDuration = remainingDuration
        subscription = Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(remainingDuration, TimeUnit.MILLISECONDS)
            .subscribeOn(R9.a_2.a())
            .subscribe(
                { tick ->
                    runOnUiThread { remainingDuration = startDuration - tick * 100 }
                },
                ErrorPrinter,
                {
                    // Tick updates and finish() are posted with runOnUiThread, so they run on the
                    // UI thread whichever thread emits.
                    runOnUiThread { finish() }
                }
            )
    }

    override fun onBackPressed() {
        if (mBlocker.isBackAllowed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every API level except Android 8.0 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.exitProgressActivity)

        remainingDuration = AppContext.materialManager.exit().duration()
        // totalDuration keeps the starting length while remainingDuration counts down.
        totalDuration = remainingDuration

        // Nothing is attached when the exit material returns no fragment.
        AppContext.materialManager.exit().fragment()?.apply {
            supportFragmentManager
                .q()
                .b(R.id.fragmentContainer, this)
                .j()
        }

        // mBlocker is lateinit and is set at the end of onCreate, and onBackPressed reads it.
        mBlocker = PostPgObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AppContext.materialManager.exit().isCloseable()) {
            AppContext.materialManager.exit().setListener(null)
            AppContext.materialManager.exit().setCallback(null)
            AppContext.materialManager.exit().release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposing stops the countdown while leaving remainingDuration as it was, so onResume
        // restarts from that value.
        subscription?.dispose()
        subscription = null
    }

    override fun onResume() {
        super.onResume()
        startCountdown()
        // The resumed flag keeps show() to once per Activity instance, although onResume repeats.
        if (!resumed) {
            AppContext.materialManager.exit().show()
            resumed = true
        }
    }

    companion object Launcher {

        fun launch(context: Context) {
            context.startActivity(Intent(context, WKBaseExitProgressActivity::class.java)
                    .apply {
                        // FLAG_ACTIVITY_NEW_TASK lets launch start this from a non-Activity
                        // context.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
        }
    }
}
