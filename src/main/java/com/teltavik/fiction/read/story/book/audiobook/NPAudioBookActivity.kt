/*
 * Runs the audiobook player screen for one book. It reads the book id, source, rec id and an
 * optional start chapter from the intent, registers a listener with AudioBookManager2 and asks
 * NAudioBookViewModel for the book's details. When the details arrive, it picks the starting
 * chapter and position from one of three places: the intent, the stored play record or the
 * player's current state. It then either hands that choice to the manager or copies the manager's
 * state when opened from "float" or "noti". Player callbacks update the chapter list, title,
 * buttons, progress and play icon, and locked chapters lead to a confirm or buy-coins dialog.
 * chapterNumber, chapterPosition and chapterFromIntent are shared by all these paths.
 */
package com.teltavik.fiction.read.story.book.audiobook

import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.PlayerModels.PlayState
import app.discover.adapter.PlaybackListener
import app.discover.adapter.PlaybackState as AudioBookManager2
import app.discover.adapter.PlayerModels.PlaySpeed as SpeedMode
import app.discover.adapter.BaseLoadingActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.AppEventBus as Bus
import app.discover.adapter.DateUtils2
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEvent
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.common.utils.LottieHelper
import feature.taskcenter.RecTuManager
import app.discover.adapter.JoyLandingState
import app.discover.adapter.RCoinManager
import app.discover.adapter.PurchaseCouponManager
import com.teltavik.fiction.read.story.book.sku.view.NPSkuViewDialog
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPJoyUnlockLimitDialog
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import app.discover.adapter.PageChangeListener
import com.teltavik.fiction.read.story.book.databinding.ActivityAudioBookBinding
import app.discover.adapter.ImageLoader
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.discover.adapter.AppLogger as Logger
import app.discover.adapter.ScreenEventTracker as Analytics

/**
 * The activity is the single click listener for all player controls, and onClick routes each tap
 * by view id.
 */
class NPAudioBookActivity : BaseLoadingActivity(), View.OnClickListener {
  private fun createBinding(): ActivityAudioBookBinding = ActivityAudioBookBinding.inflate(layoutInflater)

  /**
   * Lazy, so inflation happens on first access, which is the setContentView call in onCreate.
   */
  private val binding: ActivityAudioBookBinding by lazy { createBinding() }

  // The content is the binding's root, set in onCreate.
  override fun getLayoutId(): Int = 0

  /**
   * Stays 0 when the intent has no AUDIO_BOOK_ID. Each player callback compares it with the
   * manager's current book to drop events about other books.
   */
  private var bookId: Int = 0

  private var source: String? = null
  private var recTuId: String? = null

  // 播放状态，默认从第一章开始
  private var chapterNumber: Int = 1
  /**
   * Only written through updateProgress, which keeps it within 0..duration, or from the play
   * record.
   */
  private var chapterPosition: Long = 0L

  // 标记章节号由 Intent 传入
  private var chapterFromIntent = false

  // 为 true 时 onProgress 回调不更新章节与进度
  private var unlocked = false

  /**
   * Comes from the record's isOnShelf or is set on the first add tap, so the add action runs at
   * most once per screen.
   */
  private var addedToLibrary = false

  private var speedPopup: SpeedPopupWindow? = null
  /**
   * Only one dialog is tracked. Each show helper dismisses the previous one before storing the new
   * one.
   */
  private var dialog: DialogFragment? = null

  private var playState = PlayState.IDLE

  // 当前播放速度
  private var speedMode = SpeedMode.NORMAL

  private lateinit var viewModel: NAudioBookViewModel

