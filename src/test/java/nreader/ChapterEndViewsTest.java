package nreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReaderQuestionRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.QuizChoicesItemData;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget.NPQuestionView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget.NReaderAnimChapterEndView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;
import app.discover.adapter.QuizCacheHelper;
import app.discover.adapter.ReaderQuestionRecordDao;

/** The reader's chapter-end views: the unlock panel and the quiz card. */
@RunWith(RobolectricTestRunner.class)
public class ChapterEndViewsTest {

    private Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        return activity;
    }

    @Test
    public void anOpenChapterEndOffersItsUnlockPanelWithTheFreeButton() {
        NReaderAnimChapterEndView end = new NReaderAnimChapterEndView(start(), null);

        end.setChapterEndByAnimType(7, 3, 0L, false, false, false, null, true, "reader");

        assertEquals(View.GONE, end.findViewById(R.id.tv_book_find_in_library).getVisibility());
        View unlock = end.findViewById(R.id.cl_unlock_chapter);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.tv_free_unlock_chapter).getVisibility());
    }

    @Test
    public void theQuizCardShowsAStoredQuestionAndAChoiceAnswersIt() {
        Activity activity = start();
        LiteOrmHelper.getInstance().init(activity);
        List<QuizChoicesItemData> choices = new ArrayList<>(Arrays.asList(
                new QuizChoicesItemData("a", "The prince", false), new QuizChoicesItemData("b", "The witch", false)));
        ((QuizCacheHelper) QuizCacheHelper.getLazyInstance().getValue()).updateQuestions(Arrays.asList(
                new NReaderQuestionRecord(41, null, 0, 0, false, 1, "Who wrote the letter?", "single", choices)));
        NPQuestionView view = new NPQuestionView(activity, null);

        view.showQuestionView(41L);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Who wrote the letter?", ((TextView) view.findViewById(R.id.tv_question_title)).getText().toString());
        RecyclerView list = view.findViewById(R.id.rv_question_choices);
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        list.getChildAt(1).findViewById(R.id.tv_single_name).performClick();
        assertTrue(ReaderQuestionRecordDao.findQuestionRecord(41).getIsChoice());

        view.showQuestionView(41L);
        assertEquals(View.GONE, view.getVisibility());
    }
}
