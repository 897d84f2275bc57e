/*
 * Debug screen that lets a tester change stored flags and trigger test hooks: a saved debug
 * toggle, ad SDK test tools, a hidden tap counter for the pre-release https service, AB-test and
 * purchase-failure mocks, and day counters for the reader, audio book and active-day features.
 * onCreate inflates the view binding, styles the status bar, then wires each control in turn.
 * Several actions are gated by isDebugAllowed, which reads the account trust config. The list
 * adapter shows AbTestConfig.current and is refreshed whenever the debug toggle changes or an
 * EzExpectEvent arrives on the event bus.
 */
package com.teltavik.fiction.read.story.book.debug

import app.discover.adapter.AppContextHolder as AppContext
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinSdk
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.audiobook.AudioBookManager
import app.discover.adapter.BaseActivity
import com.teltavik.fiction.read.story.book.common.base.abtest.AbTestConfig
import feature.taskcenter.AbTestManager
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import com.teltavik.fiction.read.story.book.common.base.utils.StringUtils
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService
import com.teltavik.fiction.read.story.book.pnetwork.AppConfig
import com.teltavik.fiction.read.story.book.databinding.ActivityDebugBinding
import app.discover.adapter.PreferenceHelper
import com.teltavik.fiction.read.story.book.R

class NpDebugActivity : BaseActivity() {

    private lateinit var binding: ActivityDebugBinding

    /**
     * Null until setupRecyclerView runs, so refreshAdapter calls made before then do nothing.
     */
    private var adapter: DebugAdapter? = null
    /**
     * Counts taps on x for this activity instance and is never reset, so it only grows until the
     * unlock fires.
     */
    private var clickCount = 0

    /**
     * Shows a message asking for a restart and closes the screen; it does not restart the app
     * itself.
     */
    private fun restartAppForAbTest() {
        SnackbarHelper.show(AppContext.context, "restart app to activate the ab group trigger mock", 1)
        finish()
    }

    /**
     * Pushes AbTestConfig.current into the adapter and then redraws every row.
     */
    private fun refreshAdapter() {
        adapter?.update(AbTestConfig.current)
        adapter?.notifyDataSetChanged()
    }

    private fun isDebugAllowed(): Boolean {
        // A missing trust entry counts as false, so the gated actions stay off unless the config
        // enables them.
        return AppContext.accountConfig.trust?.disableForDebug ?: false
    }

