/*
 * Turns reader-screen events into actions on the NPReaderActivity it wraps. These events include
 * page scrolls, finished content loads, chapter changes, unlock requests, and comment,
 * recommendation and web clicks. The handlers share state only through the activity's public
 * fields, such as mCurrentChapterId, mCurrentChapterPageIndex, mUnlockChapterIndex and
 * mRewardScenesSource. They then call the presenter (mReaderPresenter2), tracking singletons, ad
 * helpers, or start screens and dialogs. Load and scroll handlers first compare incoming chapter
 * and page values with the stored fields and only then overwrite them, so the "changed" checks and
 * cache releases see the previous position. Unlock flows branch in a fixed order: network, ad
 * privilege or ad-free state, login, coin balance and A/B flags. Some of them hand this handler to
 * callbacks so a dialog's result can come back in.
 */
package com.teltavik.fiction.read.story.book.reader.view


import app.discover.adapter.AppContextHolder as AppContext

import com.teltavik.fiction.read.story.book.R

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.teltavik.fiction.read.story.book.aop.AspectHelper
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.comment.mvp.view.activities.NPCommentActivity
import com.teltavik.fiction.read.story.book.comment.mvp.view.activities.NPCommentReplyActivity
import feature.taskcenter.AbTestManager
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.views.extensions.postDelayedSafe
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.nbooks.model.BookOperations
import com.teltavik.fiction.read.story.book.nbooks.model.BookCacheManager
import com.teltavik.fiction.read.story.book.nbooks.model.RewardConfigHelper
import com.teltavik.fiction.read.story.book.nbooks.online.bean.LongBookPopRecInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nmerization.applovin.AppLovinManager
import app.discover.adapter.RewardAdType
import com.teltavik.fiction.read.story.book.nreader.service.AdPrivilegeManager
import com.teltavik.fiction.read.story.book.nreader.service.AvatarRepository
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService
import app.discover.adapter.FeatureFlags
import com.teltavik.fiction.read.story.book.nreader.service.SkuCatalog
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService2
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService5
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseCoinService
import com.teltavik.fiction.read.story.book.nreader.service.ReaderPreferences
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.reader.model.ReaderModel
import com.teltavik.fiction.read.story.book.reader.model.RewardAdManager
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.NPReaderChapterEndRedeemDialog
import com.teltavik.fiction.read.story.book.sku.view.NPStackUpSkuDialog
import com.teltavik.fiction.read.story.book.sku.view.NPVipOfferDialog
import com.teltavik.fiction.read.story.book.taskcenter.NPReadChallengeActivity
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPReadChallengeDialog
import com.teltavik.fiction.read.story.book.vip.NPVipPurchaseActivity
import com.teltavik.fiction.read.story.book.web.NPWebActivity
import com.teltavik.fiction.read.story.book.widget.NPSeriesBooksDialog
import com.dorvitec.business.utils.NetworkUtils

import app.discover.adapter.CategoryPresenter

import app.discover.adapter.AppLogger

import app.discover.adapter.ReadTimeTracker
import app.discover.adapter.ChapterAdManager

import app.discover.adapter.FontManager

import app.discover.adapter.ChapterVideoHelper

import app.discover.adapter.AppLauncher
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPJoyLandingDialog

/**
 * Holds nothing but the activity. Every handler reads and writes that activity's fields and views,
 * so calls belong on the UI thread, as Android requires for view changes.
 */
class ReaderEventHandler2(private val activity: NPReaderActivity) : ReaderEventHandler2 {

    /**
     * Only the unlock type and the ad-free flag decide the outcome. TextUtils.equals gives false
     * for a null unlockType against "free", so null does nothing. Any other type also does
     * nothing, even while ad-free is active.
     */
    override fun onUnlockTypeSelected(source: String, unlockType: String?, price: Int?, chapterIndex: Int) {
        if (TextUtils.equals(unlockType, "free") && FeatureFlags.instance.isAdFreeActive()) {
            activity.reloadWithAdFree()
        }
    }

    override fun onReadTimeReport() {
        // The timer is stopped before the stored value is read, so the asynchronous "read_time"
        // lookup (default 0) does not race an active timer; the callback gets the activity to act
        // on the result.
        activity.stopReadTimer()
        ReaderPreferences.getIntAsync("read_time", 0, NPJoyLandingDialog.ReadTimeCallback(activity))
    }

    /**
     * Epub recommendations open the book directly and may then ask for a long-series pop; other
     * sources only log a "show" event. Missing ids fall back to -1, a missing bookType to 0, and
     * the read duration is truncated to Int.
     */
    override fun onInsertRecommendBook(rInfo: RBookInfo, recTu: String, fromEpub: Boolean) {
        if (fromEpub) {
            activity.openRecommendBook(rInfo, 0, recTu, "reader_chapter_insert_recommend")
            // ongoingFlag is tested first, so a book with both flags equal to 1 asks for the
            // "ongoing" pop and never "book_end". A book with neither flag asks for nothing.
            if (rInfo.ongoingFlag == 1) {
                // The third argument says whether series info is present; the fourth is its
                // currentIndex, or -1 when there is none.
                activity.mReaderPresenter2?.requestLongSeriesPop(
                    activity.mBookInfo, "ongoing", activity.mLongSeriesInfo != null,
                    activity.mLongSeriesInfo?.currentIndex ?: -1
                )
            } else if (rInfo.finishFlag == 1) {
                activity.mReaderPresenter2?.requestLongSeriesPop(
                    activity.mBookInfo,
                    "book_end",
                    activity.mLongSeriesInfo != null,
                    activity.mLongSeriesInfo?.currentIndex ?: -1
                )
            }
        } else {
            ReaderModel.trackRecommendShow(
                "show",
                activity.mBookInfo?.bookId ?: -1,
                rInfo.bookId ?: -1,
                activity.mCurrentChapterId,
                activity.mBookInfo?.bookType ?: 0,
                activity.mReadProgressRecorder.readDuration().toInt()
            )
        }
    }

    /**
     * Chooses at most one of three dialogs, by priority: stack-up SKU dialog, then read challenge,
     * then VIP offer. For example, fromTitle=false and checkIsFreeChapter=true make addShelfUnlock
     * true. If stack-up qualifies for this unlockIndex, only it shows and the method returns.
     */
    override fun onUnlockPageShown(
        fromTitle: Boolean, pageItem: CategoryPresenter, checkIsFreeChapter: Boolean
    ) {
        val bookId = activity.mBookInfo?.bookId ?: 0
        val addShelfUnlock = fromTitle || checkIsFreeChapter
        val unlockIndex = pageItem.unlockIndex
        // Setting mHasShowStackedDialog before showing keeps later unlock pages from showing the
        // stack-up dialog again while the flag stays true.
        if (addShelfUnlock && !activity.mHasShowStackedDialog) {
            if (SkuCatalog.shouldShowStackUp(unlockIndex)) {
                activity.mHasShowStackedDialog = true
                NPStackUpSkuDialog.show(
                    activity,
                    SkuCatalog.stackUpSkus(),
                    0,
                    "unlock",
                    bookId,
                    activity.mCurrentChapterId,
                    0
                )
                return
            }
        }
        // The challenge dialog does not depend on addShelfUnlock. The VIP offer needs
        // addShelfUnlock and is reached only when the challenge is closed.
        if (AvatarRepository.isChallengeOpen()) {
            NPReadChallengeDialog.show(
                activity.supportFragmentManager, "reader", ChallengeCallback(activity)
            )
        } else if (addShelfUnlock &&
            PurchaseCoinService.shouldShowVipOffer()
        ) {
            NPVipOfferDialog.show(
                activity, bookId, activity.mCurrentChapterId
            )
        }
    }

