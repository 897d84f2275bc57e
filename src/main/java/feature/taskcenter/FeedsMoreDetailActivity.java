/*
 * Shows a book picked from a feed. The launcher stores a static add-to-library listener and starts
 * this screen with a source tag and the feed item as a Parcelable. setupViews reads both and fills
 * in the cover, name, rating and read count, and restoreState asks the presenter for the shelf
 * record and the chapter text. The results come back through onReadRecordLoaded,
 * onVerticalContentLoaded and notifyAddToLibraryResult, which update the shelf button, the text
 * and the listener. The addedToShelf flag is set from the record and flipped on a successful add,
 * and it gates the add button; every interaction is logged through trackEvent.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.discover.adapter.AddLibraryListener;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ChapterContentContract;
import app.discover.adapter.ChapterContentPresenter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.FormatUtils;
import app.discover.adapter.GlideHelper;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ReaderChapterManager;
import kotlin.text.StringsKt;

public final class FeedsMoreDetailActivity extends BaseMvpActivity implements ChapterContentContract.ChapterContentView {
    /**
     * Starts as "" but is replaced by whatever getStringExtra returns, which may be null;
     * trackEvent turns null into "".
     */
    private String sourceFrom = "";
    /**
     * Filled from the READER_BOOK_ENTITY extra in setupViews; bookInfo is taken from it, so both
     * are null when the extra is absent.
     */
    private NPFeedsInfo feedsInfo;
    private RBookInfo bookInfo;
    private RBookReadRecord readRecord;
    /**
     * Mirrors the read record's on-shelf value and is flipped after a non-null add result; while
     * true, add-to-library clicks do nothing.
     */
    private boolean addedToShelf;
    /**
     * Every launch replaces it, and add-to-library results go to the listener from the most
     * recent launch. A screen that finishes clears the one it was opened with.
     */
    private static AddLibraryListener callback;
    /**
     * Captured when the instance is constructed, after launch has already stored the listener, so
     * onDestroy can tell whether a later launch replaced it.
     */
    private final AddLibraryListener openedCallback = callback;

    /**
     * Single entry point for opening the screen, so the listener is stored before the intent is
     * built.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() { }

        /**
         * The listener is stored before the null-context check, so even a call that starts nothing
         * replaces the previous listener.
         */
        public final void launch(final Context context, final String sourceFrom, final NPFeedsInfo feedsInfo, final AddLibraryListener pListener) {
            FeedsMoreDetailActivity.setCallback(pListener);
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, FeedsMoreDetailActivity.class);
            intent.putExtra("SOURCE_FROM", sourceFrom);
            intent.putExtra("READER_BOOK_ENTITY", (Parcelable) feedsInfo);
            safeStartActivity(context, intent);
        }

        /**
         * Logs the call, then starts the activity directly; a null intent is ignored, while a null
         * context is only guarded by the caller.
         */
        public static void safeStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feeds_more_detail;
    }

    /**
     * Builds the presenter that createPresenter hands to the base class; the content, record and
     * library calls below all go through it.
     */
    protected ChapterContentPresenter initViews() {
        return new ChapterContentPresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return initViews();
    }

    @Override
    public void setupViews() {
        // Makes the status bar transparent with dark icons and lets the layout draw under it.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();

        // Intent extras are read here, before any view is filled, because every later step depends
        // on bookInfo and feedsInfo.
        if (getIntent().hasExtra("SOURCE_FROM")) {
            sourceFrom = getIntent().getStringExtra("SOURCE_FROM");
        }
        if (getIntent().hasExtra("READER_BOOK_ENTITY")) {
            feedsInfo = (NPFeedsInfo) getIntent().getParcelableExtra("READER_BOOK_ENTITY");
            bookInfo = feedsInfo == null ? null : feedsInfo.getBookInfo();
        }

        RBookInfo info = bookInfo;
        if (info != null) {
            // Cover, name, rating, stars and read count are only filled when the extra carried
            // book info; otherwise the layout keeps its defaults.
            GlideHelper.glideWith((FragmentActivity) this)
                    .load(info.getBookCoverUrl())
                    .placeholder(R.drawable.book_sample_one)
                    .into((NPRCornerImgView) findViewById(R.id.imgv_feeds_book_cover));
            LatoBoldTextView nameView = findViewById(R.id.tv_feeds_book_name);
            if (nameView != null) {
                nameView.setText(info.getBookName());
            }
            DDinBoldTextView scoreView = findViewById(R.id.tv_feeds_book_score);
            if (scoreView != null) {
                scoreView.setText(info.getRating());
            }
            StarBarView starBarView = findViewById(R.id.view_feeds_book_starbar);
            if (starBarView != null) {
                String rating = info.getRating();
                // A null or non-numeric rating shows zero stars.
                float mark = 0f;
                try {
                    mark = rating == null ? 0f : Float.parseFloat(rating);
                } catch (NumberFormatException e) {
                    mark = 0f;
                }
                starBarView.setStarMark(mark);
            }
            // Read counts above 1000 are scaled into a unit: 2,500,000 gives 2.5 with the million
            // string, and 45,000 gives 45.0 with the thousand string. Counts up to 1000 are shown
            // as the raw number, and a null count shows the text "null".
            Long pv = info.getReadPv();
            if (pv != null && (int) pv.longValue() > 1000) {
                if (pv >= 1000000L) {
                    LatoMediumTextView pvView = findViewById(R.id.tv_feeds_book_read_pv);
                    double number = pv.longValue();
                    pvView.setText(getString(R.string.discovery_book_read_count_munit_2, FormatUtils.formatDouble(number / 1000000.0)));
                } else {
                    LatoMediumTextView pvView = findViewById(R.id.tv_feeds_book_read_pv);
                    double number = pv.longValue();
                    pvView.setText(getString(R.string.discovery_book_read_count_kunit_2, FormatUtils.formatDouble(number / 1000.0)));
                }
            } else {
                ((LatoMediumTextView) findViewById(R.id.tv_feeds_book_read_pv))
                        .setText(String.valueOf(pv));
            }
        }
        // Logs the page view once per setupViews call; a missing book or id is logged as -1.
        trackEvent("show", "", bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : -1,
                feedsInfo == null ? null : feedsInfo.getStyleCode());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The full-screen loader stays up until onVerticalContentLoaded hides it; without book
        // info nothing is requested and the loader is never hidden here.
        NFullLoadingView loadingView = findViewById(R.id.view_book_loading);
        if (loadingView != null) {
            loadingView.showLoading();
        }
        RBookInfo info = bookInfo;
        if (info != null) {
            ChapterContentPresenter presenter = (ChapterContentPresenter) getPresenter();
            if (presenter != null) {
                // Asks for the shelf record (second argument true), which is answered through
                // onReadRecordLoaded.
                presenter.loadReadRecord(info.getBookId(), true);
            }
            ChapterContentPresenter contentPresenter = (ChapterContentPresenter) getPresenter();
            if (contentPresenter != null) {
                String detailUrl = feedsInfo == null ? null : feedsInfo.getDetailUrl();
                Integer bookId = info.getBookId();
                // Requests the chapter text with the feed's detail URL and the book id, or -1 when
                // the id is null; the result arrives in onVerticalContentLoaded.
                contentPresenter.loadChapterVerticalContent("", 1, "", detailUrl, bookId == null ? -1 : bookId);
            }
        }
    }

    @Override
    public void initData() {
        LatoRegularTextView tryAgainView = findViewById(R.id.tv_try_again);
        if (tryAgainView != null) {
            // Offline, the retry button only shows a snackbar raised 60dp and makes no request.
            tryAgainView.setOnClickListener(view -> {
                if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                    MessageToaster.instance.showSnackbar(
                            view, getString(R.string.readict_network_error), DensityUtils.instance.dp2px(this, 60f),
                            false,
                            false,
                            "",
                            null
                    );
                    return;
                }
                // Paired with the onSuccess call in onVerticalContentLoaded, which closes what
                // this opens.
                onError("");
                RBookInfo info = bookInfo;
                if (info != null) {
                    ChapterContentPresenter presenter = (ChapterContentPresenter) getPresenter();
                    if (presenter != null) {
                        String detailUrl = feedsInfo == null ? null : feedsInfo.getDetailUrl();
                        Integer bookId = info.getBookId();
                        presenter.loadChapterVerticalContent("", 1, "", detailUrl, bookId == null ? -1 : bookId);
                    }
                }
            });
        }

        ImageView backView = findViewById(R.id.img_feed_more_detail_back);
        if (backView != null) {
            backView.setOnClickListener(view -> {
                trackEvent("click", "click_back", bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : -1,
                        feedsInfo == null ? null : feedsInfo.getStyleCode());
                // Logs the back click before finishing so the event is sent while the activity is
                // still alive.
                finish();
            });
        }
        RelativeLayout addToLibView = findViewById(R.id.view_feeds_book_add_to_lib);
        if (addToLibView != null) {
            addToLibView.setOnClickListener(view -> {
                // 加入书架
                if (!addedToShelf) {
                    // Both analytics events are sent before the network check, so a click while
                    // offline is still counted as an add attempt.
                    trackEvent("click", "click_add_to_library", bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : -1,
                            feedsInfo == null ? null : feedsInfo.getStyleCode());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("source", "feeds");
                    params.put("book_id", bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : -1);
                    params.put("add_chapter_id", "");
                    ScreenEventTracker.INSTANCE.track("add_to_library", params);

                    if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                        MessageToaster.instance.showSnackbar(
                                view,
                                getString(R.string.readict_network_error),
                                DensityUtils.instance.dp2px(this, 60f),
                                false,
                                false,
                                "",
                                null
                        );
                        return;
                    }

                    // The presenter takes a list; it holds the single book id, or -1 when the id
                    // is missing.
                    ArrayList<Integer> bookIds = new ArrayList<>();
                    bookIds.add(bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : -1);
                    // Opens the loading state that notifyAddToLibraryResult closes with onSuccess.
                    onError("");
                    ChapterContentPresenter presenter = (ChapterContentPresenter) getPresenter();
                    if (presenter != null) {
                        presenter.addToLibrary(bookIds, false, bookInfo, "feeds_more_detail_add", false);
                    }
                }
            });
        }
        RelativeLayout readNowView = findViewById(R.id.view_feeds_book_reading_now);
        if (readNowView != null) {
            readNowView.setOnClickListener(view -> {
                trackEvent("click", "click_read_now", bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : -1,
                        feedsInfo == null ? null : feedsInfo.getStyleCode());
                ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                // The recommendation id falls back to "", and the book id text is built with
                // String.valueOf, so a missing book gives "null".
                String recTuId = feedsInfo == null || feedsInfo.getRecTuId() == null ? "" : feedsInfo.getRecTuId();
                String bookIdText = String.valueOf(bookInfo == null ? null : bookInfo.getBookId());
                String styleCode = feedsInfo == null ? null : feedsInfo.getStyleCode();
                ReaderChapterManager.reportRecAction(
                        manager,
                        recTuId,
                        bookIdText,
                        "search_feeds_bookdetail_page",
                        "click",
                        false,
                        0L, 0L, 0L,
                        null, null, null, null,
                        styleCode,
                        null, null, 0,
                        bookInfo == null ? 0 : bookInfo.getIsRealSerial(),
                        false, 0, null, 978928, null
                );
                String readerRecTuId = feedsInfo == null || feedsInfo.getRecTuId() == null ? "" : feedsInfo.getRecTuId();
                // The reader opens with the same recommendation id that was just reported and with
                // this screen's source tag.
                BookReaderLauncher.start(
                        this,
                        bookInfo,
                        sourceFrom,
                        0,
                        "search_feeds_bookdetail_page",
                        null, false,
                        readerRecTuId,
                        null, null, null, false, 0, null, null, null, 0, null, 0, 0, null, 0, null
                );
            });
        }

        NestedScrollView scrollView = findViewById(R.id.nsv_feeds_details);
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Only downward scrolling, where scrollY grows, is logged, and each such scroll
                // change sends its own event.
                if (scrollY > oldScrollY) {
                    trackEvent("scroll", "", bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : -1,
                            feedsInfo == null ? null : feedsInfo.getStyleCode());
                }
            });
        }
    }

    @Override
    public void onVerticalContentLoaded(NBookChapterContent result) {
        // Any result, including null, ends the loading state and hides the network error view
        // before the content is checked.
        NFullLoadingView loadingView = findViewById(R.id.view_book_loading);
        if (loadingView != null) {
            loadingView.hideLoading();
        }
        hideNetworkErrorView();
        // Closes the loading dialog the retry button opened.
        onSuccess();
        List<String> paraList = null;
        StringBuilder chapterContent = result == null ? null : result.getChapterContent();
        // A null result or null content hides the chapter text and shows the error view, from
        // which the retry button can reload.
        if (chapterContent == null) {
            LatoRegularTextView contentView = findViewById(R.id.tv_feeds_book_detail_chapter_content);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            View netErrorView = findViewById(R.id.view_net_error);
            if (netErrorView != null) {
                netErrorView.setVisibility(View.VISIBLE);
            }
        } else if (result != null) {
            LatoRegularTextView contentView = findViewById(R.id.tv_feeds_book_detail_chapter_content);
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            View netErrorView = findViewById(R.id.view_net_error);
            if (netErrorView != null) {
                netErrorView.setVisibility(View.GONE);
            }
            StringBuilder builder = new StringBuilder();
            StringBuilder content = result.getChapterContent();
            if (!TextUtils.isEmpty(content == null ? null : content.toString())) {
                StringBuilder checkedContent = result.getChapterContent();
                // Text containing newlines is split and joined again with "\n" only between parts:
                // "a\nb\n" splits into "a", "b" and "", and joins back to "a\nb\n". Text without
                // newlines is copied as is.
                if (checkedContent != null && StringsKt.contains(checkedContent.toString(), "\n", false)) {
                    // 根据 \n 再次拆分
                    StringBuilder splitContent = result.getChapterContent();
                    if (splitContent != null) {
                        paraList = StringsKt.split(splitContent.toString(), new String[]{"\n"}, false, 0);
                    }
                    if (paraList != null) {
                        int index = 0;
                        for (String paragraph : paraList) {
                            if (index == paraList.size() - 1) {
                                builder.append(paragraph);
                            } else {
                                builder.append(paragraph + "\n");
                            }
                            index++;
                        }
                    }
                } else {
                    StringBuilder rawContent = result.getChapterContent();
                    builder.append((CharSequence) (rawContent == null ? "" : rawContent));
                }
            } else {
                StringBuilder rawContent = result.getChapterContent();
                builder.append((CharSequence) (rawContent == null ? "" : rawContent));
            }
            LatoRegularTextView textView = findViewById(R.id.tv_feeds_book_detail_chapter_content);
            if (textView != null) {
                textView.setText(builder);
            }
        }
    }

    @Override
    public void onReadRecordLoaded(RBookReadRecord readRecord, boolean fromCache) {
        // A null record is ignored, so the shelf button keeps its layout state and addedToShelf
        // stays false.
        if (readRecord != null) {
            this.readRecord = readRecord;
            // Both branches set the icon, label and grey or blue text color, so the button always
            // matches the flag.
            addedToShelf = readRecord.isOnShelf();
            if (addedToShelf) {
                ImageView statusView = findViewById(R.id.imgv_feeds_book_shelf_status);
                if (statusView != null) {
                    statusView.setImageResource(R.drawable.ic_book_added);
                }
                LatoMediumTextView shelfView = findViewById(R.id.tv_feeds_book_shelf);
                if (shelfView != null) {
                    shelfView.setText(getString(R.string.book_added_to_library));
                }
                LatoMediumTextView shelfColorView = findViewById(R.id.tv_feeds_book_shelf);
                if (shelfColorView != null) {
                    shelfColorView.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                ImageView statusView = findViewById(R.id.imgv_feeds_book_shelf_status);
                if (statusView != null) {
                    statusView.setImageResource(R.drawable.ic_add_to_lib);
                }
                LatoMediumTextView shelfView = findViewById(R.id.tv_feeds_book_shelf);
                if (shelfView != null) {
                    shelfView.setText(getString(R.string.book_reader_serial_add_to_library));
                }
                LatoMediumTextView shelfColorView = findViewById(R.id.tv_feeds_book_shelf);
                if (shelfColorView != null) {
                    shelfColorView.setTextColor(Color.parseColor("#5680fa"));
                }
            }
        }
    }

    @Override
    public void notifyAddToLibraryResult(EmptyResponse result, RBookInfo bookData, String sourceFrom, boolean asyncRequest) {
        hideNetworkErrorView();
        // Closes the loading dialog the add-to-library click opened.
        onSuccess();
        if (result != null) {
            // Only a non-null result changes state: the flag flips, the record is saved through
            // the presenter, and the button switches to the added look.
            addedToShelf = !addedToShelf;
            ChapterContentPresenter presenter = (ChapterContentPresenter) getPresenter();
            if (presenter != null) {
                presenter.saveBookRecordAsync(bookInfo, true, 0);
            }
            ((ImageView) findViewById(R.id.imgv_feeds_book_shelf_status)).setImageResource(R.drawable.ic_book_added);
            ((LatoMediumTextView) findViewById(R.id.tv_feeds_book_shelf)).setText(getString(R.string.book_added_to_library));
            ((LatoMediumTextView) findViewById(R.id.tv_feeds_book_shelf)).setTextColor(Color.parseColor("#999999"));
        }
        // The stored listener, possibly from a newer launch, is told about every result, including
        // a null one.
        AddLibraryListener listener = callback;
        if (listener != null) {
            listener.onAddLibraryResult(result, bookData, sourceFrom);
        }
    }

    /**
     * Sends one event with action, source, click record, book id and style code, each null
     * replaced by "".
     */
    private void trackEvent(String action, String clickRecord, Integer bookId, String styleCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action == null ? "" : action);
        params.put("source", sourceFrom == null ? "" : sourceFrom);
        params.put("click_record", clickRecord == null ? "" : clickRecord);
        params.put("book_id", bookId == null ? "" : bookId);
        params.put("style_code", styleCode == null ? "" : styleCode);
        ScreenEventTracker.INSTANCE.track("search_feeds_bookdetail_page", params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Hands each touch to DetectTouchUtils before normal dispatch; the return value is the
        // base class's.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onDestroy() {
        // Clears the shared listener only when this screen is closing for good and no later launch
        // has replaced it. A destroy caused by rotation keeps it, and so does a newer screen's
        // listener.
        if (isFinishing() && callback == openedCallback) {
            callback = null;
        }
        super.onDestroy();
    }

    public static final void setCallback(AddLibraryListener callback) {
        FeedsMoreDetailActivity.callback = callback;
    }
}
