package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.discover.adapter.BaseActivity
import app.discover.adapter.AppLogger
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPResultParam
import com.teltavik.fiction.read.story.book.databinding.LoadingV2Binding

/**
 * The page after the onboarding picks: shows the server's text for the picks (or the minor
 * notice for the "<=18" age range) while a short progress runs, then opens home with the extras
 * the onboarding was started with. Back is ignored; the page leaves only when the progress ends.
 */
class ResultNavigator : BaseActivity() {

    companion object Navigator {
        private const val EXTRA_RESULT_PARAM = "result_param_loading"
        private const val WAIT_MS = 1000L
        private const val TICK_MS = 100L

        /**
         * Copies the caller's extras first, so the result param then overrides any entry of the
         * same key in them.
         */
        @JvmStatic
        fun openResult(context: Context, resultParam: NPResultParam?, extras: Bundle?) {
            val intent = Intent(context, ResultNavigator::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                extras?.let { putExtras(it) }
                putExtra(EXTRA_RESULT_PARAM, resultParam)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: LoadingV2Binding
    private val handler = Handler(Looper.getMainLooper())
    private var elapsedMs = 0L

    private val tick = object : Runnable {
        override fun run() {
            elapsedMs += TICK_MS
            binding.progressBar.progress = (elapsedMs * 100 / WAIT_MS).toInt().coerceAtMost(100)
            if (elapsedMs >= WAIT_MS) {
                PageNavigator.startHomeActivity(this@ResultNavigator, intent.extras)
                finish()
            } else {
                handler.postDelayed(this, TICK_MS)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoadingV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.progressBar.max = 100
        val resultParam: NPResultParam? = intent.getParcelableExtra(EXTRA_RESULT_PARAM)
        AppLogger.log("NPOrganicHelper", "loading,resultParam:$resultParam")
        if (!TextUtils.isEmpty(resultParam?.guideTips)) {
            binding.tvResult.text = resultParam?.guideTips
        }
        if (TextUtils.equals(resultParam?.ageRange, "<=18")) {
            binding.tvResult.setText(R.string.loading_result_minor)
        }
    }

    // The progress picks up where it was after a pause.
    override fun onResume() {
        super.onResume()
        handler.postDelayed(tick, TICK_MS)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(tick)
    }

    override fun onBackPressed() {
    }
}
