/*
 * Splits one chapter's text into reader pages. paginate hands its arguments to splitIntoPages,
 * which splits the content on newlines and cuts each paragraph into line strings of about
 * windowChars characters. Where it cuts, it moves back to a space or pulls in one punctuation
 * character so that words stay whole. A running lineCount is checked against the capacity returned
 * by charsPerLine; when the page is full, the buffered lines become a ReaderPageItem with a
 * paragraph range and word counts, and the buffer starts over. estimateHeight is a separate helper
 * that adds up a height for each line string.
 */
package app.discover.adapter

import android.text.TextUtils
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent
import kotlin.math.min

/**
 * Holds no fields, so every call to splitIntoPages works only on its own local state.
 */
object ChapterPaginator {

    //段落内容分页
    fun paginate(content:NBookChapterContent?,
                 titleHeight:Int,pageHeight:Int,
                 lineWidth:Int,windowChars:Int,
                 chapterTotal: Int,
                 visible:Boolean):ArrayList<ReaderPageItem>{


        // Returns an empty list when content is null or when lineWidth or windowChars is not
        // positive.
        return splitIntoPages(content,titleHeight,pageHeight,lineWidth,windowChars,chapterTotal,visible)
    }

    private fun splitIntoPages(
        chapter: NBookChapterContent?,
        titleHeight:Int,
        pageHeight: Int,
        lineWidth: Int,
        windowChars: Int,
        chapterTotal: Int,
        visible: Boolean
    ): ArrayList<ReaderPageItem> {

        val pages = ArrayList<ReaderPageItem>()
        if (chapter == null) return pages
        // lineWidth is the divisor inside charsPerLine and windowChars is the step of the cutting
        // loop, so both must be positive before any work is done.
        if (lineWidth<=0||windowChars<=0) return pages
        // curTextList buffers the lines of the page being built. lineCount counts those lines.
        // combineStartIndex is the paragraph where the page began. curTotalWordCount counts
        // buffered entries that hold a newline, and charsPerLine reserves extra height for each of
        // them. isStart stays true until the first page is emitted.
        var curTextList = ArrayList<String>()
        var lineCount = 0
        val chapterId = chapter.chapterId
        var pageIndex = 1
        var combineStartIndex = 0
        var curTotalWordCount = 0
        var isStart = true
        // A null chapterContent makes textList null, so nothing is iterated and the final flush
        // below is skipped because the buffer stays empty.
        val textList= chapter.chapterContent?.split("\n")
        textList?.forEachIndexed { index, text ->
            if (curTextList.size == 0 && index > 0) {
                combineStartIndex = index
            }
            // An empty paragraph, such as the middle entry of "A\n\nB" split into ["A", "", "B"],
            // becomes a single "\n" entry that uses one line and one newline slot.
            if (text == "") {
                val charsPerLine = charsPerLine(
                    isStart,
                    pageHeight,
                    titleHeight,
                    lineWidth, curTotalWordCount,visible
                )
                // Capacity is checked before the line is added, so a line that does not fit opens
                // the next page.
                if (lineCount >= charsPerLine) {
                    pageIndex++

                    if (chapter.chapterContent != null) {
                        // This branch increments combineStartIndex before using it, while the
                        // other flushes pass combineStartIndex + 1. Both send the page's start and
                        // end as index + 1 style values.
                        combineStartIndex++
                        val page = ReaderPageItem(
                            chapterId, pageIndex - 1, chapter.chapterTitle, combineStartIndex, index + 1
                        ).apply {
                            // The buffer is copied before it is cleared below, so each page keeps
                            // its own list of lines.
                            pageContent = ArrayList(curTextList.clone() as ArrayList<String>)
                            val countWords = countWords(pageContent)
                            words = countWords.first
                            fixWords = countWords.second
                        }
                        curTextList.clear()
                        // Only the first emitted page is marked as the chapter start. After this,
                        // isStart is false and charsPerLine stops reserving title space.
                        if (isStart) {
                            page.isChapterStart = true
                            isStart = false
                        }
                        pages.add(page)
                        curTotalWordCount = 0
                        // The current paragraph continues on the new page, so its index becomes
                        // the new page's start.
                        combineStartIndex = index
                    }
                    lineCount = 0
                }
                lineCount++
                curTextList.add("\n")
                curTotalWordCount++
            } else {
                var cutPosition = 0
                // The appended "\n" makes the last line of the paragraph carry the break. The loop
                // runs while a full window is left; for example, with windowChars 10 and a length
                // of 25 it runs while cutPosition <= 15.
                val defaultBr = text + "\n"
                while (cutPosition <= defaultBr.length - windowChars) {
                    try {
                        // The loop condition makes sure a full window of windowChars characters is
                        // always taken here.
                        var char = defaultBr.substring(
                            cutPosition,
                            min(
                                cutPosition + windowChars,
                                defaultBr.length
                            )
                        )
                        val charsPerLine = charsPerLine(
                            isStart,
                            pageHeight,
                            titleHeight,
                            lineWidth, curTotalWordCount,visible
                        )
                        // Same flush as for empty paragraphs: save the buffer as a page, reset the
                        // counters and restart lineCount.
                        if (lineCount >= charsPerLine) {
                            pageIndex++
                            if (chapter.chapterContent != null) {
                                val page = ReaderPageItem(
                                    chapterId, pageIndex - 1, chapter.chapterTitle, combineStartIndex + 1, index + 1
                                ).apply {
                                    pageContent = ArrayList(curTextList.clone() as ArrayList<String>)
                                    val countWords = countWords(pageContent)
                                    words = countWords.first
                                    fixWords = countWords.second
                                }
                                curTextList.clear()
                                if (isStart) {
                                    page.isChapterStart = true
                                    isStart = false
                                }
                                pages.add(page)
                                curTotalWordCount = 0
                                combineStartIndex = index
                            }
                            lineCount = 0
                        }
                        lineCount++
                        var target = cutPosition + windowChars
                        //避免在单词中间截断：根据下一个字符和空格位置调整截断点
                        if (cutPosition+ 2 * windowChars<=defaultBr.length){
                            val localEndStr = defaultBr.substring(target, cutPosition + 2 * windowChars)
                            if (localEndStr.isNotEmpty()){
                                val substring = localEndStr.substring(0, 1)
                                when(substring){
                                    "\'",".","'",":","?",",",";","*","&","!","\"","“","”","#" ->{
                                        target++
                                        var localText = trimLeadingSpace(char)
                                        localText+=substring
                                        cutPosition = target
                                        curTextList.add(localText)
                                        curTotalWordCount = countNewline(
                                            localText,
                                            curTotalWordCount
                                        )
                                        continue
                                    }
                                    " " ->{
                                        // If the window ends just before a space and isLongLine
                                        // accepts it, the line is cut just after the window's
                                        // first space: target becomes cutPosition + indexOfSpace +
                                        // 1. Otherwise the whole window is kept as the line.
                                        if (defaultBr.substring(cutPosition,target).length>=windowChars&&isLongLine(defaultBr.substring(cutPosition,target))){
                                            val indexOfSpace=defaultBr.substring(cutPosition,target).indexOf(" ")
                                            val moveCharCount = defaultBr.substring(cutPosition,target).length- indexOfSpace
                                            target-=moveCharCount-1
                                            val lineText = defaultBr.substring(cutPosition, target)
                                            cutPosition = target
                                            val localText= trimLeadingSpace(lineText)
                                            curTextList.add(localText)
                                            curTotalWordCount = countNewline(
                                                localText,
                                                curTotalWordCount
                                            )
                                            continue
                                        } else{
                                            cutPosition = target
                                            char = trimLeadingSpace(char)
                                            curTextList.add(char)
                                            curTotalWordCount = countNewline(
                                                char,
                                                curTotalWordCount
                                            )
                                            continue
                                        }
                                    }
                                }
                            }
                            // If the next character is a letter and the window has no space, the
                            // line drops its last character, which carries over. If there is a
                            // space, the line ends right after the first space. For example, the
                            // window "ab cdefghi" gives the line "ab ".
                            val spaceIndex = char.indexOf(" ")
                            if (spaceIndex==-1) {
                                target--
                                var end = defaultBr.substring(cutPosition, target)
                                cutPosition = target
                                end = trimLeadingSpace(end)
                                curTextList.add(end)
                                curTotalWordCount = countNewline(
                                    end,
                                    curTotalWordCount
                                )
                                continue
                            } else{
                                val wordCount = char.length - spaceIndex
                                target -= wordCount-1
                                var end = defaultBr.substring(cutPosition, target)
                                cutPosition = target
                                end = trimLeadingSpace(end)
                                curTextList.add(end)
                                curTotalWordCount = countNewline(
                                    end,
                                    curTotalWordCount
                                )
                                continue
                            }

                        }else{
                            //接近段尾：剩余不足两个窗口
                            val spaceIndex = char.indexOf(" ")
                            var end: String
                            if (spaceIndex == -1) {
                                if (defaultBr.length > target) {
                                    target--
                                    end = defaultBr.substring(cutPosition, target)
                                } else {
                                    target = cutPosition + char.length
                                    end = char
                                }
                            } else if (defaultBr.length <= windowChars) {
                                // Here the loop condition forces defaultBr.length == windowChars
                                // and cutPosition 0, so the whole paragraph becomes one line.
                                // Setting target to 1 ends the loop, and the remainder == 0 tail
                                // below then sees that the last entry equals defaultBr and does
                                // not add it again.
                                target = cutPosition + defaultBr.length - windowChars + 1
                                end = defaultBr
                            } else {
                                //不能截断单词
                                val moveCharCount = char.length - spaceIndex
                                target -= moveCharCount - 1
                                end = defaultBr.substring(cutPosition, target)
                            }
                            cutPosition = target
                            end = trimLeadingSpace(end)
                            curTextList.add(end)
                            curTotalWordCount = countNewline(
                                end,
                                curTotalWordCount
                            )
                        }
                    } catch (e: Exception) {
                        // An exception in one window step is printed, and the loop re-tests its
                        // condition with whatever cutPosition had been reached.
                        e.printStackTrace()
                    }


                }
                //最后一截
                val remainder = defaultBr.length % windowChars
                // This branch handles the tail when the paragraph length is an exact multiple of
                // windowChars. If characters remain, they use one more line, and the page is
                // flushed first if it is full.
                if (remainder == 0) {
                    val charsPerLine = charsPerLine(
                        isStart,
                        pageHeight,
                        titleHeight,
                        lineWidth, curTotalWordCount,visible
                    )
                    if (defaultBr.length - cutPosition > 0) {
                        lineCount++
                        if (lineCount >= charsPerLine) {
                            //重置
                            pageIndex++
                            if (chapter.chapterContent != null) {
                                val page = ReaderPageItem(
                                    chapterId, pageIndex - 1, chapter.chapterTitle, combineStartIndex + 1, index + 1
                                ).apply {
                                    pageContent =
                                        ArrayList(curTextList.clone() as ArrayList<String>)
                                    val countWords = countWords(pageContent)
                                    words = countWords.first
                                    fixWords = countWords.second
                                }
                                curTextList.clear()
                                if (isStart) {
                                    page.isChapterStart = true
                                    isStart = false
                                }
                                pages.add(page)
                                curTotalWordCount = 0
                                combineStartIndex = index
                            }
                            // After a flush the new buffer is empty, so the duplicate check looks
                            // at the last line of the page just emitted. lineCount becomes 1 if
                            // the tail was added and 0 if it was not.
                            val lastPage = if (pages.isEmpty()) null else pages[pages.lastIndex]
                            val lastStr = lastPage?.pageContent?.lastOrNull()
                            if (!TextUtils.equals(defaultBr,lastStr)){
                                var end = defaultBr.substring(cutPosition, defaultBr.length)
                                end = trimLeadingSpace(end)
                                curTextList.add(end)
                                curTotalWordCount = countNewline(
                                    end,
                                    curTotalWordCount
                                )
                                lineCount = 1
                            } else {
                                lineCount = 0
                            }
                        } else {
                            // The tail is skipped when it equals the last buffered line, which
                            // happens after the whole-paragraph case at 206.
                            val lastStr = curTextList.lastOrNull()
                            if (!TextUtils.equals(defaultBr,lastStr)){
                                var end = defaultBr.substring(cutPosition, defaultBr.length)
                                end = trimLeadingSpace(end)
                                curTextList.add(end)
                                curTotalWordCount = countNewline(
                                    end,
                                    curTotalWordCount
                                )
                            }
                        }
                    }
                } else if (defaultBr.length - cutPosition > 0) {
                    // The length is not a multiple of windowChars: flush if the page is full, then
                    // count the tail as a line.
                    val charsPerLine = charsPerLine(
                        isStart,
                        pageHeight,
                        titleHeight,
                        lineWidth, curTotalWordCount,visible
                    )
                    if (lineCount >= charsPerLine) {
                        //重置
                        pageIndex++
                        if (chapter.chapterContent != null) {
                            val page = ReaderPageItem(
                                chapterId, pageIndex - 1, chapter.chapterTitle, combineStartIndex + 1, index + 1
                            ).apply {
                                pageContent = ArrayList(curTextList.clone() as ArrayList<String>)
                                val countWords = countWords(pageContent)
                                words = countWords.first
                                fixWords = countWords.second
                            }
                            curTextList.clear()
                            if (isStart) {
                                page.isChapterStart = true
                                isStart = false
                            }
                            pages.add(page)
                            curTotalWordCount = 0
                            combineStartIndex = index
                        }
                        lineCount = 0
                    }
                    //最后一行，如果单独成一行直接加入
                    lineCount++
                    if (defaultBr.length - cutPosition <= windowChars) {
                        var spaceStr = defaultBr.substring(cutPosition, defaultBr.length)
                        spaceStr = trimLeadingSpace(spaceStr)
                        var lastStr: String? = null
                        // lastStr is looked up only when chapterId is 106074. For every other
                        // chapter it stays null, so the tail is always added.
                        if (chapterId.toInt()==106074){
                            lastStr = curTextList.lastOrNull()
                                ?: pages.lastOrNull()?.pageContent?.lastOrNull()
                        }
                        if (lastStr == null || !lastStr.contains(spaceStr)) {
                            curTextList.add(spaceStr)
                            //重置
                            curTotalWordCount = countNewline(
                                spaceStr, curTotalWordCount
                            )
                        }
                        // Ends work on this paragraph and moves on to the next element of
                        // textList.
                        return@forEachIndexed
                    }
                    //取一个窗口的字符，若后面不以空格开头则回退到空格处，避免截断单词
                    var endPosition = cutPosition + windowChars
                    var separator = defaultBr.substring(cutPosition, endPosition)
                    separator = trimLeadingSpace(separator)
                    val next = defaultBr.substring(endPosition, defaultBr.length)
                    //下一行的第一个字不是空字符。
                    if (!next.startsWith(" ")) {
                        //不能截断单词
                        val indexOfSpace = separator.indexOf(" ")
                        val moveCharCount = separator.length - indexOfSpace
                        endPosition -= moveCharCount - 1
                        separator = defaultBr.substring(cutPosition, endPosition)
                    }
                    curTextList.add(separator)
                    curTotalWordCount = countNewline(
                        separator,
                        curTotalWordCount
                    )

                    // Capacity is re-checked after the first tail line so that the second one can
                    // open a new page.
                    if (lineCount >= this.charsPerLine(
                            isStart,
                            pageHeight,
                            titleHeight,
                            lineWidth, curTotalWordCount,visible
                        )) {
                        //重置

                        pageIndex++
                        if (chapter.chapterContent != null) {
                            val page = ReaderPageItem(
                                chapterId, pageIndex - 1, chapter.chapterTitle, combineStartIndex + 1, index + 1
                            ).apply {
                                pageContent = ArrayList(curTextList.clone() as ArrayList<String>)
                                val countWords = countWords(pageContent)
                                words = countWords.first
                                fixWords = countWords.second
                            }

                            curTextList.clear()
                            if (isStart) {
                                page.isChapterStart = true
                                isStart = false
                            }
                            pages.add(page)
                            curTotalWordCount = 0
                            combineStartIndex = index
                        }
                        lineCount = 0

                    }
                    lineCount++
                    separator = defaultBr.substring(endPosition, defaultBr.length)
                    separator = trimLeadingSpace(separator)
                    curTextList.add(separator)
                    curTotalWordCount = countNewline(
                        separator,
                        curTotalWordCount
                    )
                }
            }
        }
        // The leftover buffer becomes the last page unless it holds only a lone "\n". Its end is
        // textList.size - 1 when the last entry is empty or "\n", and textList.size otherwise.
        if (curTextList.size > 0) {
            val lastStr = curTextList.last()
            if (curTextList.size != 1 || lastStr != "\n") {
                // pageIndex already points one past the last flushed page, so the last page gets
                // it without an increment.
                val element = ReaderPageItem(
                    chapterId, pageIndex, chapter.chapterTitle, combineStartIndex + 1, if (isEmptyLine(lastStr)) textList!!.size - 1 else textList!!.size
                ).apply {
                    pageContent = ArrayList(curTextList.clone() as ArrayList<String>)
                    val countWords = countWords(pageContent)
                    words = countWords.first
                    fixWords = countWords.second
                }

                curTextList.clear()
                pages.add(element)
            }
        }
        // Totals are known only after all pages are built, so they are stamped on every page at
        // the end.
        val pages1 = pages.size
        pages.forEach {
            it.pageTotal = pages1
            it.chapterTotal = chapterTotal
        }
        return pages
    }

