package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.QuizCacheHelper
import app.discover.adapter.QuizChoicesAdapter
import app.discover.adapter.ReadModeType
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReaderQuestionRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.QuizChoicesItemData
import com.teltavik.fiction.read.story.book.nreader.R

/**
 * The chapter end's quiz card: the loaded question with the given id and its choices. It stays
 * hidden when no such question is cached or it has been answered; picking a choice answers it.
 */
class NPQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var record: NReaderQuestionRecord? = null
    private val choicesAdapter = QuizChoicesAdapter(context) { choice -> onChoice(choice) }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_np_question_view, this, true)
        findViewById<RecyclerView>(R.id.rv_question_choices)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = choicesAdapter
        }
        visibility = GONE
    }

    fun showQuestionView(questionId: Long) {
        val question = quizCache().findQuestion(questionId.toInt())
        record = question
        if (question == null || question.isChoice == true || question.quizQuestion.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        findViewById<TextView>(R.id.tv_question_title)?.text = question.quizQuestion
        choicesAdapter.setItems(question.quizChoices)
        visibility = VISIBLE
    }

    private fun onChoice(choice: QuizChoicesItemData) {
        val question = record ?: return
        question.quizChoices?.forEach { it.setSelect(it === choice) }
        choicesAdapter.notifyDataSetChanged()
        question.isChoice = true
        quizCache().updateRecord(question, true)
    }

    private fun quizCache() = QuizCacheHelper.getLazyInstance().value as QuizCacheHelper

    fun applyReadingMode(mode: ReadModeType) {
        val night = mode == ReadModeType.READ_MODE_NIGHT_BLACK
        findViewById<TextView>(R.id.tv_question_title)?.setTextColor(Color.parseColor(if (night) "#999999" else "#222222"))
    }
}
