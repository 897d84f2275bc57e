/*
 * Boolean callback bound to an activity and chapter data: true passes bookId, chapterNum and
 * rCoins to unlockChaptersFromCaller; false restores lastChapterNum as the chapter index and
 * redraws the chapter view with it.
 */
package com.teltavik.fiction.read.story.book.reader.view

internal class OnResultAction constructor(
    private val activity: NPBookDetailOptActivity,
    private val bookId: Int,
    private val chapterNum: Int,
    private val rCoins: Int,
    private val lastChapterNum: Int
) : Function1<@ParameterName(name = "isOk") Boolean, Unit> {

    override fun invoke(isOk: Boolean) {
        if (isOk) {
            activity.unlockChaptersFromCaller(bookId, chapterNum, rCoins)
        } else {
            activity.setLastChapterIndex(lastChapterNum)
            activity.binding.chapterView.updateChapter(
                activity.bookInfo, lastChapterNum
            )
        }
    }
}