    /**
     * Leaves immediately if an unlock ad is already showing, so a second scroll cannot start
     * another unlock. Without network it only shows the tip and changes no activity state.
     */
    override fun onScrollUnlockChapter(from: Boolean, chapterId: Int, fromSlide: Boolean) {
        if (activity.mUnlockAdHelper.isShowing()) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showNoNetworkTips()
            return
        }
        // The same flag is written to both mUnlockFromTitle and mUnlockFromScroll, and
        // mUnlockChapterIndex is set before any branch, because the tracking calls below and later
        // unlock steps read it.
        activity.mUnlockFromTitle = from
        activity.mUnlockFromScroll = from
        activity.mUnlockChapterIndex = chapterId
        // A true flag takes the coin or login path; false takes the ad path near the end.
        if (from) {
            if (AccountManager.isLoggedIn()) {
                val chapterInfo = activity.mBookInfo?.getChapter(chapterId)
                // The price comes from the chapter's unlock config and is 0 when the chapter or
                // the config is missing.
                val price = chapterInfo?.unlockConf?.price ?: 0
                // The price is compared with the sum of rcoin and bonus balances. Example: price
                // 30, rcoins 10, bonus 15 gives 30 > 25, so this insufficient-funds branch runs.
                // With price 0 it runs only if that sum is negative.
                if (price > ReaderService2.instance.rcoinBalance + ReaderService2.instance.bonusBalance) {
                    // Under the cpp chapter-end test the shortfall is handled by reloading the
                    // previous chapter. It logs one "cpp_chapter_end" show and returns before the
                    // snackbar and the show, fail and click events below.
                    if (AbTestManager.isCppChapterEnd()) {
                        BookOperations.instance.trackUnlockShow(
                            "reader_scroll",
                            "cpp_chapter_end",
                            activity.mBookInfo?.bookId ?: -1,
                            activity.mUnlockChapterIndex,
                            price
                        )
                        activity.reloadChapter(false, isPreChapter = true)
                        return
                    }
                    // The snackbar uses the holder's application context rather than the activity.
                    SnackbarHelper.show(AppContext.get(), activity.getString(R.string.insufficientRcoins), null)
                    // Logs show, then fail with reason "rcoin_insufficient", then click, all
                    // tagged "only_rcoins"; afterwards reloadChapterAd gets the price.
                    BookOperations.instance.trackUnlockShow(
                        "reader_scroll",
                        "only_rcoins",
                        activity.mBookInfo?.bookId ?: -1,
                        activity.mUnlockChapterIndex,
                        price
                    )
                    BookOperations.instance.trackUnlockFail(
                        "reader_scroll",
                        "only_rcoins",
                        activity.mBookInfo?.bookId ?: -1,
                        activity.mUnlockChapterIndex,
                        "rcoin_insufficient",
                        price
                    )
                    BookOperations.instance.trackUnlockClick(
                        "reader_scroll",
                        "only_rcoins",
                        activity.mBookInfo?.bookId ?: -1,
                        activity.mUnlockChapterIndex,
                        price = price
                    )
                    activity.reloadChapterAd(price)
                } else if (ReaderService5.instance.isRcoinOnlyUnlock()) {
                    onUnlockChapter("source_chapter_end", "rcoins", price, chapterId, null)
                } else {
                    if (AbTestManager.isCppChapterEnd()) {
                        BookOperations.instance.trackUnlockShow(
                            "reader_scroll",
                            "cpp_chapter_end",
                            activity.mBookInfo?.bookId ?: -1,
                            activity.mUnlockChapterIndex,
                            price
                        )
                        activity.reloadChapter(false, isPreChapter = true)
                        return
                    }
                    // This is the default for logged-in users with enough balance. The
                    // unlock-check toast gets a ChapterEndCallback that captures this handler, the
                    // price and the chapter.
                    activity.mReaderToastView.showUnlockCheck(
                        activity,
                        "reader_pre",
                        activity.mBookInfo?.bookId ?: -1,
                        chapterId,
                        price,
                        "reader_scroll",
                        ChapterEndCallback(this, price, chapterId)
                    )
                }
            } else {
                // Logged-out readers get a "pre_read" show event, a reload of the previous chapter
                // and an ad prepared in advance. The event also carries the chapter's string id
                // when it can be found.
                BookOperations.instance.trackUnlockShow(
                    "reader_scroll",
                    "pre_read",
                    activity.mBookInfo?.bookId ?: -1,
                    chapterId,
                    chapterId = activity.mBookInfo?.getChapter(chapterId)?.chapterId
                )
                activity.reloadChapter(false, isPreChapter = true)
                activity.mUnlockAdHelper.prepareAd(
                    activity.mBookInfo?.bookId ?: -1, activity.mCurrentChapterId
                )
            }
        } else {
            // The ad path prepares the unlock ad for the current chapter, then shows a rewarded ad
            // if one is ready, otherwise an interstitial. Each path starts its own timing watch
            // just before showing.
            BookOperations.instance.trackUnlockShow(
                "reader_scroll",
                "ad",
                activity.mBookInfo?.bookId ?: -1,
                chapterId,
                chapterId = activity.mBookInfo?.getChapter(chapterId)?.chapterId
            )
            activity.mUnlockAdHelper.prepareAd(
                activity.mBookInfo?.bookId ?: -1, activity.mCurrentChapterId
            )
            if (RewardAdManager.instance.isRewardReady()) {
                AspectHelper.startWatchProcessTime(
                    "reader_page_chapter_unlock",
                    "path_ad_speed",
                    nodeCount = 1,
                    des = mapOf(
                        "location" to "1000122",
                        "scene_name" to "reader_chapter_unlock_reward"
                    )
                )
                activity.mUnlockAdHelper.showRewardAd(
                    activity,
                    activity.mBinding.viewReaderLoading,
                    RewardAdType.REWARD_AD_CHAPTER_UNLOCK,
                    activity.mBinding.viewReaderLoading,
                    placement = "reader_chapter_unlock_reward"
                )
            } else {
                AspectHelper.startWatchProcessTime(
                    "reader_page_pop_chapter_unlock",
                    "path_ad_speed",
                    nodeCount = 1,
                    des = mapOf(
                        "location" to "1003959",
                        "scene_name" to "reader_chapter_unlock_Interstitial"
                    )
                )
                activity.showInterstitialAd(true, "reader_chapter_unlock_Interstitial")
            }
        }
    }

    override fun onNativeAdClose() {
        // The safe call means nothing happens when the reward-ad manager is null; otherwise it
        // reports the close with reason "native_close".
        activity.mGdtRewardAdManager?.onAdClosed(
            activity.mBookInfo,
            activity.mCurrentChapterId,
            "native_close"
        )
    }

    override fun onLongBookPopClick(result: LongBookPopRecInfo) {
        // Builds a minimal RBookInfo from the pop result, with id, name, cover and itemId, and
        // opens a new reader. A null itemId becomes an empty source item id.
        val book = RBookInfo(result.bookId, result.bookName, result.cover, itemId = result.itemId)
        NPReaderActivity.start(
            activity,
            book,
            "reader",
            sourceEvent = "reader_long_book_series_pop",
            sourceItemId = result.itemId ?: "",
            matchTu = result.matchTu
        )
    }

    /**
     * Reloads only when several things hold: series info exists, the current book is found in the
     * series by book id (-1 without a book), and that entry has a first chapter and a positive
     * chapter count.
     */
    override fun onOpenLongSeriesBook() {
        if (activity.mLongSeriesInfo != null) {
            val currentBook =
                activity.mLongSeriesInfo?.findBook(
                    activity.mBookInfo?.bookId ?: -1
                )
            if (currentBook != null) {
                val firstChapter = currentBook.chapters?.firstOrNull()
                // Prefers the declared chapterCount, then the size of the chapters list, then 0.
                // Example: chapterCount null and 12 listed chapters gives 12.
                val chapterCount = currentBook.chapterCount
                    ?: currentBook.chapters?.size ?: 0
                if (chapterCount > 0 && firstChapter != null) {
                    activity.reloadPage(currentBook, chapterCount)
                }
            }
        }
    }

    override fun onRecommendInfoClick(recommendInfo: RBookRecommendInfo) {
        // The recommend toast gets -1 as book id when no book is loaded.
        activity.mReaderToastView.showRecommend(
            activity,
            recommendInfo,
            activity.mBookInfo?.bookId ?: -1
        )
    }

    /**
     * The result depends on nothing passed in: any scroll marks the add-to-shelf tips as shown and
     * reports user activity.
     */
    override fun onReaderScrolled(
        recyclerView: RecyclerView, newState: Int, position: Int
    ) {
        activity.mShownAddToSheltTips = true
        ReaderService.instance.onUserActive()
    }

    override fun onReaderContentLoadFinish(
        currentChapterPageIndex: Int,
        totalChapterPageIndex: Int,
        currentChapterIndex: Int,
        scrollHorizontal: Boolean,
        fromUser: Boolean,
        pageItem: CategoryPresenter?
    ) {
        activity.mBinding.viewReaderLoading.hideLoading()
        activity.mBinding.loadingMask.hide()
        activity.mBinding.readerView.visibility = View.VISIBLE
        // When the chapter changed, the cache entry of the chapter being left is released, using
        // the old id still held in mCurrentChapterId.
        if (activity.mCurrentChapterId != currentChapterIndex) {
            BookCacheManager.instance.releaseChapter(activity.mCurrentChapterId)
        }
        // The read record is saved only when the chapter or page changed, so reloading the same
        // page does not save twice. The read percent falls back to 0 without a presenter.
        if (activity.mCurrentChapterId != currentChapterIndex || activity.mCurrentChapterPageIndex != currentChapterPageIndex) {
            val readPercent =
                activity.mReaderPresenter2?.getReadPercent(currentChapterPageIndex, totalChapterPageIndex)
                    ?: 0f
            // Argument order here: chapter, page, mLastPageIndex, percent, auto-read, total pages,
            // two false flags, collection membership (false without presenter), replace flag,
            // series info.
            activity.mReaderPresenter2?.saveReadRecord(
                activity.mBookInfo, currentChapterIndex, currentChapterPageIndex,
                activity.mLastPageIndex, readPercent, activity.mIsAutoRead, totalChapterPageIndex,
                false, false,
                activity.mReaderPresenter2?.isInCollection(activity.mCollectCache)
                    ?: false,
                activity.mFromReplace, activity.mLongSeriesInfo
            )
            // The chapter tracker gets the book's chapter number, or the raw index when there is
            // no book.
            activity.mReadProgressRecorder.chapterTracker().setChapter(
                activity.mBookInfo?.getChapterNumber(currentChapterIndex) ?: currentChapterIndex
            )
            // In vertical scroll mode the text-buy marker is updated. Otherwise a page-show is
            // recorded, with offset and height defaulting to 0 when pageItem is null.
            if (activity.mBinding.readerView.isVerticalScroll()) {
                activity.markTextBuy(currentChapterIndex, pageItem)
            } else {
                activity.mReadProgressRecorder.onPageShow(
                    currentChapterIndex, currentChapterPageIndex,
                    pageItem?.pageOffset ?: 0,
                    pageItem?.pageHeight ?: 0
                )
            }
        }
        activity.mCurrentChapterId = currentChapterIndex
        // Every load marks the chapter read, not only loads that changed position.
        activity.mBookInfo?.markReadChapter(currentChapterIndex)
        activity.mCurrentChapterPageIndex = currentChapterPageIndex
        activity.mCurrentTotalPageNum = totalChapterPageIndex
        AppLogger.log(
            "N_READER_TITLE",
            "onReaderContentLoadFinish,$fromUser, chapterId: $currentChapterIndex, $currentChapterPageIndex / $totalChapterPageIndex, pageIndex: ${pageItem?.pageIndex}"
        )
        // reloadPageInfo returns chapter text. The chapter info views are refreshed only when it
        // is non-empty; TextUtils.isEmpty treats null as empty.
        val currentChapter = activity.reloadPageInfo(
            currentChapterPageIndex, totalChapterPageIndex, currentChapterIndex,
            fromUser = fromUser
        )
        if (!TextUtils.isEmpty(currentChapter)) {
            activity.mBinding.settingsMainView.refreshChapterInfo(
                activity.mPageMode, activity.mBookInfo
            )
            activity.mBinding.chapterInfoView.bind(
                activity.mBookInfo, activity.mCurrentChapterId
            )
        }
        // The title shows only when the page item asks for it; a null item hides it.
        activity.mBinding.readerView.showChapterTitle(
            pageItem?.showTitle ?: false
        )
        activity.readRecommendEvent(activity.mCurrentChapterId)
        // Logs the page view with page position, the chapter index as a string, page mode, drawer
        // flags and the current font.
        ReaderModel.trackPageShow(
            currentChapterPageIndex, totalChapterPageIndex, currentChapterIndex.toString(),
            activity.mPageMode.modeName,
            activity.mBookInfo?.bookId,
            activity.mHasLeftDrawer, activity.mHasRightDrawer,
            FontManager.currentFont().fontName
        )
        activity.reportMultiStatus()
        // Read time is recorded by book id (0 without a book), chapter number (the raw id as
        // fallback) and the current ad session id.
        ReadTimeTracker.record(
            activity.mBookInfo?.bookId?.toLong() ?: 0L,
            activity.mBookInfo?.getChapterNumber(activity.mCurrentChapterId)
                ?: activity.mCurrentChapterId,
            ChapterAdManager.sessionId()
        )
        // The chapter task check gets the updated mCurrentChapterId and the recorder's current
        // session.
        activity.mReaderPresenter2?.checkChapterTask(
            activity.mCurrentChapterId,
            activity.mBookInfo?.bookId ?: -1,
            activity.mReadProgressRecorder.currentSession()
        )
        // These steps run on every load whether or not the position changed: ad info, progress
        // bar, recommendations, page preload, cached read record, and page-loaded flag.
        activity.loadAdInfo()

        activity.updateReaderProgressBar(
            currentChapterPageIndex, totalChapterPageIndex, activity.mCurrentChapterId
        )
        activity.reloadRecommend(pageItem)
        activity.preloadPage()
        BookCacheManager.instance
            .updateReadRecord(activity.mBookInfo?.bookId ?: -1, activity.mCurrentChapterId)
        FeatureFlags.instance.onPageLoaded()
        // postDelayedSafe runs ReaderReloadPageAction 500 ms after the load.
        activity.mBinding.rootReader.postDelayedSafe(
            500L, action = ReaderReloadPageAction(activity)
        )
        // The track parameters are rebuilt from a new NTTrackParasMap each load, so values from
        // the previous page do not carry over.
        activity.updateTrackParams(TrackParamsBuilder.build(NTTrackParasMap(), true))
        // The read-reward check runs last, after all position fields above hold the new values.
        activity.checkReadReward()
    }

    /**
     * The unlock guide shows only for an unlock page that is locked or bound from status, and only
     * while add-shelf unlock is enabled. Every other bind hides it, so a reused page view never
     * keeps the guide from an earlier item.
     */
    override fun onPageItemBind(pageItem: CategoryPresenter, fromStatus: Boolean) {
        if (pageItem.isUnlockPage && (pageItem.isLocked || fromStatus) && PurchaseCoinService.isAddShelfUnlockEnabled()) {
            activity.mBinding.readerView.showUnlockGuide(true)
        } else {
            activity.mBinding.readerView.showUnlockGuide(false)
        }
    }

    override fun onOpenRecommend() {
        // The recommend screen receives BOOK_ID (-1 without a book) and CHAPTER_ID from the
        // current position.
        val bundle = Bundle()
        bundle.putInt(
            "BOOK_ID", activity.mBookInfo?.bookId ?: -1
        )
        bundle.putInt("CHAPTER_ID", activity.mCurrentChapterId)
        PageNavigator.startActivityOfClass(activity, bundle, NRecommendActivity::class.java)
    }

    /**
     * Runs when scrolling settles on a page. A chapter switch is handled once: caching,
     * notification and tracker update happen before mCurrentChapterId is overwritten. Then the
     * reader saves progress, checks book finish and rewards, and refreshes the UI.
     */
    override fun onReaderPageScrollIdle(
        startOffsetY: Int,
        chapterId: Int,
        chapterIndex: Int,
        chapterPageIndex: Int,
        chapterChangeType: Int,
        chapterPageSize: Int,
        openNewPage: Boolean,
        pageItem: CategoryPresenter?,
        fromStatus: Boolean
    ) {
        activity.mHasOnReaderPageScrolled = true
        // Comparing with the stored id before it is replaced makes this block run once per switch;
        // later idles in the same chapter skip it.
        if (activity.mCurrentChapterId != chapterId) {
            val key = chapterIndex
            val value = chapterPageSize
            // chapterPageSize is cached under chapterIndex, even when the size is 0.
            activity.mSizeCache.put(key, value)
            activity.onChapterSwitched(chapterId)
            if (!activity.mBinding.readerView.isVerticalScroll()) {
                // Only paged (non-vertical) reading records a page show here; vertical mode is
                // handled through markTextBuy in the other handlers.
                activity.mReadProgressRecorder.onPageShow(
                    chapterId, chapterIndex, chapterPageSize, pageItem?.pageHeight ?: 0
                )
            }
            activity.mCurrentChapterId = chapterId
            activity.loadAdInfo()
            activity.mReadProgressRecorder.chapterTracker().setChapter(
                activity.mBookInfo?.getChapterNumber(chapterId) ?: chapterId
            )
        }
        activity.mChapterChangeType = chapterChangeType
        activity.mCurrentChapterId = chapterId
        // The percent is computed from chapterIndex and chapterPageIndex, which are the same two
        // values later passed to saveReadRecord and updateReaderProgressBar.
        val readPercent =
            activity.mReaderPresenter2?.getReadPercent(chapterIndex, chapterPageIndex) ?: 0f
        val chapterCount = activity.mBookInfo?.chapterCount
        // The book counts as finished when the chapter id reaches the chapter count and the
        // percent is at least 1. Example: 50 chapters, chapterId 50, percent 1.0 logs finish;
        // chapterId 49 does not. Without a chapter count, nothing is logged.
        if (chapterCount != null && chapterId >= chapterCount && readPercent >= 1.0f) {
            ReaderModel.trackBookFinish(activity.mBookInfo?.bookId ?: -1)
        }
        val currentChapter = activity.reloadPageInfo(
            chapterIndex, chapterPageIndex, chapterId, fromUser = fromStatus
        )
        // Chapter info is refreshed only when reloadPageInfo returns non-empty text.
        if (!TextUtils.isEmpty(currentChapter)) {
            activity.mBinding.settingsMainView.refreshChapterInfo(
                activity.mPageMode, activity.mBookInfo
            )
        }
        activity.mBinding.readerView.updateProgress()
        activity.mBinding.progressView.refresh()
        activity.mReadProgressRecorder.onPageIdle(
            chapterIndex, chapterId, chapterPageSize, chapterPageIndex
        )
        activity.mBinding.chapterInfoView.bind(
            activity.mBookInfo, chapterId
        )
        // Progress is synced to the server only while mNeedSyncProgress is set.
        if (activity.mNeedSyncProgress) {
            activity.syncReadProgress()
        }
        // chapterIndex takes the page slot and chapterPageIndex the total-pages slot, the same
        // pairing used for getReadPercent above.
        activity.mReaderPresenter2?.saveReadRecord(
            activity.mBookInfo, chapterId, chapterIndex, activity.mLastPageIndex,
            readPercent, activity.mIsAutoRead, chapterPageIndex, false, false,
            activity.mReaderPresenter2?.isInCollection(activity.mCollectCache)
                ?: false,
            activity.mFromReplace, activity.mLongSeriesInfo
        )
        AppLogger.log(
            "N_READER_SCROLL_IDLE",
            "onReaderPageScrollIdle,currentPageNum=$chapterIndex,totalPage=$chapterPageIndex"
        )
        activity.mReaderPresenter2?.checkChapterTask(
            activity.mCurrentChapterId,
            activity.mBookInfo?.bookId ?: -1,
            activity.mReadProgressRecorder.currentSession()
        )
        // The cached read record is synced on every idle, with -1 as book id when no book is
        // loaded.
        BookCacheManager.instance
            .syncReadRecord(
                activity.mBookInfo?.bookId ?: -1,
                activity.mFromReplace
            )
        // The read reward shows only once the recorder reports that the target in the current read
        // config has been reached.
        if (activity.mReadProgressRecorder.reachedReadTarget(BookOperations.instance.readConfig)) {
            activity.showReadReward()
        }
        // Collection progress needs a loaded book. The collection id is -1 when there is no
        // collection cache, and the duration is truncated to Int.
        activity.mBookInfo?.let {
            activity.mReaderPresenter2?.updateCollectionProgress(
                activity.mCollectCache?.collectionId ?: -1,
                it, chapterId, activity.mReadProgressRecorder.readDuration().toInt()
            )
        }
        activity.updateReaderProgressBar(chapterIndex, chapterPageIndex, activity.mCurrentChapterId)
        activity.reloadRecommend(pageItem)
    }

    override fun onOpenVipPurchase() {
        // Opens VIP purchase with source "unlock" and the current book and chapter; the book id is
        // -1 without a book.
        NPVipPurchaseActivity.start(
            activity,
            "unlock",
            activity.mBookInfo?.bookId ?: -1,
            activity.mCurrentChapterId
        )
    }

    override fun onRequestChapter(chapterId: Int) {
        // Chapters that fail the activity's index check are never requested.
        if (!activity.checkChapterIndex(chapterId)) {
            return
        }
        activity.mReaderPresenter2?.loadChapters(
            activity.mBookInfo?.bookId, chapterId,
            activity.mBookInfo?.chapters
        )
    }

    override fun onReloadBook(info: RBookInfo?) {
        // The book is always reloaded with no book object and 1 as the second argument, whatever
        // info is passed in.
        activity.reloadPage(null, 1)
    }

    override fun onOpenWebGame(source: String?, h5Url: String) {
        AppLogger.log(
            "N_WEB_GAME", "unlockType=$source,h5Url=$h5Url"
        )
        // The URL is wrapped in a creative conf marked as a web game and shown through the same
        // path as other chapter configs, with flags false, true, true.
        val books =
            RBookChapterCreativeConf(
                url = h5Url,
                isWebGame = true
            )
        activity.reloadChapterConf(books, false, true, true)
    }

    /**
     * All three comment actions look up the chapter at mCurrentShowChapterId - 1, treating that id
     * as 1-based. Example: with 10 chapters, an id of 10 reads index 9, while 0 or 11 does
     * nothing. An unknown clickType also does nothing.
     */
    override fun onCommentClick(clickType: String, chapterId: Int, recommendId: Int) {
        val currentChapters = activity.mBookInfo?.chapters ?: emptyList()
        if (TextUtils.equals(clickType, "add_user_comment")) {
            // The comment screen opens with the comment dialog shown automatically, using the
            // current shown chapter as chapter_index.
            if (currentChapters.size >= activity.mCurrentShowChapterId && activity.mCurrentShowChapterId > 0) {
                val chapterInfo =
                    currentChapters[activity.mCurrentShowChapterId - 1]
                val bundle = Bundle()
                bundle.putInt("book_id", activity.mBookInfo?.bookId ?: -1)
                bundle.putString("chapter_id", chapterInfo.chapterId)
                bundle.putInt("chapter_index", activity.mCurrentShowChapterId)
                bundle.putString("comment_source", "chapter_end_comment")
                bundle.putBoolean("auto_show_comment_dlg", true)
                PageNavigator.startActivityOfClass(activity, bundle, NPCommentActivity::class.java)
            }
        } else if (TextUtils.equals(clickType, "user_comment_like")) {
            if (currentChapters.size >= activity.mCurrentShowChapterId && activity.mCurrentShowChapterId > 0) {
                val chapterInfo =
                    currentChapters[activity.mCurrentShowChapterId - 1]
                // The like uses the string id of the shown chapter, the review id in recommendId
                // and the chapterId argument. The result goes to ReplyLikeCallback.
                activity.mReaderPresenter2?.likeComment(
                    activity.mBookInfo?.bookId ?: -1,
                    chapterInfo.chapterId,
                    recommendId,
                    chapterId,
                    ReplyLikeCallback
                )
            }
        } else if (TextUtils.equals(clickType, "user_comment_reply")) {
            if (currentChapters.size >= activity.mCurrentShowChapterId && activity.mCurrentShowChapterId > 0) {
                val chapterInfo =
                    currentChapters[activity.mCurrentShowChapterId - 1]
                // The reply screen gets recommendId as both reply and related review id. Unlike
                // the add branch, chapter_index here is the chapterId argument.
                val bundle = Bundle()
                bundle.putInt("book_id", activity.mBookInfo?.bookId ?: -1)
                bundle.putString("chapter_id", chapterInfo.chapterId)
                bundle.putInt("reply_review_id", recommendId)
                bundle.putInt("relate_review_id", recommendId)
                bundle.putInt("chapter_index", chapterId)
                bundle.putBoolean("auto_show_comment_dlg", true)
                PageNavigator.startActivityOfClass(activity, bundle, NPCommentReplyActivity::class.java)
            }
        }
    }

    override fun onStartWebPage(source: String) {
        // Any source other than "reader_series_book" opens the book's source page. This happens
        // unless webDisabled is 1 or sourceStatus is negative. With no book the status counts as
        // 0, so the page opens with an empty URL.
        if (!TextUtils.equals(source, "reader_series_book")) {
            val book = activity.mBookInfo
            if (book == null || book.webDisabled != 1) {
                if ((activity.mBookInfo?.sourceStatus ?: 0) >= 0) {
                    NPWebActivity.start(
                        activity,
                        activity.mBookInfo?.sourceUrl ?: "",
                        source,
                        0,
                        isResultCallback = true
                    )
                }
            }
            return
        }
        // Logs the series URL before choosing between dialog and web page.
        AppLogger.log(
            "N_BOOK_DETAIL_SERIES", "onStartWebPage seriesUrl=${activity.mBookInfo?.sameSeries?.seriesUrl}"
        )
        val data = activity.mBookInfo?.collection
        // The series dialog needs both the A/B flag and collection data. Its two callbacks capture
        // the activity and that collection. Otherwise the series URL opens, empty when missing.
        if (AbTestManager.isSeriesDialogEnabled() && data != null) {
            NPSeriesBooksDialog.show(
                activity,
                "reader",
                activity.mBookInfo?.bookId ?: -1,
                data,
                SeriesBookDialogCallback(activity, data),
                AddToLibraryCallback(activity, data)
            )
        } else {
            NPWebActivity.start(
                activity,
                activity.mBookInfo?.sameSeries?.seriesUrl ?: "",
                source,
                0,
                isResultCallback = true
            )
        }
    }

    override fun onRefreshUserState() {
        // Passes true while the activity is not finishing, so a closing reader asks for the status
        // check with false.
        activity.mReaderPresenter2?.checkUnlockStatus(!activity.isFinishing)
    }

    override fun onPageReady() {}

    override fun onRecommendBookClick(
        item: RBookInfo,
        first: String?,
        second: String?
    ) {
        // The "book_recommend_card" source opens the book with the source itself as recSource, and
        // no experiment tags or click report. Every other source also passes the chapter-task
        // experiment tag and group and reports the click.
        if (TextUtils.equals(first, "book_recommend_card")) {
            NPReaderActivity.start(
                activity,
                item,
                "reader_recommend",
                sourceEvent = "reader_common_sample_detail",
                fromDetail = false,
                sourceItemId = item.itemId ?: "",
                recSource = first
            )
        } else {
            NPReaderActivity.start(
                activity,
                item,
                "reader_recommend",
                sourceEvent = second,
                fromDetail = false,
                sourceItemId = item.itemId ?: "",
                recSource = first,
                globalExperimentsTag = item.chapterTask?.experimentTag ?: "",
                globalExperimentsGrp = item.chapterTask?.experimentGroup ?: 0
            )
            // Reports the click with a string book id (null when there is none), first as matchTu,
            // and the item's tu and rule type.
            AudioBookReporter.instance
                .report(
                    item.itemId,
                    item.bookId?.toString(),
                    "reader",
                    "click",
                    matchTu = first,
                    tu = item.tu,
                    ruleType = item.ruleType
                )
        }
    }

    override fun onRetryClick() {
        // Loading is shown even without a book, but the reload happens only when a book is
        // present. mHasRemindFreeUser is reset first, so the free-user reminder can appear again
        // after the retry.
        activity.mBinding.viewReaderLoading.showLoading()
        activity.mBookInfo?.let {
            activity.mHasRemindFreeUser = false
            // Missing collection or series ids are sent as -1, together with the activity's read
            // source and source event.
            activity.mReaderPresenter2?.reloadBook(
                it.bookId, activity.mCollectCache?.collectionId ?: -1,
                activity.mLongSeriesInfo?.seriesId ?: -1, activity.mReadSource,
                activity.mSourceEvent
            )
            activity.mCurrentChapterId
        }
    }

    override fun onShowTips(tips: String) {
        SnackbarHelper.show(activity, tips, null)
    }

    override fun onRcoinNotEnough(
        typeSource: String,
        source: String,
        integer: Int?,
        i: Int,
        conf: RBookChapterCreativeConf?
    ) {
        // The logged rcoins value is the integer argument, which may be null.
        AppLogger.log("NOT_ENOUGH", "onRcoinNotEnough,rcoins:$integer")
        // For chapter-end sources under the cpp test, source and chapter are stored and the
        // chapter reloads. This skips the ad reload below.
        if (TextUtils.equals(
                "source_chapter_end",
                source
            ) && AbTestManager.isCppChapterEnd()
        ) {
            activity.mRewardScenesSource = source
            activity.mUnlockChapterIndex = i
            activity.reloadChapter(false)
            return
        }
        // Otherwise the chapter ad is reloaded with an RcoinCallback that keeps this handler and
        // all original arguments, so the unlock can resume when the ad succeeds.
        activity.reloadChapterAd(
            integer,
            success = RcoinCallback(integer, this, typeSource, i, conf)
        )
    }

    override fun onOpenWebPage(
        source: String?,
        first: String?
    ) {
        // A null URL opens the web screen with an empty string.
        NPWebActivity.start(
            activity,
            first ?: "",
            source
        )
    }

    /**
     * Picks one unlock route by priority: coupon, then red coins, then a zero-coin unlock.
     * Example: maxCoupon 1 and maxRedCoin 20 takes the coupon path and ignores chapterIndex.
     * Coupons with 0 and red coins with 20 unlocks chapterIndex for 20.
     */
    override fun onPaymentUnlock(
        maxRedCoin: Int,
        maxCoupon: Int,
        chapterIndex: Int,
        chapterInit: Boolean
    ) {
        if (maxCoupon > 0) {
            // The coupon path marks the rookie reward and the coupon as used before reloading with
            // mCurrentChapterId, not the passed chapterIndex.
            ReaderService2.instance
                .updateRewardState(true, "rookie_reward")
            ReaderService2.instance
                .markCouponUsed(true)
            activity.reloadPageWithUseCoupon(
                maxRedCoin, "unlock_rcoins_popup",
                activity.mBookInfo?.bookId ?: -1,
                activity.mCurrentChapterId,
                "unlock_rcoins_popup", true
            )
        } else if (maxRedCoin > 0) {
            // mUnlockChapterIndex is set before unlockChapter, which is then called with that
            // field, so the stored and requested chapter match.
            activity.mUnlockChapterIndex = chapterIndex
            activity.mBinding.viewReaderLoading.showLoading()
            activity.mReaderPresenter2?.unlockChapter(
                activity.mBookInfo?.bookId ?: -1, activity.mUnlockChapterIndex,
                maxRedCoin, "payment_unlock_chapter", chapterInit
            )
        } else {
            activity.mUnlockChapterIndex = chapterIndex
            activity.mBinding.viewReaderLoading.showLoading()
            activity.mReaderPresenter2?.unlockChapter(
                activity.mBookInfo?.bookId ?: -1, activity.mUnlockChapterIndex,
                0, "payment_unlock_chapter", chapterInit
            )
        }
    }

    override fun onBackToMain(source: String?) {
        // The home screen opens on its default tab, and "source" is added only when non-null.
        // Closing the reader afterwards leaves home in front.
        val bundle = Bundle()
        bundle.putInt(
            "HOME_TAB_INDEX", NpMainActivity.getDefaultTabIndex()
        )
        if (source != null) {
            bundle.putString("source", source)
        }
        PageNavigator.startHomeActivity(activity, bundle)
        activity.closeReader()
    }

    override fun onDoubleClick(direction: Int) {
        // Double clicks are handled entirely by the activity, keyed by direction.
        activity.onDoubleClickLogic(direction)
    }

    override fun onReaderClick() {
        // A tap hides the menu and closes any reader popups.
        activity.hideMenuView()
        activity.mBinding.readerView.dismissPopups()
    }

    /**
     * Runs one unlock request. It needs the network, then stores the reward conf and scene source.
     * Ad privilege or an active ad-free card reloads the chapter with no further checks. Otherwise
     * it acts on the unlock type: coins, rewarded ad, or opening another app.
     */
    override fun onUnlockChapter(
        source: String,
        first: String?,
        integer: Int?,
        i: Int,
        conf: RBookChapterCreativeConf?
    ) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showNoNetworkTips()
            return
        }
        activity.mUnlockRewardConf = conf
        activity.mRewardScenesSource = source
        val isChapterUnlock: Boolean
        // "source_split" is an in-chapter unlock. It leaves mUnlockChapterIndex untouched and is
        // not tracked as a chapter unlock; every other source stores the chapter index.
        if (!TextUtils.equals(source, "source_split")) {
            activity.mUnlockChapterIndex = i
            isChapterUnlock = true
        } else {
            isChapterUnlock = false
        }
        val hasAdPrivilege = AdPrivilegeManager.instance.hasAdPrivilege()
        // The privilege reload ends the flow; the checks below are skipped.
        if (hasAdPrivilege) {
            if (isChapterUnlock) {
                BookOperations.instance.trackUnlockShow(
                    "reader_scroll",
                    "ad_privilege",
                    activity.mBookInfo?.bookId ?: -1,
                    i,
                    chapterId = activity.mBookInfo?.getChapter(i)?.chapterId
                )
            }
            activity.reloadChapter(false)
            return
        }
        // The ad-free card works like the privilege check above: it logs "ad_free_card" for
        // chapter unlocks and reloads.
        if (FeatureFlags.instance.isAdFreeActive()) {
            if (isChapterUnlock) {
                BookOperations.instance.trackUnlockShow(
                    "reader_scroll",
                    "ad_free_card",
                    activity.mBookInfo?.bookId ?: -1,
                    i,
                    chapterId = activity.mBookInfo?.getChapter(i)?.chapterId
                )
            }
            activity.reloadChapter(false)
            return
        }
        // mRewardUnlockIsRcoin is true only for the split source.
        activity.mRewardUnlockIsRcoin = TextUtils.equals(
            source, "source_split"
        )
        // A null unlock type ends the method here, after the state above has been stored.
        if (first != null) {
            when (first) {
                "rcoins" -> {
                    val balance = ReaderService2.instance.totalBalance
                    val price = integer ?: 0
                    // The fake-button popup shows when the total balance is below the price and
                    // the feature is on. Example: balance 5, price 10 shows it. With the feature
                    // off, a price of 10 still goes to unlockWithRcoins. A price of 0 or null does
                    // nothing.
                    if (balance < price && ReaderService5.instance.isFakeButtonEnabled()) {
                        activity.showFakeButtonPopup(
                            price,
                            "chapter_fakebutton_popup",
                            FakeButtonCallback(activity, source, integer, i, isChapterUnlock)
                        )
                        return
                    }
                    if ((integer ?: 0) > 0) {
                        activity.unlockWithRcoins(source, integer, i, isChapterUnlock)
                    }
                    return
                }

                "reward", "pop" -> Unit
                "trd_open_app" -> {
                    // The chapter reloads with isTrdApp only after the app's package name is
                    // marked opened and launched. A missing or empty package name returns without
                    // action.
                    val openAppSdkClickAdInfo =
                        AppLovinManager.instance
                            .trdAppReward()
                    val referrerUrl = openAppSdkClickAdInfo.trdApps?.packageName
                    if (referrerUrl != null && !TextUtils.isEmpty(referrerUrl)) {
                        openAppSdkClickAdInfo.markOpened(referrerUrl)
                        AppLauncher.open(activity, referrerUrl)
                        activity.reloadChapter(
                            true,
                            isTrdApp = true
                        )
                    }
                    return
                }

                else -> return
            }
            // This point is reached only for "reward" and "pop". The chapter lookup may be null,
            // and then the tracked chapter id and unlock config are null.
            val unlockType = first
            val chapterInfo = activity.mBookInfo?.getChapter(i)
            if (isChapterUnlock) {
                BookOperations.instance.trackUnlockShow(
                    "reader_scroll",
                    "ad",
                    activity.mBookInfo?.bookId ?: -1,
                    i,
                    chapterId = chapterInfo?.chapterId
                )
            }
            val placement: String
            val isRelateSplitAd = TextUtils.equals(
                source, "source_split"
            )
            // Split unlocks record their type on the helper and use the in-chapter placement.
            // Chapter unlocks build an action from the chapter's unlock config and use the chapter
            // placement.
            if (isRelateSplitAd) {
                activity.mUnlockAdHelper.setSplitUnlockType(unlockType)
                placement = "reader_inchapter_unlock_reward"
            } else {
                val action = RewardConfigHelper.buildUnlockAction(
                    unlockType, activity.mBookInfo?.bookId,
                    i,
                    chapterInfo?.unlockConf
                )
                activity.mUnlockAdHelper.setUnlockAction(action)
                placement = "reader_chapter_unlock_reward"
            }
            AspectHelper.startWatchProcessTime(
                "reader_page_chapter_unlock",
                "path_ad_speed",
                nodeCount = 1,
                des = mapOf(
                    "location" to "1000122",
                    "scene_name" to placement
                )
            )
            // The fifth argument is true only for chapter unlocks; the placement is also passed to
            // the timing watch above.
            activity.mUnlockAdHelper.showRewardAd(
                activity,
                activity.mBinding.viewReaderLoading,
                RewardAdType.REWARD_AD_CHAPTER_UNLOCK,
                activity.mBinding.viewReaderLoading,
                !isRelateSplitAd,
                placement
            )
        }
    }

    override fun onReaderScrollReset() {
        // Resets the add-to-shelf tips flag that scrolling sets.
        activity.mShownAddToSheltTips = false
    }

    override fun onUnlockCheck(
        source: String,
        item: String,
        first: String,
        integer: Int?,
        i: Int,
        conf: RBookChapterCreativeConf?
    ) {
        // Mirrors the cpp shortcut in onRcoinNotEnough, but also logs a "cpp_chapter_end" show
        // using the price, or 0 when it is null.
        if (TextUtils.equals("source_chapter_end", source)
            && AbTestManager.isCppChapterEnd()
        ) {
            BookOperations.instance.trackUnlockShow(
                "reader_scroll",
                "cpp_chapter_end",
                activity.mBookInfo?.bookId ?: -1,
                i,
                integer ?: 0
            )
            activity.mRewardScenesSource = source
            activity.mUnlockChapterIndex = i
            activity.reloadChapter(false)
            return
        }
        // The toast shows the current chapter, while UnlockCheckCallback keeps i and the other
        // arguments. The chapter that gets unlocked can therefore differ from the one shown.
        activity.mReaderToastView.showUnlockCheck(
            activity,
            source,
            activity.mBookInfo?.bookId ?: -1,
            activity.mCurrentChapterId,
            integer ?: 0,
            "reader_scroll",
            UnlockCheckCallback(
                this,
                item, first, integer, i, conf
            )
        )
    }

    override fun onCreativeConfShow(conf: RBookChapterCreativeConf?) {
        // Only configs of type "h5_page" are shown; a null conf or any other type is ignored.
        conf?.let {
            if (it.type == "h5_page") {
                activity.reloadChapterConf(it)
            }
        }
    }

    override fun onOpenChapterComment(fromStatus: Boolean) {
        // Uses the same 1-based lookup as the comment clicks, but opens the comment screen without
        // auto-showing the input dialog.
        val currentChapters = activity.mBookInfo?.chapters ?: emptyList()
        if (currentChapters.size >= activity.mCurrentShowChapterId && activity.mCurrentShowChapterId > 0) {
            val chapterInfo = currentChapters[activity.mCurrentShowChapterId - 1]
            val bundle = Bundle()
            bundle.putInt("book_id", activity.mBookInfo?.bookId ?: -1)
            bundle.putString("chapter_id", chapterInfo.chapterId)
            bundle.putInt("chapter_index", activity.mCurrentShowChapterId)
            bundle.putString("comment_source", "chapter_end_comment")
            PageNavigator.startActivityOfClass(activity, bundle, NPCommentActivity::class.java)
        }
    }

    override fun onRequestChapterContent(source: Int, isUnlockCheck: Boolean) {
        // Forwards the request; the presenter gets a null book id and chapters when no book is
        // loaded.
        activity.mReaderPresenter2?.loadChapterContent(
            activity.mBookInfo?.bookId, source, activity.mBookInfo?.chapters, isUnlockCheck
        )
    }

    override fun onRedeemClick(source: String) {
        // The ad-free card source opens a dialog kept in mChapterEndRedeemDialog, which the
        // activity can dismiss later. Every other source shows the redeem toast for the current
        // chapter.
        if (TextUtils.equals(
                source,
                "chapter_end_ad_free_card_redeem"
            )
        ) {
            activity.mChapterEndRedeemDialog = NPReaderChapterEndRedeemDialog.newInstance(
                RedeemResultCallback(activity)
            )
            activity.mChapterEndRedeemDialog?.show(
                activity.supportFragmentManager,
                "NPReaderChapterEndRedeemDialog"
            )
        } else {
            activity.mReaderToastView.showRedeem(
                activity,
                source,
                activity.mBookInfo?.bookId ?: -1,
                activity.mCurrentChapterId
            )
        }
    }

    /**
     * Runs on every page step during scrolling. It updates title and progress UI, caches page
     * counts, hides or restores bars around ad pages, and logs position. Only then does it store
     * the new page and chapter. Tracking and chapter release read the old fields, so the stores
     * stay at the end.
     */
    override fun onReaderPageScroll(
        lastCategoryId: Int,
        chapterId: Int,
        chapterIndex: Int,
        chapterPageIndex: Int,
        chapterChangeType: Int,
        hasNextChapter: Boolean,
        chapterPageSize: Int,
        openNewPage: Boolean,
        pageItem: CategoryPresenter?,
        fromStatus: Boolean
    ) {
        val pageIndex = pageItem?.pageIndex
        val pageType = pageItem?.pageType
        AppLogger.log(
            "N_READER_TITLE",
            "onReaderPageScroll isShowTopTitle=$fromStatus chapterId: $chapterId, $chapterIndex / $chapterPageIndex, pageIndex: $pageIndex, pageType: $pageType"
        )
        activity.updateTopTitle(chapterIndex, chapterPageIndex, chapterId, true, fromStatus)
        activity.mBinding.readerView.updateProgress()
        activity.mBinding.progressView.refresh()
        activity.mBinding.readerView.dismissPopups()
        activity.mBinding.readerView.showChapterTitle(
            pageItem?.showTitle ?: false
        )
        // Page counts are cached only when positive, unlike the idle handler, which stores any
        // size.
        if (chapterPageSize > 0) {
            val key = chapterIndex
            val value = chapterPageSize
            activity.mSizeCache.put(key, value)
        }
        if (activity.mBinding.readerView.isVerticalScroll()) {
            // In vertical mode the text-buy marker updates only when chapterIndex differs from the
            // stored page index. In paged mode a page show is recorded only when there is no next
            // chapter.
            if (activity.mCurrentChapterPageIndex != chapterIndex) {
                activity.markTextBuy(chapterId, pageItem)
            }
        } else if (!hasNextChapter) {
            activity.mReadProgressRecorder.onPageShow(
                chapterId, chapterIndex,
                chapterPageSize, pageItem?.pageHeight ?: 0
            )
        }
        // An ad page first records whether the top and bottom bars were visible, then hides both.
        // The first non-ad page after it restores only the bars that were visible. mHasAdTips
        // makes that restore run once.
        if (pageItem != null && pageItem.isAdPage) {
            activity.mHasAdTips = true
            activity.mFromStatus = activity.mBinding.layoutTopBar.root.visibility == View.VISIBLE
            activity.mFromRead = activity.mBinding.viewBottomBar.visibility == View.VISIBLE
            activity.mBinding.layoutTopBar.root.visibility = activity.mTopBarHiddenVisibility
            activity.mBinding.viewBottomBar.visibility = View.GONE
        } else if (activity.mHasAdTips) {
            activity.mHasAdTips = false
            if (activity.mFromStatus) {
                activity.mBinding.layoutTopBar.root.visibility = View.VISIBLE
            }
            if (activity.mFromRead) {
                activity.mBinding.viewBottomBar.visibility = View.VISIBLE
            }
        }
        // Tracking receives the stored (previous) chapter and page plus the new chapterIndex, so
        // it can compare the two positions.
        activity.mReaderPresenter2?.trackReadPosition(
            activity.mBookInfo?.bookId ?: -1,
            activity.mCurrentChapterId,
            activity.mCurrentChapterPageIndex,
            chapterIndex,
            activity.mChapterChangeType,
            activity.mBookInfo?.chapters
        )
        // Page idle is recorded only when the page or chapter differs from the stored values.
        if (chapterIndex != activity.mCurrentChapterPageIndex || activity.mCurrentChapterId != chapterId) {
            activity.mReadProgressRecorder.onPageIdle(
                chapterIndex, chapterId, chapterPageSize, chapterPageIndex
            )
        }
        // chapterIndex is stored as the current page index and chapterPageIndex as the total
        // pages, matching the checks above.
        activity.mCurrentChapterPageIndex = chapterIndex
        activity.mCurrentTotalPageNum = chapterPageIndex
        // The old chapter's cache is released and the switch reported before mCurrentChapterId
        // takes the new id.
        if (activity.mCurrentChapterId != chapterId) {
            BookCacheManager.instance
                .releaseChapter(activity.mCurrentChapterId)
            activity.onChapterSwitched(chapterId)
        }
        activity.mCurrentChapterId = chapterId
        activity.mChapterChangeType = chapterChangeType
    }

    override fun onMenuToggle() {
        activity.toggleMenuView()
        // After toggling, the tips flag follows whether the settings menu is now visible.
        activity.mShownAddToSheltTips =
            activity.mBinding.settingsMainView.visibility == View.VISIBLE
        activity.mBinding.readerView.dismissPopups()
    }

    override fun onReloadChapter(chapterId: Int, fromStatus: Boolean) {
        // Loading shows before the retry so the reader stays covered until content returns.
        activity.mBinding.viewReaderLoading.showLoading()
        activity.mReaderPresenter2?.retryChapter(
            activity.mBookInfo?.bookId, activity.mBookInfo?.chapters, chapterId, fromStatus
        )
    }

    /**
     * Runs when a chapter becomes current. It updates the menu's lock state and may open the menu
     * once. It refreshes chapter videos, and preloads unlock ads when the chapter differs from the
     * stored one. It also reports reading and may show a creative config.
     */
    override fun onChapterChange(chapterIndex: Int) {
        AppLogger.log(
            "NP_CHAPTER_CHANGE", "last chapter: ${activity.mCurrentChapterId}, current chapter:${chapterIndex}"
        )
        val topMenuView = activity.mBinding.settingsMainView
        topMenuView.updateChapterState(
            activity.checkStatusChapter(chapterIndex), activity.mBookInfo?.lockedChapterCount ?: 0
        )
        // The menu opens automatically at most once: only if it was shown before, is hidden now,
        // the chapter passes the status check and mAutoShowMenu is still false.
        if (activity.mShownMenuViewOnce && !activity.mAutoShowMenu && activity.checkStatusChapter(
                chapterIndex
            ) && activity.mBinding.settingsMainView.visibility == View.GONE
        ) {
            activity.mAutoShowMenu = true
            activity.toggleMenuView()
        }
        if (ChapterVideoHelper.isEnabled(activity.mBookInfo?.bookId)) {
            activity.mCatalogVideoWrapper.update(activity.mBookInfo, chapterIndex)
            // Videos are requested only when the wrapper holds at least one entry for this
            // chapter. The shown mark and the entry update run whenever the feature is on.
            if (activity.mCatalogVideoWrapper.videoList.size > 0) {
                activity.mReaderPresenter2?.loadChapterVideos(
                    activity.mBookInfo?.bookId ?: 0,
                    activity.mCatalogVideoWrapper.videoList, chapterIndex
                )
            }
            ChapterVideoHelper.markShown(
                activity.mBookInfo
            )
            activity.mBinding.settingsMainView.updateVideoEntry(activity.mCatalogVideoWrapper.entryInfo)
        }
        activity.onChapterShown(chapterIndex)
        // Ad preparation runs only when the chapter differs from mCurrentChapterId, and resets the
        // end-scroll counter.
        if (chapterIndex != activity.mCurrentChapterId) {
            activity.mScrollCountOnEnd = 0
            val currentChapterInfo =
                activity.mBookInfo?.getChapter(chapterIndex)
            val nextChapterInfo =
                activity.mBookInfo?.getChapter(chapterIndex + 1)
            if (ChapterVideoHelper.isEnabled(
                    activity.mBookInfo?.bookId
                )
            ) {
                // mIsAfterShowAdTips is true only for a found chapter with adType 1, and it is
                // updated only while chapter videos are enabled.
                activity.mIsAfterShowAdTips = currentChapterInfo != null && currentChapterInfo.adType == 1
            }
            if (currentChapterInfo != null) {
                // The split unlock type is always set, with an empty string when missing, so an
                // older chapter's type is overwritten.
                activity.mUnlockAdHelper.setSplitUnlockType(
                    currentChapterInfo.splitAdConf?.unlockConf?.unlockType ?: ""
                )
                // The nested checks preload a rewarded ad only when split ad info exists and the
                // split unlock type is "reward" or "pop"; any other type preloads nothing.
                if (currentChapterInfo.splitAdConf?.adInfo != null) {
                    if (!TextUtils.equals("reward", currentChapterInfo.splitAdConf?.unlockConf?.unlockType)) {
                        if (TextUtils.equals("pop", currentChapterInfo.splitAdConf?.unlockConf?.unlockType)) {
                            activity.mUnlockAdHelper.preloadRewardAd(
                                activity,
                                RewardAdType.REWARD_AD_CHAPTER_UNLOCK,
                                false,
                                false
                            )
                        }
                    } else {
                        activity.mUnlockAdHelper.preloadRewardAd(
                            activity,
                            RewardAdType.REWARD_AD_CHAPTER_UNLOCK,
                            false,
                            false
                        )
                    }
                }
            }
            // If the next chapter is locked, its unlock type is set as the helper's action and an
            // ad is preloaded, so it is ready when the reader reaches the lock.
            if (nextChapterInfo != null && nextChapterInfo.isLocked) {
                activity.mUnlockAdHelper.setUnlockAction(
                    nextChapterInfo.unlockConf?.unlockType ?: ""
                )
                activity.mUnlockAdHelper.preloadRewardAd(
                    activity,
                    RewardAdType.REWARD_AD_CHAPTER_UNLOCK,
                    false
                )
            }
        }
        // Reading is reported only for chapters at or past mCurrentShowChapterId. Indexes 0 and 1
        // never auto-show a creative config, nor does any chapter while mNeedShowPop is set.
        if (chapterIndex >= activity.mCurrentShowChapterId) {
            activity.mBookInfo?.getChapter(chapterIndex)?.let {
                activity.mReaderPresenter2?.reportChapterRead(
                    it.chapterId, activity.mBookInfo?.bookId ?: -1
                )
                if (chapterIndex > 1 && !activity.mNeedShowPop) {
                    it.creativeConf?.let { data ->
                        activity.reloadChapterConf(
                            data,
                            false,
                            autoShow = true
                        )
                    }
                }
            }
        }
        // The select flag is cleared and the last changed index stored after every change,
        // whichever branches ran.
        activity.mIsSelectChapter = false
        activity.mLastChangedChapterIndex = chapterIndex
    }

    override fun onOpenReadChallenge() {
        // Opens the read challenge screen with source "reader".
        NPReadChallengeActivity.start(
            activity,
            true,
            "reader"
        )
    }

}