    private fun isEmptyLine(line: String?): Boolean {
        // Treats null, "" and a lone "\n" as empty; any other text, even whitespace, is not.
        return if (line == null || line.isEmpty() || line == "\n") true else false
    }

    private fun countNewline(line: String?, total: Int): Int {
        var line = line
        var total = total
        if (line == null) {
            line = ""
        }
        // Adds at most 1 per entry, no matter how many newlines the entry holds; a null line is
        // treated as empty.
        if (line.contains("\n")) {
            total += 1
        }
        return total
    }

    private fun countWords(wordList: List<String>?): Pair<Int, Int> {
        var sourceSpaceCount = 0
        var spaceCount = 0
        if (wordList != null) {
            for (i in wordList.indices) {
                val text = wordList[i]
                if (!TextUtils.isEmpty(text)) {
                    //排除所有空白字符（空格、制表符、换行符号等）。
                    var list = text.split(("\\s+").toRegex())
                    sourceSpaceCount += list.size
                    list = text.trim().split(("\\s+").toRegex())
                    spaceCount += list.size
                }
            }
        }
        return Pair(sourceSpaceCount, spaceCount)
    }

    /**
     * 判定是不是超过6个词
     */
    private fun isLongLine(start: String?): Boolean {
        // Text with an apostrophe and at most 6 space-separated parts is never long, whatever the
        // check below would say.
        if (start != null && start.contains("'")) {
            val split = start.split(" ")
            if (split.size <= 6) return false
        }
        // Splits on single spaces, so a double space adds an empty part. "a b c d e f g" has 7
        // parts and counts as long; null gives false.
        if (start != null && start.contains(" ")) {
            val split = start.split(" ")
            if (split.size > 6) return true
        }
        return false
    }

