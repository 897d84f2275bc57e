/*
 * Shows a short pre-resume page that hosts a fragment taken from the material manager, then
 * finishes after about 2 seconds. The countdown runs only while the page is resumed. onPause
 * disposes the countdown and keeps remainingMs, and onResume starts a new countdown for the time
 * still left. A pause with 500 ms or less remaining finishes the page at once.
 */
package com.teltavik.fiction.read.story.book.launch

import app.discover.adapter.ScreenEventTracker as Analytics
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.dorvitec.business.base.BaseActivity
import com.dorvitec.business.func.material.MaterialManagerImpl
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.ResumePreBinding
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NPResumePreActivity : BaseActivity() {
    companion object

    /**
     * Time left in milliseconds, updated on each timer emission and kept across pauses.
     */
    private var remainingMs = 0L
    private var durationMs = 0L
    private var timerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ResumePreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).transparentStatusBar()
            .fitsSystemWindows(false).init()
        // The action button stays disabled; nothing shown here enables it.
        binding.btnAction.setEnabled(false)
        durationMs = 2000L
        remainingMs = 2000L
        // When no fragment is returned, the container stays empty.
        val fragment = (AppContext.materialManager() as MaterialManagerImpl).k().a()
        if (fragment != null) {
            supportFragmentManager.q().b(R.id.fragment_container, fragment).j()
        }
        val map = HashMap<String, String>()
        map["action"] = "show"
        Analytics.logEvent("resume_pre_page", map)
    }

    private fun startCountdown() {
        val startMs = remainingMs
        // interval emits 0, 1, 2 and so on every 100 ms, and take stops the stream after
        // remainingMs of time; completion finishes the page, so 2000 ms left means about 2
        // seconds.
        timerDisposable = io.reactivex.Observable.interval(
            100, TimeUnit.MILLISECONDS
        ).take(remainingMs, TimeUnit.MILLISECONDS)
            .subscribeOn(R9.a_2.a())
            .observeOn(I9.a_2.a())
            .subscribe(
                {
                    // Each emitted count takes 100 ms off the time left when this run started. Example:
                    // count 5 from 2000 leaves 2000 - 500 = 1500.
                    remainingMs = startMs - it * 100
                },
                {
                    it.printStackTrace()
                },
                {
                    // Reached when the time limit set by take runs out.
                    finish()
                }
            )
    }

    override fun onPause() {
        super.onPause()
        // Disposed and cleared so the next onResume does not leave two countdowns running.
        timerDisposable?.let {
            it.dispose()
            timerDisposable = null
        }
        // Example: a pause after count 16 leaves 2000 - 1600 = 400, which is 500 or less, so the
        // page finishes instead of waiting for a resume.
        if (remainingMs <= 500) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the countdown from the current remainingMs.
        startCountdown()
    }
}