  /**
   * Because the manager is shared across books, every callback except onError first returns when
   * no book is current or the current book is not bookId.
   */
  private inner class AudioBookPlayerListener : PlaybackListener {
    override fun onPlayStateChanged(newChapterNumber: Int, chapterTitle: String, hasPrev: Boolean, hasNext: Boolean, isVip: Boolean) {
      val currentPlay = AudioBookManager2.currentBook()
      if (currentPlay == null || bookId != currentPlay.bookId) return
      Logger.debug("AudioBookManager", "activity onChapterChange chapterTitle = $chapterTitle, hasPrev = $hasPrev, hasNext = $hasNext")
      chapterNumber = newChapterNumber
      // 更新章节列表中的播放状态
      viewModel.audioBook.value?.chapters?.forEach { chapter ->
        val isNewPlaying = chapter.chapterNum == newChapterNumber
        if (isNewPlaying) {
          // Only the newly playing chapter's unlock state changes: 1 when it is not VIP, 0 when it
          // is. Other chapters keep their status.
          chapter.isUnlocked = if (!isVip) 1 else 0
        }
        chapter.isHadSelected = isNewPlaying
      }
      // Re-binding the mutated chapter list pushes both the selected flags and the changed unlock
      // flag into the drawer view.
      binding.categoryView.bindBook(viewModel.audioBook.value)
      updateTitleAndButtons(chapterTitle, hasPrev, hasNext)
    }

    override fun onTimeUpdate(position: Long, duration: Long) {
      val currentPlay = AudioBookManager2.currentBook()
      if (currentPlay == null || bookId != currentPlay.bookId) return
      // chapterFromIntent stays true until syncPlayRecord hands the intent chapter to the manager.
      // Until then, ticks from a chapter that was already playing cannot overwrite chapterNumber
      // or the seek bar.
      if (chapterFromIntent) return
      if (unlocked) return
      // The chapter is re-read from the manager on each tick, so chapterNumber follows playback
      // even between chapter-change callbacks.
      chapterNumber = AudioBookManager2.currentChapterNumber()
      updateProgress(position, duration)
    }

    override fun onError(errorCode: Int, chapterTitle: String) {
      Logger.error("AudioBookManager", "activity onError errorCode = $errorCode, chapterTitle = $chapterTitle")
    }

    override fun onStatusChanged(state: PlayState) {
      val currentPlay = AudioBookManager2.currentBook()
      if (currentPlay == null || bookId != currentPlay.bookId) return
      Logger.debug("AudioBookManager", "activity onStateChange state = $state")
      playState = state
      updatePlayState(state)
    }

    /**
     * Chooses a dialog by balance. With a balance of 30 and a price of 50, it shows the not-enough
     * dialog and reports "rcoin_insufficient". With a balance of 80, it shows the confirm dialog,
     * passing the manager's play source (or an empty string) as the unlock action.
     */
    override fun onChapterProgress(lockedBookId: Int, chapterNumber: Int, rCoin: Int) {
      val currentPlay = AudioBookManager2.currentBook()
      if (currentPlay == null || bookId != currentPlay.bookId) return
      Logger.debug("AudioBookManager", "activity chapterLock chapterNumber = $chapterNumber, rCoin = $rCoin, 被锁住了")
      val sources = "audio_books_player"
      if (RCoinManager.get().totalBalance < rCoin) {
        showRcoinNotEnough(lockedBookId, chapterNumber, rCoin, sources)
        AudioBookManager2.reportChapterLock("mid", "rcoin_insufficient")
      } else {
        showRcoinConfirm(lockedBookId, chapterNumber, rCoin, AudioBookManager2.playSource() ?: "")
        AudioBookManager2.reportChapterLock("mid", "need_confirm")
      }
    }

  }

  private val playerListener: PlaybackListener by lazy { AudioBookPlayerListener() }

