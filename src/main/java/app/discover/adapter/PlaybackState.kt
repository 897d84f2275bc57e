package app.discover.adapter

import android.os.Build
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioChapter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The audio book being listened to, the app over: its chapters, the one playing, where in it, at
 * which speed and in which state. It plays through [ServiceAudioPlayer] (the bound player service),
 * tells the [PlaybackListener]s (the player screen) what changes, keeps the listening record
 * ([NPAudioBookRecord], in [AudioBookDao]) and moves on to the next chapter at a chapter's end. A
 * locked chapter is not played: the listeners are asked to unlock it.
 */
object PlaybackState : PlayerListener {
    @JvmField val instance: PlaybackState = this

    @JvmField val DEFAULT_SPEED: PlayerModels.PlaySpeed = PlayerModels.PlaySpeed.NORMAL

    private val listeners = CopyOnWriteArrayList<PlaybackListener>()
    private var book: NPAudioBook? = null
    private var record: NPAudioBookRecord? = null
    /** Index of the chapter in the book's chapter list. */
    private var chapterIndex = -1
    private var state = PlayerModels.PlayState.IDLE
    private var speed = DEFAULT_SPEED
    private var position = 0L
    private var duration = 0L
    private var sourceTag: String? = null
    private var recTuId: String? = null
    private var player: ServiceAudioPlayer? = null
    private var appInForeground = true

    val isPlaying: Boolean get() = state == PlayerModels.PlayState.STARTED

    val isPaused: Boolean get() = state == PlayerModels.PlayState.PAUSED

    @JvmStatic fun isStarted(): Boolean = state == PlayerModels.PlayState.STARTED

    @JvmStatic fun currentBook(): NPAudioBook? = book

    @JvmStatic fun currentState(): PlayerModels.PlayState = state

    @JvmStatic fun currentSpeed(): PlayerModels.PlaySpeed = speed

    @JvmStatic fun currentPosition(): Long = position

    @JvmStatic fun currentDuration(): Long = duration

    private fun chapters(): List<NPAudioChapter> = book?.chapters.orEmpty()

    private fun currentChapter(): NPAudioChapter? = chapters().getOrNull(chapterIndex)

    @JvmStatic fun currentChapterNumber(): Int = currentChapter()?.chapterNum ?: 0

    @JvmStatic fun currentChapterTitle(): String = currentChapter()?.title ?: ""

    /** The number of the chapter playing, null when none is. */
    @JvmStatic fun getChapterId(): Int? = currentChapter()?.chapterNum

    @JvmStatic fun getSourceTag(): String? = sourceTag

    @JvmStatic fun playSource(): String? = sourceTag

    @JvmStatic fun hasPrevious(): Boolean = chapterIndex > 0

    @JvmStatic fun hasNext(): Boolean = chapterIndex in 0 until chapters().size - 1

    /** The player holds no book, so it needs the screen's listening record to know what to play. */
    @JvmStatic fun shouldSaveRecord(): Boolean = book == null