    //一页可容纳的行数
    private fun charsPerLine(
        isFirstPage: Boolean,
        pageHeight: Int,
        titleHeight: Int,
        lineWidth: Int,
        curTotalWordCount: Int,
        visible: Boolean = false,
        titleWithoutSpacing: Boolean = false
    ): Int {
        // Each newline-bearing entry uses the height spToPx returns for the current fontSize times
        // 1.5, truncated to Int.
        val height = (DensityUtils.DimensionUtilsInstance.spToPx(
            sp = ReadProgress.getInstance().fontSize.toFloat()
        ) * 1.5f).toInt()
        // The page height left after reservations is divided by lineWidth using integer division.
        // With pageHeight 1800, titleHeight 100, a per-entry height of 60, 2 such entries and
        // lineWidth 60, the first page gets (1800-150-120)/60 = 25 and later pages get
        // (1800-120)/60 = 28. splitIntoPages never passes titleWithoutSpacing, so it stays false.
        return if (isFirstPage && visible) {
            (pageHeight - titleHeight * 3 / 2 - curTotalWordCount * height) / lineWidth
        } else if (isFirstPage && titleWithoutSpacing) {
            (pageHeight  - titleHeight - curTotalWordCount * height) / lineWidth
        } else {
            (pageHeight - curTotalWordCount * height) / lineWidth
        }
    }
    /**
     * Removes only one leading space; a second space is kept.
     */
    private fun trimLeadingSpace(text: String) = if (text.startsWith(" ")) text.substring(1) else text
    //评估所占高度
    fun estimateHeight(textList: List<String>?,textSize: Float): Float {
        // A null list has no height.
        if (textList == null) {
            return 0F
        }
        var height = 0F
        for (text in textList) {
            // An entry that holds a newline counts as 2 scaled line heights and any other entry as
            // 4/3. If spToPx gives 30, that is 90 and 60, so three entries with one newline sum to
            // 210.
            val realHeight = if (text.contains("\n")) {
                DensityUtils.DimensionUtilsInstance.spToPx(
                    sp = textSize
                ) * 1.5f * 2
            } else {
                DensityUtils.DimensionUtilsInstance.spToPx(
                    sp = textSize
                ) * 1.5f * 4 / 3
            }
            height += realHeight
        }
        return height
    }


}