    private fun setupViews() {
        // The saved state is applied before the listener is attached, so restoring it does not
        // write it back or refresh the list.
        binding.s.isChecked = PreferenceHelper.prefs.getBoolean("debug", false)
        binding.s.setOnCheckedChangeListener { _, isChecked ->
            PreferenceHelper.prefs.putBoolean("debug", isChecked)
            refreshAdapter()
        }
        // Ad logging is turned on once during setup and is not tied to any click.
        if (isDebugAllowed()) {
            AdRegistration.enableLogging(true)
        }
        binding.n.setOnClickListener {
            if (isDebugAllowed()) {
                AdRegistration.enableTesting(true)
                AppLovinSdk.getInstance(this).showMediationDebugger()
            }
        }

        // More than ten taps switch on the pre-release https service
        binding.x.setOnClickListener {
            // The check runs before the increment: taps one to ten raise clickCount from 0 to 10,
            // and the eleventh tap unlocks if debug is allowed; if debug is not allowed, later
            // taps keep counting.
            if (clickCount >= 10 && isDebugAllowed()) {
                PreferenceHelper.section("NP_DEBUG").putBoolean("https_debug_s", true)
                SnackbarHelper.show(AppContext.context, "pre https is open, restart app to active the pre service", 1)
                finish()
            } else {
                // Each tap that does not unlock also writes false, which clears a true value left
                // from an earlier run.
                clickCount++
                PreferenceHelper.section("NP_DEBUG").putBoolean("https_debug_s", false)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.r.layoutManager = LinearLayoutManager(this)
        adapter = DebugAdapter(this, AbTestConfig.current)
        binding.r.adapter = adapter
        // Each EzExpectEvent is saved under its key with the ez_expect_ prefix, so key abc becomes
        // ez_expect_abc, and then the list is refreshed; a null event skips the save but still
        // triggers the refresh.
        val disposable = EventBus.bus
            .ofType(EzExpectEvent::class.java)
            .subscribe {
                it?.let { event ->
                    PreferenceHelper.prefs.putString("ez_expect_" + event.key, event.value)
                }
                refreshAdapter()
            }
        DisposableUtils.bind(disposable, this)
    }

    private fun bindSwitchListeners() {
        binding.t.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking it while the flag is already set closes the screen without the restart
                // message.
                if (AbTestManager.isOldRcoinUser()) {
                    SnackbarHelper.show(AppContext.context, "you are old rcoin user, return", 1)
                    finish()
                    return@setOnCheckedChangeListener
                }
                AbTestManager.setOldRcoinUser(true)
                restartAppForAbTest()
            }
            // Runs for both states, so unchecking clears the flag.
            AbTestManager.setOldRcoinUser(isChecked)
        }
        binding.u.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking it while the mock is already on closes the screen at once.
                if (AppConfig.settings.mockPurchaseFail) {
                    SnackbarHelper.show(AppContext.context, "you are mock purchase fail, return", 1)
                    finish()
                    return@setOnCheckedChangeListener
                }
                AppConfig.settings.mockPurchaseFail = true
            }
            // Unchecking clears the mock, while checking leaves it true.
            AppConfig.settings.mockPurchaseFail = isChecked
        }
    }

    private fun syncSwitchStates() {
        if (AbTestManager.isOldRcoinUser()) {
            binding.t.isChecked = true
        }
        if (AppConfig.settings.mockPurchaseFail) {
            binding.u.isChecked = true
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .statusBarColor(R.color.statusBar)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()

        binding.i.setOnClickListener { view -> onBackClick(view) }

        setupViews()
        setupRecyclerView()
        bindSetTestDaysButton()
        bindSetAudioDaysButton()
        bindSetActiveDaysButton()
        // Must run before bindSwitchListeners: setting isChecked with listeners attached would
        // fire them, and because the flags are already set, the screen would close at once.
        syncSwitchStates()
        bindSwitchListeners()
    }

    private fun onBackClick(view: android.view.View) {
        finish()
    }

    private fun bindSetTestDaysButton() {
        binding.d.setOnClickListener { view -> onSetNpDaysClick(view) }
    }

    private fun onSetNpDaysClick(view: android.view.View) {
        // Only a positive whole number is applied: "7" sets 7 days, empty text and "abc" parse to
        // 0, and "-3" stays negative, so those three inputs are ignored.
        if (isDebugAllowed()) {
            val text = binding.g.text?.toString()
            var num: Int = 0
            if (text != null) {
                num = text.toIntOrNull() ?: 0
            }
            if (num > 0) {
                ReaderService.instance.setTestDays(num)
            }
        }
    }

    private fun bindSetAudioDaysButton() {
        binding.c.setOnClickListener { view -> onSetAudioDaysClick(view) }
    }

    /**
     * Uses the same positive-number parsing as onSetNpDaysClick, applied to the f field and
     * AudioBookManager.
     */
    private fun onSetAudioDaysClick(view: android.view.View) {
        if (isDebugAllowed()) {
            val text = binding.f.text?.toString()
            var num: Int = 0
            if (text != null) {
                num = text.toIntOrNull() ?: 0
            }
            if (num > 0) {
                AudioBookManager.setAudioDays(num)
            }
        }
    }

    private fun bindSetActiveDaysButton() {
        binding.e.setOnClickListener { view -> onSetActiveDaysClick(view) }
    }

    /**
     * Uses the same positive-number parsing but has no isDebugAllowed check, and it confirms the
     * new value with a message.
     */
    private fun onSetActiveDaysClick(view: android.view.View) {
        val text = binding.h.text?.toString()
        var num: Int = 0
        if (text != null) {
            num = text.toIntOrNull() ?: 0
        }
        if (num > 0) {
            StringUtils.setActiveDays(num)
            SnackbarHelper.show(AppContext.context, "set active days to $num success", 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the event bus as the screen is destroyed.
        EventBus.unregister(this)
    }
}