  companion object {
    /**
     * A null context does nothing. A null chapterId leaves CHAPTER_ID out, which onCreate reads as
     * 0, meaning no start chapter. Assigning flags replaces any others with NEW_TASK, which lets
     * non-activity contexts start the screen.
     */
    fun start(context: Context?, bookId: Int, source: String? = null, recTuId: String? = null, chapterId: Int? = null) {
      context?.startActivity(Intent(context, NPAudioBookActivity::class.java).apply {
        putExtra("AUDIO_BOOK_ID", bookId)
        source?.also { putExtra("SOURCE", it) }
        recTuId?.also { putExtra("REC_TU_ID", it) }
        chapterId?.also { putExtra("CHAPTER_ID", it) }
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      })
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val bar = ImmersionBar.with(this)
    bar.statusBarDarkFont(false)
    bar.init()
    // 初始化 ViewModel 和数据
    viewModel = ViewModelProvider(this).get(NAudioBookViewModel::class.java)
    bookId = intent.getIntExtra("AUDIO_BOOK_ID", 0)
    val startChapterId = intent.getIntExtra("CHAPTER_ID", 0)
    // Only positive ids count. For example, CHAPTER_ID 5 sets chapterNumber to 5 and marks it, so
    // neither the play record nor progress ticks replace it.
    if (startChapterId > 0) {
      chapterNumber = startChapterId
      chapterFromIntent = true
    }
    source = intent.getStringExtra("SOURCE")
    recTuId = intent.getStringExtra("REC_TU_ID")

    // 注册播放回调
    AudioBookManager2.addListener(playerListener)
    // Sizes the placeholder view to the real status bar height, since ImmersionBar draws content
    // under the status bar.
    binding.statusBar.layoutParams?.height = ImmersionBar.getStatusBarHeight(this)
    observeViewModel()

    // The screen may open while this book is already playing, so the first icon state comes from
    // the manager rather than defaulting to idle.
    playState = AudioBookManager2.currentState()
    updatePlayState(playState)
    val audioBook = AudioBookManager2.currentBook()
    val playingBookId = audioBook?.bookId ?: 0
    // The speed carries over only when the manager is already on this book. If book 12 plays at a
    // faster speed, opening book 12 shows that speed, while opening book 7 shows NORMAL.
    speedMode = if (playingBookId > 0 && bookId == playingBookId) AudioBookManager2.currentSpeed() else SpeedMode.NORMAL
    binding.tvSpeed.text = speedMode.text

    // 绑定点击事件
    binding.ivRcoins.setOnClickListener(this)
    binding.ivChapterList.setOnClickListener(this)
    binding.tvSpeed.setOnClickListener(this)
    binding.ivBack.setOnClickListener(this)
    binding.ivPrev.setOnClickListener(this)
    binding.ivPlay.setOnClickListener(this)
    binding.ivNext.setOnClickListener(this)
    binding.layoutAutoUnlock.setOnClickListener(this)
    binding.lottieAddLib.setOnClickListener(this)
    binding.switchAutoUnlock.isChecked = PurchaseCouponManager.getInstance().isAudioChapterAutoUnlocked

    // 进度条拖动
    binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      // True only between touch start and stop, so progress set by updateProgress does not seek.
      // During a drag, every progress change sends a seek and logs an event.
      private var isUserSeeking = false
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (isUserSeeking) {
          AudioBookManager2.seekTo(progress)
          trackEvent("click", "progress_bar")
        }
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isUserSeeking = true
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isUserSeeking = false
      }
    })
    // 拦截章节列表上的点击，避免穿透
    binding.categoryView.setOnClickListener { ignoreClick(it) }
    binding.categoryView.setCategoryActionCallback(object : PageChangeListener {
      override fun onPageChanged(categoryId: Int, chapterNum: Int, isVip: Boolean) {
        binding.drawerLayout.closeDrawers()
        // Only the chapter reaches the player, as its place in the book's list. categoryId and
        // isVip are ignored.
        val chapterPosition = viewModel.audioBook.value?.chapters?.indexOfFirst { it.chapterNum == chapterNum } ?: -1
        // The chapter's list index is the playChapter argument. For example, if chapterNum 3 sits
        // at index 2, playChapter gets 2. indexOfFirst gives -1 when the number is absent or the
        // list is null.
        AudioBookManager2.playChapter(chapterPosition, "player_list_click")
      }
    })
    // The result is delivered through the observers registered above in observeViewModel.
    viewModel.queryAudioBookDetail(bookId)
    trackEvent("show")
    RecTuManager.getInstance().trackBookEvent(
      recTuId ?: "",
      bookId.toString(),
      "audio_book_player",
      "enter_read"
    )
  }

  /**
   * The audioBook observer decides the starting chapter and position and starts the player
   * hand-off. The other observers handle the add tip, the loading spinner, load errors, and login
   * or Joy unlock events.
   */
  private fun observeViewModel() {
    viewModel.audioBook.observe(this) { audioBook ->
      audioBook?.let {
        RecTuManager.getInstance().trackBookEvent(
          recTuId ?: "",
          it.bookId.toString(),
          "audio_book_player",
          "start_read"
        )

        binding.tvBookTitle.text = it.bookName
        it.bookCoverUrl?.let { cover ->
          ImageLoader.with(this).load(cover)
            .placeholder(R.drawable.default_cover)
            .error(R.drawable.default_cover)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.ivCover)
          ImageLoader.with(this).load(cover)
            .centerCrop()
            .apply(
              RequestOptions
                .bitmapTransform(
                  RoundedCornersTransformation(50,20)
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.ivBg)
        }
        // The record is read directly from the view model rather than observed, so it is taken as
        // whatever the view model holds when audioBook emits.
        val record = viewModel.audioBookRecord
        val currentPlayChapter = chapterNumber
        val isStart = AudioBookManager2.isStarted()
        Logger.debug("AudioBookManager", "订阅 viewModel.audioBookRecord: $record  curPlayChapterNumber=$currentPlayChapter  NPAudioBookManager.isStarted()=$isStart")
        // The record's chapter and progress replace the current values only when
        // shouldStartPlayback agrees. The shelf state is applied either way.
        record?.also {
          // 需要时使用播放记录中的章节与进度
          if (shouldStartPlayback()) {
            chapterNumber = it.lastPlayChapter
            chapterPosition = it.lastPlayProgress
          }
          addedToLibrary = it.isOnShelf
          if (addedToLibrary) {
            binding.lottieAddLib.setImageResource(R.drawable.ic_in_library)
          } else {
            binding.lottieAddLib.setImageResource(R.drawable.ic_add_library)
          }
        } ?: kotlin.run {
          if (shouldStartPlayback()) {
            chapterNumber = 1
            chapterPosition = 0L
          }
          addedToLibrary = false
        }

        // 由 Intent 传入的章节号不超过章节总数
        if (chapterFromIntent && chapterNumber > (it.chapters?.size ?: 0)) {
          chapterNumber = it.chapters?.size ?: 0
        }
        // Duration is 0 when there is no record. A position of 0 still passes the 0..0 check,
        // while any later position is rejected.
        updateProgress(chapterPosition, viewModel.audioBookRecord?.duration ?: 0L)

        // 初次初始化章节列表
        if (!it.chapters.isNullOrEmpty()) {
          binding.categoryView.bindBook(it)
          // From the floating or notification entry, the manager already holds the session, so the
          // UI copies from it. Otherwise the activity pushes its own chapter, speed and record to
          // the manager.
          if (isLaunchedFromNotification()) {
            // 通知栏/浮窗入口：从播放管理器同步状态
            refreshPlayerState()
            AudioBookManager2.setRecTuId(recTuId)
          } else {
            refreshChapterList()
            AudioBookManager2.setSpeed(speedMode)
            syncPlayRecord(needSync = true)
          }
        }
      }
    }
    viewModel.libraryAdded.observe(this) {
      SnackbarHelper.showTip(
        binding.lottieAddLib,
        getString(R.string.library_tip),
        DimenUtils.dp2px(5f),
        true,
        false,
        "",
        null
      )
    }
    viewModel.loadResult.observe(this) { show ->
      if (show) showLoading("") else hideLoading()
    }
    viewModel.errorLiveData.observe(this) {
      Logger.error("AudioBookManager", "error ${it.message}")
      SnackbarHelper.showToast(this, getString(R.string.load_failed))
    }

    // 监听登录与 Joy 解锁事件
    val loginDisposable = Bus.toObservable().ofType(AppEvent::class.java).subscribe {
      if (it == AppEvent.LOGIN) {
        viewModel.queryAudioBookDetail(bookId)
      } else if (it == AppEvent.JOY_LANDING_AUDIO_UNLOCK) {
        // 音频 Joy 解锁
        val reader = JoyLandingState.INSTANCE
        val detail = reader.landingDetail
        // Is 0 when there is no landing detail. In that case only the limit dialog can appear,
        // when shouldShowUnlockPop is true.
        val neededJoyCount = detail?.unlockRewardPerChapter ?: 0
        if (reader.shouldShowUnlockPop()) {
          NPJoyUnlockLimitDialog.companion.show(
            supportFragmentManager,
            "rcoins",
            bookId,
            chapterNumber,
            reader.pendingReward
          )
        } else if (neededJoyCount > 0) {
          reader.showUnlockSuccess(
            this,
            binding.joyAnchor,
            neededJoyCount,
            "rcoins",
            bookId,
            chapterNumber,
            reader.pendingReward
          )
        }
      }
    }
    DisposableUtils.bindLifecycle(loginDisposable, this)
  }

  /**
   * STARTED shows the playing animation and the pause icon, INITIALIZED shows the loading
   * animation in place of the play button, IDLE and PREPARED change nothing, and every other state
   * stops both animations and shows the play icon.
   */
  private fun updatePlayState(e: PlayState) {
    when (e) {
      PlayState.IDLE -> {}
      PlayState.PREPARED -> {
      }
      PlayState.STARTED -> {
        // 播放中
        binding.lottieAudio.visibility = View.VISIBLE
        LottieHelper.playAsset(binding.lottieAudio, "lottie/audio_play", true)
        binding.ivPlay.setImageResource(R.drawable.ic_pause)
        binding.ivPlay.visibility = View.VISIBLE
        binding.lottieLoading.cancelAnimation()
        binding.lottieLoading.visibility = View.GONE
      }
      PlayState.INITIALIZED -> {
        // Without this guard, repeated INITIALIZED events would restart the loading animation each
        // time.
        if (!binding.lottieLoading.isAnimating) {
          LottieHelper.playAsset(binding.lottieLoading, "lottie/audio_loading", true)
          binding.lottieLoading.visibility = View.VISIBLE
          binding.ivPlay.visibility = View.INVISIBLE
        }
      }
      else -> {
        // 暂停或其他状态
        binding.lottieAudio.cancelAnimation()
        binding.lottieAudio.visibility = View.GONE
        binding.ivPlay.setImageResource(R.drawable.ic_play)
        binding.ivPlay.visibility = View.VISIBLE
        binding.lottieLoading.cancelAnimation()
        binding.lottieLoading.visibility = View.GONE
      }
    }
  }

  override fun onClick(view: View?) {
    // Taps on a view within 500 ms of the previous accepted tap are ignored.
    if (ClickUtils.isFastClick(500L, view)) return
    when (view?.id) {
      R.id.layout_auto_unlock -> {
        toggleAutoUnlock()
      }

      R.id.iv_back -> { // 返回
        finish()
      }

      R.id.iv_rcoins -> { // 购买 rcoins
        // A price of 0 opens the purchase dialog without tying it to a locked chapter's cost.
        showSkuDialog(bookId, chapterNumber, 0, "audio_books_player")
        trackEvent("click", "rcoins")
      }

      R.id.iv_play -> { // 播放暂停切换
        togglePlayback()
        trackEvent("click", "playing")
      }

      R.id.iv_next -> { // 下一章
        playNextChapter()
        trackEvent("click", "next_chapter")
      }

      R.id.iv_prev -> { // 上一章
        playPreviousChapter()
        trackEvent("click", "previous_chapter")
      }

      R.id.iv_chapter_list -> { // 章节列表
        binding.drawerLayout.openDrawer(Gravity.START)
        trackEvent("click", "chapter_list")
      }

      R.id.lottie_add_lib -> { // 收藏
        // The flag is set right away without waiting for addToLibrary's result. The tip appears
        // only when libraryAdded emits.
        if (!addedToLibrary) {
          // 只能添加一次
          LottieHelper.playAsset(binding.lottieAddLib, "lottie/addlib/ic_add_lib.json", false)
          // 加入书架
          viewModel.addToLibrary()
          addedToLibrary = true

          trackEvent("click", "add_to_library")
          RecTuManager.getInstance().trackBookEvent(
            recTuId ?: "",
            viewModel.audioBook.value?.bookId?.toString() ?: "null",
            "audio_book_player",
            "add_to_library"
          )
        }
      }

      R.id.tv_speed -> { // 播放速度
        // The popup is built once with the speed at that moment. Later picks reach the activity,
        // manager and label through the lambda.
        if (speedPopup == null) {
          // 只有首次点击时，需要初始化pop窗口
          speedPopup =
            SpeedPopupWindow(view, speedMode) {
              // 更改播放速度之后，切换文字
              speedMode = it
              AudioBookManager2.setSpeed(speedMode)
              binding.tvSpeed.text = it.text
            }
        }
        speedPopup?.show()
        trackEvent("click", "speed")
      }
    }
  }

  // 直接播放下一章
  private fun playNextChapter() {
    // Saving first, when the manager asks for it, passes the current chapter and position to the
    // manager before it switches chapters.
    if (AudioBookManager2.shouldSaveRecord()) syncPlayRecord()
    AudioBookManager2.playNext("player_click")
  }

  // 播放上一章
  private fun playPreviousChapter() {
    if (AudioBookManager2.shouldSaveRecord()) syncPlayRecord()
    AudioBookManager2.playPrevious("player_click")
  }

  /**
   * Out-of-range values are dropped, for example a position of 5000 with a duration of 3000, or
   * any negative position. The seek bar's max uses the same unit, so seekTo receives positions in
   * that unit.
   */
  private fun updateProgress(position: Long, duration: Long) {
    if (position !in 0..duration) return // 无效的进度不更新
    this.chapterPosition = position
    binding.tvPosition.text = DateUtils2.INSTANCE.formatDuration(position)
    binding.tvDuration.text = DateUtils2.INSTANCE.formatDuration(duration)
    binding.seekBar.max = duration.toInt()
    binding.seekBar.progress = position.toInt()
  }

  /**
   * 是否使用播放记录中的章节与进度
   */
  private fun shouldStartPlayback(): Boolean {
    // 章节号由 Intent 传入时不使用播放记录
    if (chapterFromIntent) return false
    // Returning true means the record's chapter and position should be used. If another book is
    // playing, the record wins. Otherwise, if playback has started and chapterNumber is at or past
    // the record's chapter (1 without a record), the current chapter is kept. For example,
    // chapterNumber 2 against a record at chapter 4 returns true.
    val currentPlay = AudioBookManager2.currentBook()
    // 当前播放书籍 ≠ 打开的书籍
    if (currentPlay != null && bookId != currentPlay.bookId) return true
    // 已在播放且章节号不落后于记录
    if (AudioBookManager2.isStarted() && chapterNumber >= (viewModel.audioBookRecord?.lastPlayChapter ?: 1)) return false
    return true
  }

  /**
   * 是否从通知栏/浮动入口打开
   */
  private fun isLaunchedFromNotification(): Boolean = source == "float" || source == "noti"

  // 更新播放记录并交给播放管理器
  private fun syncPlayRecord(needSync: Boolean = true) {
    // Does nothing until the book details have loaded.
    val audioBook = viewModel.audioBook.value ?: return
    // Reuses the stored record or builds one from the book, then overwrites the chapter and
    // position. The start time is set only when it is not yet positive.
    val record = (viewModel.audioBookRecord ?: audioBook.toRecord()).also {
      it.lastPlayChapter = chapterNumber
      it.lastPlayProgress = chapterPosition
      if (it.startRecordTime <= 0L) it.startRecordTime = System.currentTimeMillis()
    }
    Logger.debug("AudioBookManager", "curPlayChapterNumber: $chapterNumber, curPlayChapterPosition: $chapterPosition")
    Logger.debug("AudioBookManager", "viewModel.audioBookRecord: ${viewModel.audioBookRecord}")
    Logger.debug("AudioBookManager", "bookRecord: $record")
    AudioBookManager2.setPlayRecord(audioBook, record, needSync, recTuId, chapterFromIntent)
    // Clearing the flag lets onTimeUpdate resume updating chapterNumber and the seek bar.
    chapterFromIntent = false
  }

  /**
   * 通用埋点
   */
  private fun trackEvent(action: String, clickRecord: String = "") {
    // Every event carries the book and current chapter. Click events also add the clicked control,
    // the speed label and the auto-unlock state.
    val params =
      mutableMapOf<String, Any?>(
        "action" to action,
        "audio_book_id" to bookId,
        "audio_chapter_id" to chapterNumber
      ).also {
        if (action == "click") {
          it["click_record"] = clickRecord
          it["number"] = speedMode.text
          it["unlock_status"] = if (PurchaseCouponManager.getInstance().isAudioChapterAutoUnlocked) "on" else "off"
        }
      }
    Analytics.logEvent("playing_page", params)
  }

  /**
   * Handed to the confirm dialog. The chapter is unlocked only when the result is true, and a
   * false result does nothing.
   */
  private class UnlockCallback(
    private val bookId: Int,
    private val chapterId: Int,
    private val rCoin: Int,
    private val action: String
  ): Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
      if (confirmed) {
        AudioBookManager2.unlockChapter(bookId, chapterId, rCoin, action)
      }
    }
  }

  private fun ignoreClick(view: View?) {}

  /**
   * Passed to the purchase dialog when the screen does not need the purchase result.
   */
  private object EmptySkuCallback : Function2<Boolean, NPPurchaseSkuRCoins?, Unit> {
    override fun invoke(p1: Boolean, p2: NPPurchaseSkuRCoins?) {}
  }

  private fun showSkuDialog(bookId: Int, chapterNumber: Int, rCoin: Int, source: String) {
    // The state-loss variant avoids the exception a normal dismiss throws after the activity's
    // state has been saved.
    dialog?.dismissAllowingStateLoss()
    dialog = NPSkuViewDialog.show(this, source, bookId, chapterNumber, rCoin, false, EmptySkuCallback, null, false)
  }

  private fun showRcoinConfirm(bookId: Int, chapterId: Int, rcoin: Int, action: String) {
    dialog?.dismissAllowingStateLoss()
    dialog = NPAudioConfirmDialog.show(this, "audio_play", "TYPE_RCOIN_CONFIRM", bookId, chapterId, rcoin, UnlockCallback(bookId, chapterId, rcoin, action))
  }

  private fun showRcoinNotEnough(bookId: Int, chapterId: Int, rcoin: Int, action: String) {
    dialog?.dismissAllowingStateLoss()
    // Confirming here opens the purchase dialog with the same book, chapter and price, so the user
    // can buy enough coins.
    dialog = NPAudioConfirmDialog.show(this, "audio_play", "TYPE_RCOIN_NOT_ENOUGH", bookId, chapterId, rcoin, object: Function1<Boolean, Unit> {
      override fun invoke(p1: Boolean) {
        if (p1) {
          showSkuDialog(bookId, chapterId, rcoin, action)
        }
      }
    })
  }

  private fun updateTitleAndButtons(title: String, hasPrev: Boolean, hasNext: Boolean) {
    // 章节标题仅在变化时更新
    if (title != binding.tvChapterTitle.text?.toString()) {
      binding.tvChapterTitle.text = title
    }

    // 上一章按钮状态
    if (hasPrev) {
      binding.ivPrev.setImageResource(R.drawable.ic_prev_enabled)
      // The button is enabled or disabled through isClickable, so it never reaches onClick when
      // there is no previous chapter.
      binding.ivPrev.isClickable = true
    } else {
      binding.ivPrev.setImageResource(R.drawable.ic_prev_disabled)
      binding.ivPrev.isClickable = false
    }

    // 下一章按钮状态
    if (hasNext) {
      binding.ivNext.setImageResource(R.drawable.ic_next_enabled)
      binding.ivNext.isClickable = true
    } else {
      binding.ivNext.setImageResource(R.drawable.ic_next_disabled)
      binding.ivNext.isClickable = false
    }
  }

  /**
   * Only the selected flags change here. Unlock flags are left as they are, unlike in
   * onPlayStateChanged.
   */
  private fun refreshChapterList() {
    // 更新章节列表中的播放状态
    viewModel.audioBook.value?.chapters?.forEach { chapter ->
      chapter.isHadSelected = chapter.chapterNum == chapterNumber
    }
    binding.categoryView.selectChapter(chapterNumber)
  }

  /**
   * Copies the chapter, title, button states and progress from the manager. This is used when the
   * manager already owns the session.
   */
  private fun refreshPlayerState() {
    // 同步当前章节
    chapterNumber = AudioBookManager2.currentChapterNumber()
    // 更新章节列表中的播放状态
    refreshChapterList()
    // 更新标题和上下章按钮
    updateTitleAndButtons(
      title = AudioBookManager2.currentChapterTitle(),
      hasPrev = AudioBookManager2.hasPrevious(),
      hasNext = AudioBookManager2.hasNext()
    )
    updateProgress(AudioBookManager2.currentPosition(), AudioBookManager2.currentDuration())
  }

  override fun onDestroy() {
    super.onDestroy()
    // The manager is told the page is closing, and then the listener is removed so the finished
    // activity receives no more player callbacks.
    AudioBookManager2.onPlayerClosed(recTuId)

    // unregister Bus
    Bus.unregister(this)
    AudioBookManager2.removeListener(playerListener)
  }

  override fun onPause() {
    super.onPause()
    // The manager is notified each time the page leaves the foreground.
    AudioBookManager2.onPlayerPagePause("onPause")
  }

  private fun toggleAutoUnlock() {
    // Turning auto-unlock off is immediate. Turning it on needs confirmation, and that dialog is
    // not stored in dialog. The click is tracked whether the user confirms or cancels.
    if (PurchaseCouponManager.getInstance().isAudioChapterAutoUnlocked) {
      binding.switchAutoUnlock.isChecked = false
      binding.tvAutoUnlock.text = "Auto-unlock off"
      PurchaseCouponManager.getInstance().setAudioChapterAutoUnlocked(false)
      trackEvent("click", "auto_unlock")
    } else {
      NPAudioConfirmDialog.show(
        this,
        "audio_play",
        "TYPE_ENABLE_AUTO_UNLOCK",
        viewModel.audioBook.value?.bookId ?: 0,
        chapterNumber,
        0
      ) {
        if (it) {
          SnackbarHelper.show(
            this,
            getString(R.string.auto_unlock_enabled)
          )
          binding.switchAutoUnlock.isChecked = true
          binding.tvAutoUnlock.text = "Auto-unlock on"
          PurchaseCouponManager.getInstance().setAudioChapterAutoUnlocked(true)
        }
        trackEvent("click", "auto_unlock")
      }
    }
  }

  /**
   * Pauses when playing. Otherwise it saves the record when the manager asks, then plays, so the
   * manager starts from the screen's chapter and position.
   */
  private fun togglePlayback() {
    if (playState == PlayState.STARTED) {
      AudioBookManager2.pause("reader", recTuId)
    } else {
      if (AudioBookManager2.shouldSaveRecord()) syncPlayRecord()
      AudioBookManager2.play("playing")
    }
  }

}
