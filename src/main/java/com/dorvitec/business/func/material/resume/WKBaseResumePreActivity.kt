/*
 * Shows the resume material's fragment with a countdown and finishes when the countdown runs out.
 * It works like the exit screen: the countdown starts in onResume, is disposed in onPause, and
 * continues from the remaining time. Each tick also calls resume().onTick(). The fragment comes
 * from MaterialManagerImpl's fragmentHolder, and the cast throws ClassCastException if
 * materialManager is another implementation.
 */
package com.dorvitec.business.func.material.resume

import io.reactivex.Observable

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dorvitec.business.base.BaseActivity

import io.reactivex.disposables.Disposable

import material.MaterialManagerImpl

import java.util.concurrent.TimeUnit

/**
 * Resume 物料，进度条
 */
class WKBaseResumePreActivity : BaseActivity() {
    private var totalDuration: Long = 0L
    private var remainingDuration: Long = 0L
    private var subscription: Disposable? = null

    /**
     * Ticks reach the subscriber through observeOn, not runOnUiThread, so the updates and finish()
     * run on that scheduler.
     */
    private fun startCountdown() {
        val startDuration = remainingDuration
        subscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                .take(remainingDuration, TimeUnit.MILLISECONDS)
                .subscribeOn(R9.a_2.a())
                .observeOn(I9.a_2.a())
                .subscribe(
                        {
                            // Example: starting from 2000, tick 4 sets remainingDuration to 1600.
                            // onTick fires once per tick.
                            remainingDuration = startDuration - it * 100
                            AppContext.materialManager.resume().onTick()
                        },
                        ErrorPrinter,
                        {
                            // Completion comes once remainingDuration ms have passed since this
                            // countdown started.
                            finish()
                        }
                )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.resumePreActivity)

        remainingDuration = AppContext.materialManager.resume().duration()
        totalDuration = remainingDuration
        (AppContext.materialManager as MaterialManagerImpl).fragmentHolder().fragment()
                ?.apply {
                    supportFragmentManager
                            .q()
                            .b(R.id.fragmentContainer, this)
                            .j()
                }
    }

    override fun onPause() {
        super.onPause()
        // subscription is cleared only when one exists, and onResume creates a new one.
        subscription?.apply {
            dispose()
            subscription = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the countdown from whatever time was left at the last pause.
        startCountdown()
    }

    companion object Launcher {

        fun launch(context: Context) {
            context.startActivity(Intent(context, WKBaseResumePreActivity::class.java)
                    .apply {
                        // FLAG_ACTIVITY_NEW_TASK lets launch start this from a non-Activity
                        // context.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
        }
    }
}
