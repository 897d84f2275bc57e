/*
 * Keeps an in-memory list of reader quiz questions and hands them out one at a time, moving past
 * the quiz id handed out last. updateQuestions replaces the list, saves each record through
 * ReaderQuestionRecordDao and keeps only those that shouldSkip lets through. updateRecord pushes
 * display state into cached entries and saves the record, and nextQuestion walks the list from the
 * cursor mQuizId. All list access locks on questionList, and the single instance comes from a
 * Kotlin lazy built by QuizCacheFactory.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReaderQuestionRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuizCacheHelper {

    public static final Companion Companion = new Companion(null);

    /**
     * Created on the first getValue through QuizCacheFactory and read by Companion.getInstance, so
     * every caller shares one list and one cursor.
     */
    private static final Lazy<QuizCacheHelper> instance = LazyKt.lazy(QuizCacheFactory.INSTANCE);
    /**
     * Filtered question cache, which also serves as the lock object for every method; reassigning
     * it would break that locking.
     */
    private ArrayList<NReaderQuestionRecord> questionList = new ArrayList<>();
    /**
     * Quiz id of the question handed out last, or -1 to start from the top; only nextQuestion
     * changes it, and neither clear nor updateQuestions resets it.
     */
    private int mQuizId = -1;

    public static final Lazy getLazyInstance() {
        return instance;
    }

    public final static class Companion {
        private Companion() {
        }

        public final QuizCacheHelper getInstance() {
            return (QuizCacheHelper) QuizCacheHelper.getLazyInstance().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Clears the cache, then saves every incoming record with the true flag, including ones
     * shouldSkip will drop, before filtering them into the list. A null list leaves the cache
     * empty. addQuestions takes the same monitor again, which Java allows because monitors are
     * reentrant.
     */
    public final void updateQuestions(List<NReaderQuestionRecord> list) {
        synchronized (questionList) {
            questionList.clear();
            AppLogger.log("NBookChapterQuestionCacheHelper", Intrinsics.stringPlus("mQuizId= ", Integer.valueOf(mQuizId)));
            if (list != null) {
                for (NReaderQuestionRecord questionRecord : list) {
                    ReaderQuestionRecordDao.saveQuestionRecord(questionRecord, true);
                }
                addQuestions(list);
            }
        }
    }

    private final void addQuestions(List<NReaderQuestionRecord> list) {
        synchronized (questionList) {
            if (list != null) {
                for (NReaderQuestionRecord questionRecord : list) {
                    AppLogger.log("NBookChapterQuestionCacheHelper", "quizId=" + questionRecord.getQuizId() + ",isChoice= " + questionRecord.getIsChoice() + ",totalShowCount=" + questionRecord.getTotalShowCount() + ",currentShowData=" + questionRecord.getCurrentShowData() + ",currentShowCount=" + questionRecord.getCurrentShowCount());
                    if (!shouldSkip(questionRecord)) {
                        questionList.add(questionRecord);
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Skips the record when it is null, already answered (isChoice true), or shown 10 or more
     * times in total. Below 10 it skips only when the record has been shown 3 or more times today,
     * comparing currentShowData with DateUtils2's compact date; null counts count as 0. A record
     * with total 4 and 3 shows today is skipped, while the same 3 shows on another date are kept.
     */
    private final boolean shouldSkip(NReaderQuestionRecord nReaderQuestionRecord) {
        if (nReaderQuestionRecord == null) {
            return true;
        }
        if (Intrinsics.areEqual(nReaderQuestionRecord.getIsChoice(), true)) {
            return true;
        }
        Integer totalShowCount = nReaderQuestionRecord.getTotalShowCount();
        if ((totalShowCount == null ? 0 : totalShowCount.intValue()) < 10) {
            if (TextUtils.equals(nReaderQuestionRecord.getCurrentShowData(), DateUtils2.getTodayCompact())) {
                Integer currentShowCount = nReaderQuestionRecord.getCurrentShowCount();
                if ((currentShowCount == null ? 0 : currentShowCount.intValue()) >= 3) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Default-argument bridge. Bit 2 set in mask means z was omitted, so it becomes false.
     */
    public static void updateRecord$default(QuizCacheHelper quizCacheHelper, NReaderQuestionRecord nReaderQuestionRecord, boolean z, int mask, Object marker) {
        if ((mask & 2) != 0) {
            z = false;
        }
        quizCacheHelper.updateRecord(nReaderQuestionRecord, z);
    }

    /**
     * Copies answered state, show counts and show date onto every cached record with the same quiz
     * id (two null ids also match), then saves the passed record with the false flag. A null
     * record does nothing.
     */
    public final void updateRecord(NReaderQuestionRecord nReaderQuestionRecord, boolean z) {
        synchronized (questionList) {
            if (nReaderQuestionRecord != null) {
                int index = 0;
                for (NReaderQuestionRecord questionRecord : questionList) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    if (Intrinsics.areEqual(nReaderQuestionRecord.getQuizId(), questionRecord.getQuizId())) {
                        questionRecord.setIsChoice(nReaderQuestionRecord.getIsChoice());
                        questionRecord.setCurrentShowCount(nReaderQuestionRecord.getCurrentShowCount());
                        questionRecord.setTotalShowCount(nReaderQuestionRecord.getTotalShowCount());
                        questionRecord.setCurrentShowData(nReaderQuestionRecord.getCurrentShowData());
                    }
                    index = nextIndex;
                }
                Boolean.valueOf(ReaderQuestionRecordDao.saveQuestionRecord(nReaderQuestionRecord, false));
            }
        }
    }

    /**
     * The cached question with this quiz id, or null when none is cached.
     */
    public final NReaderQuestionRecord findQuestion(int quizId) {
        synchronized (questionList) {
            for (NReaderQuestionRecord questionRecord : questionList) {
                Integer id = questionRecord.getQuizId();
                // Cached records with a null quiz id never match.
                if (id != null && id.intValue() == quizId) {
                    return questionRecord;
                }
            }
            return null;
        }
    }

    public final void clear() {
        synchronized (questionList) {
            questionList.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Returns the first cached question, in list order, whose quiz id exceeds mQuizId and that
     * shouldSkip still allows, with a null id counting as 0. The skip check runs again here
     * because updateRecord may have changed the counts. When nothing qualifies, it returns null
     * and leaves the cursor unchanged.
     */
    public final NReaderQuestionRecord nextQuestion(int i, int i2) {
      synchronized (questionList) {
        if (questionList.isEmpty()) {
            return null;
        }
        int size = questionList.size();
        NReaderQuestionRecord nReaderQuestionRecord = null;
        int position = 0;
        Iterator<NReaderQuestionRecord> iterator = questionList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                NReaderQuestionRecord tmpQuestion = iterator.next();
                AppLogger.log("NBookChapterQuestionCacheHelper", "mQuizId= " + mQuizId + ",isChoice= " + tmpQuestion.getIsChoice() + ",totalShowCount=" + tmpQuestion.getTotalShowCount() + ",currentShowData=" + tmpQuestion.getCurrentShowData() + ",currentShowCount=" + tmpQuestion.getCurrentShowCount());
                Integer quizId = tmpQuestion.getQuizId();
                if ((quizId == null ? 0 : quizId.intValue()) > mQuizId) {
                    if (!shouldSkip(tmpQuestion)) {
                        // position counts every element visited, so it equals the picked element's
                        // index. Picking the last element resets the cursor to -1, so the next
                        // call starts over: with ids [3, 5, 8] and cursor -1, successive calls
                        // return 3, then 5, then 8, leaving the cursor back at -1.
                        int lastIndex = size - 1;
                        Integer quizId2 = position < lastIndex ? tmpQuestion.getQuizId() : null;
                        mQuizId = quizId2 == null ? -1 : quizId2.intValue();
                        nReaderQuestionRecord = tmpQuestion;
                        break;
                    }
                    position++;
                } else {
                    position++;
                }
            } else {
                break;
            }
        }
        AppLogger.log("NBookChapterQuestionCacheHelper", "nextShowQuizId= " + mQuizId + ",result=" + (nReaderQuestionRecord == null ? null : nReaderQuestionRecord.toString()));
        return nReaderQuestionRecord;
      }
    }
}
