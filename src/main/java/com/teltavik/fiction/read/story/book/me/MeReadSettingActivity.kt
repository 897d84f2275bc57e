/*
 * Shows one switch bound to the reader setting flag in ReadSettingService. On start the switch
 * takes the stored flag and a "show" event is logged with it, and every later check change writes
 * the new value straight back to the service and logs a "click" event.
 */
package com.teltavik.fiction.read.story.book.me

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import com.teltavik.fiction.read.story.book.nreader.service.ReadSettingService
import com.teltavik.fiction.read.story.book.databinding.MeReadSettingBinding
import mvp.MvpPresenter
import com.teltavik.fiction.read.story.book.R

/**
 * "Read Setting" screen from the Me tab with a single reader switch.
 */
class MeReadSettingActivity : BaseMvpActivity<MvpPresenter, MeReadSettingBinding>(), MvpView {

    override fun getTitleText(): String = getString(R.string.readSettingTitle)

    override fun isImmersionEnabled() = true

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    override fun createPresenter(): MvpPresenter = MvpPresenter()

    override fun createViewBinding(): MeReadSettingBinding = MeReadSettingBinding.inflate(layoutInflater)

    override fun initData(savedInstanceState: Bundle?) {
        // If the checked-change listener from initListener were already attached, this assignment
        // would also write the flag back and log a click.
        binding.switchReadSetting.isChecked = ReadSettingService.get().isFlag
        MeAnalytics.logToggle("show", ReadSettingService.get().isFlag)
    }

    override fun initListener() {
        binding.switchReadSetting.setOnCheckedChangeListener { _, isChecked ->
            ReadSettingService.get().isFlag = isChecked
            MeAnalytics.logToggle("click", isChecked)
        }
    }

}