    /**
     * The notification opens the player through an activity where the platform lets no broadcast
     * receiver start one (Android 12 on).
     */
    @JvmStatic fun isActivityEntry(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    @JvmStatic fun addListener(listener: PlaybackListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    @JvmStatic fun setRecTuId(id: String?) {
        recTuId = id
    }

    @JvmStatic fun setSpeed(playSpeed: PlayerModels.PlaySpeed) {
        speed = playSpeed
        player?.setPlayMode(playSpeed)
    }

    /**
     * Hands the player [audioBook] with its listening [bookRecord] and plays the chapter the record
     * names, from its position. With [autoPlay] false the chapter is only shown, paused.
     */
    @JvmStatic @JvmOverloads
    fun setPlayRecord(audioBook: NPAudioBook, bookRecord: NPAudioBookRecord, autoPlay: Boolean = true, recTu: String? = null, fromIntent: Boolean = false) {
        if (book?.bookId != audioBook.bookId) {
            player?.skipNext()
            player = ServiceAudioPlayer(speed, this).also { it.setBook(audioBook) }
        }
        book = audioBook
        record = bookRecord
        recTuId = recTu ?: recTuId
        val index = chapters().indexOfFirst { it.chapterNum == bookRecord.lastPlayChapter }
        startChapter(if (index >= 0) index else 0, bookRecord.lastPlayProgress, autoPlay, if (fromIntent) "intent" else "record")
    }

    /** Plays the chapter at [index] of the book's list, from its start. */
    @JvmStatic fun playChapter(index: Int, source: String) {
        if (book == null || index !in chapters().indices) return
        saveRecord()
        startChapter(index, 0L, true, source)
    }

    @JvmStatic fun playNext(source: String) {
        if (hasNext()) playChapter(chapterIndex + 1, source)
    }

    @JvmStatic fun playPrevious(source: String) {
        if (hasPrevious()) playChapter(chapterIndex - 1, source)
    }

    @JvmStatic @JvmOverloads
    fun play(source: String = "") {
        val current = player ?: return
        if (currentChapter() == null) return
        AudioResourceManager.setPausedByUser(false)
        if (state == PlayerModels.PlayState.PAUSED) {
            current.play()
            current.setNotifierPlaying(true)
        } else if (state != PlayerModels.PlayState.STARTED && state != PlayerModels.PlayState.INITIALIZED) {
            startChapter(chapterIndex, position, true, source.ifEmpty { sourceTag ?: "" })
        }
    }

    @JvmStatic @JvmOverloads
    fun pause(reason: String, recTu: String? = null) {
        val current = player ?: return
        if (state != PlayerModels.PlayState.STARTED && state != PlayerModels.PlayState.INITIALIZED) return
        // A pause from the screen or the notification is the user's: regaining the focus leaves it.
        AudioResourceManager.setPausedByUser(reason != "audio_focus" && reason != "ad")
        current.pause()
        saveRecord()
    }

    @JvmStatic fun seekTo(positionMs: Int) {
        position = positionMs.toLong()
        player?.seekTo(position)
    }

    @JvmStatic fun onPlayerPagePause(from: String) {
        saveRecord()
    }

    @JvmStatic fun onPlayerClosed(recTu: String?) {
        saveRecord()
    }

    @JvmStatic fun reportChapterLock(stage: String, reason: String) {
        ScreenEventTracker.track("audio_chapter_lock", mapOf(
            "stage" to stage, "reason" to reason,
            "audio_book_id" to (book?.bookId ?: 0), "audio_chapter_id" to currentChapterNumber()))
    }

    /**
     * The player screen's confirmed unlock of chapter [chapterNum] for [rCoin] rcoins. The app's
     * API has no request that unlocks an audio chapter, so the chapter stays locked (the server
     * serves no audio for it either) and the refusal is reported.
     */
    @JvmStatic fun unlockChapter(bookId: Int, chapterNum: Int, rCoin: Int, source: String) {
        if (book?.bookId != bookId) return
        AppLogger.d("PlaybackState", "unlockChapter bookId = $bookId, chapterNum = $chapterNum, rCoin = $rCoin, source = $source: no unlock request")
        reportChapterLock("end", "unlock_unavailable")
    }

    /** The app came to the foreground. */
    fun onForeground() {
        appInForeground = true
    }

    /** The app went to the background: the notification shows the state the book is left in. */
    fun onBackground() {
        appInForeground = false
        if (book != null) player?.setNotifierFlag(isPlaying)
    }

    private fun startChapter(index: Int, from: Long, autoPlay: Boolean, source: String) {
        val current = player ?: return
        val chapter = chapters().getOrNull(index) ?: return
        chapterIndex = index
        sourceTag = source
        position = from
        duration = chapter.duration ?: 0L
        val locked = chapter.isUnlocked == 0 && chapter.unlockConf != null
        listeners.forEach {
            it.onPlayStateChanged(chapter.chapterNum, chapter.title ?: "", hasPrevious(), hasNext(), locked)
        }
        if (locked) {
            state = PlayerModels.PlayState.STOPPED
            listeners.forEach { it.onChapterProgress(book?.bookId ?: 0, chapter.chapterNum, chapter.unlockConf?.unlockRcoinAmount ?: 0) }
            return
        }
        current.startChapter(chapter.chapterNum, chapter, from, autoPlay)
        if (!autoPlay) setState(PlayerModels.PlayState.PAUSED)
    }

    private fun setState(newState: PlayerModels.PlayState) {
        state = newState
        listeners.forEach { it.onStatusChanged(newState) }
    }

    /** Keeps the chapter and position in the listening record. */
    private fun saveRecord() {
        val audioBook = book ?: return
        val bookRecord = record ?: audioBook.toRecord().also { record = it }
        val chapter = currentChapter() ?: return
        bookRecord.setLastPlayChapter(chapter.chapterNum)
        bookRecord.setLastPlayChapterId(chapter.chapterId)
        bookRecord.setLastPlayProgress(position)
        bookRecord.setDuration(duration)
        bookRecord.setLastRecordTime(System.currentTimeMillis())
        AudioBookDao.save(bookRecord)
    }

    override fun onStateChange(state: PlayerModels.PlayState, errorCode: Int) {
        setState(state)
        when (state) {
            PlayerModels.PlayState.COMPLETED -> {
                position = duration
                saveRecord()
                if (hasNext()) playChapter(chapterIndex + 1, "auto_next")
            }
            PlayerModels.PlayState.ERROR -> listeners.forEach { it.onError(errorCode, currentChapterTitle()) }
            else -> {
            }
        }
    }

    override fun onProgress(position: Long, duration: Long) {
        this.position = position
        this.duration = duration
        listeners.forEach { it.onTimeUpdate(position, duration) }
    }
}
