/*
 * Shows one recommended book inside the reader between chapters and reports what the user does
 * with it. bindData stores the book and read mode, picks the v2 or default layout block from the
 * book's recommend style, and colours and fills it; the click listeners and reportShow later read
 * the stored landingInfo. Clicking the card, or one of three add-to-library buttons, calls the
 * host's click callback and sends analytics and recommendation reports. A show report is sent at
 * most once per attachment, because the book's recorded flag is set by reportShow and cleared by
 * onDetachedFromWindow.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.HashMap;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ScreenEventTracker;
import kotlin.collections.ArraysKt;
import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.discover.adapter.GlideHelper;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadSettings;
import app.discover.adapter.ReadTimeTracker;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ReaderStyle;
import kotlin.Unit;

/**
 * Layout views are looked up with findViewById on each use rather than cached, and every lookup is
 * null-checked, so an id missing from the inflated layout just skips that step.
 */
public final class NReaderChapterBookRecView extends FrameLayout {
    /**
     * Book last passed to bindData, or null. Every click, add and show path reads it, so it must
     * be bound before those paths can report anything.
     */
    private NCampBookLandingInfo landingInfo;
    /**
     * Host callback taking a book, a string and a flag. The card click passes (null, "", true) and
     * the add path passes (the book, "", false), so a host tells the two cases apart by the flag.
     */
    private Function3<? super RBookInfo, ? super String, ? super Boolean, Unit> onSingleClickAction;
    /**
     * Host callback run from reportShow with the book and the same report key that the show report
     * used.
     */
    private Function2<? super RBookInfo, ? super String, Unit> onSingleShowAction;
    /**
     * Chooses the night or light palette in applyV2Theme and applyThemeColors. Only
     * READ_MODE_NIGHT_BLACK counts as night.
     */
    private ReadModeType readMode = ReadModeType.READ_MODE_DAY_WHITE;
    /**
     * Copied from the chapter recommendation config on each bindData call. Nothing else in this
     * class reads it.
     */
    private int styleId;

    public /* synthetic */ NReaderChapterBookRecView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 in mask marks the third argument as not supplied, in which case defStyleAttr becomes
        // 0.
        this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Passes mask 4 so the synthetic constructor uses 0 as the default style attribute.
     */
    public NReaderChapterBookRecView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Inflation must come before bindClickListeners, because the listeners are attached to views
     * found in the inflated layout. If the order were swapped, every lookup would return null and
     * no click would be handled.
     */
    public NReaderChapterBookRecView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout is inflated with this view as its parent, so its views become children of
        // this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_item_reader_chapter_insert_rec_book, (ViewGroup) this);
        init();
        bindClickListeners();
    }

    private final void init() {
    }

    public final void setOnSingleClickAction(Function3<? super RBookInfo, ? super String, ? super Boolean, Unit> function3) {
        this.onSingleClickAction = function3;
    }

    public final void setOnSingleShowAction(Function2<? super RBookInfo, ? super String, Unit> function2) {
        this.onSingleShowAction = function2;
    }

    /**
     * Wires four views. The card root takes the "open book" path and the three add buttons all go
     * to addToLibrary. Two of those buttons are switched between visible and gone by bindData,
     * depending on the reader style, and the third belongs to the v2 block.
     */
    private final void bindClickListeners() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_book_rec_chapter_root);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    NReaderChapterBookRecView.bindClickListeners$lambda$0(NReaderChapterBookRecView.this, view);
                }
            });
        }
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.view_add_lib_status);
        if (latoBoldTextView != null) {
            latoBoldTextView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    NReaderChapterBookRecView.bindClickListeners$lambda$1(NReaderChapterBookRecView.this, view);
                }
            });
        }
        LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.tv_recommend_add_lib);
        if (latoBoldTextView2 != null) {
            latoBoldTextView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    NReaderChapterBookRecView.bindClickListeners$lambda$2(NReaderChapterBookRecView.this, view);
                }
            });
        }
        LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status_1);
        if (latoBoldTextView3 != null) {
            latoBoldTextView3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    NReaderChapterBookRecView.bindClickListeners$lambda$3(NReaderChapterBookRecView.this, view);
                }
            });
        }
    }

    /**
     * Card click. It notifies the host before it checks landingInfo, so the host callback runs
     * even when no book is bound, while the analytics event and the "click" report need a bound
     * book.
     */
    private static final void bindClickListeners$lambda$0(NReaderChapterBookRecView nReaderChapterBookRecView, View view) {
        Intrinsics.checkNotNullParameter(nReaderChapterBookRecView, "this$0");
        Function3<? super RBookInfo, ? super String, ? super Boolean, Unit> function3 = nReaderChapterBookRecView.onSingleClickAction;
        if (function3 != null) {
            // The book argument is null here, so the host has to rely on its own state for the
            // book it opens. The true flag marks this as a card click.
            function3.invoke(null, "", true);
        }
        NCampBookLandingInfo nCampBookLandingInfo = nReaderChapterBookRecView.landingInfo;
        if (nCampBookLandingInfo != null) {
            ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "click_book");
            // The book id goes into the event as an object, unconverted, while the rec report
            // below converts it with String.valueOf.
            map.put("plugin_book_id", nCampBookLandingInfo.getBookId());
            analytics2.track("read_plug_in", map);
            // The report key is built from the book's chapter recommendation sort value, so the
            // same book in a different slot gives a different key.
            String buildReportKey = nReaderChapterBookRecView.buildReportKey(nCampBookLandingInfo.getMChapterRecSort());
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), buildReportKey, String.valueOf(nCampBookLandingInfo.getBookId()), "reader", "click", false, 0L, 0L, 0L, "reader_chapter_rec", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
        }
    }

    /**
     * All three add-button listeners have the same body, and each delegates to addToLibrary so
     * that they share its throttle and its already-added check.
     */
    private static final void bindClickListeners$lambda$1(NReaderChapterBookRecView nReaderChapterBookRecView, View view) {
        Intrinsics.checkNotNullParameter(nReaderChapterBookRecView, "this$0");
        nReaderChapterBookRecView.addToLibrary();
    }

    private static final void bindClickListeners$lambda$2(NReaderChapterBookRecView nReaderChapterBookRecView, View view) {
        Intrinsics.checkNotNullParameter(nReaderChapterBookRecView, "this$0");
        nReaderChapterBookRecView.addToLibrary();
    }

    private static final void bindClickListeners$lambda$3(NReaderChapterBookRecView nReaderChapterBookRecView, View view) {
        Intrinsics.checkNotNullParameter(nReaderChapterBookRecView, "this$0");
        nReaderChapterBookRecView.addToLibrary();
    }

    /**
     * ClickThrottle decides whether enough time has passed since the last accepted click, using
     * its default interval. A click that comes too soon does nothing at all: no callback, no
     * analytics and no report.
     */
    private final void addToLibrary() {
        ClickThrottle clickThrottle = ClickThrottle.INSTANCE;
        if (ClickThrottle.isThrottleElapsed$default(clickThrottle, 0L, 1, null)) {
            boolean alreadyAdded = false;
            NCampBookLandingInfo nCampBookLandingInfo = this.landingInfo;
            // A missing book counts as not added. The method then carries on past this branch, but
            // every later step is guarded by its own null check, so nothing happens.
            if (nCampBookLandingInfo != null && nCampBookLandingInfo.isAddToShelf()) {
                alreadyAdded = true;
            }
            // For a book already on the shelf, only the "click_added" analytics event is sent. The
            // host callback and the add_to_library report are skipped, so a second tap cannot add
            // the book again.
            if (alreadyAdded) {
                NCampBookLandingInfo nCampBookLandingInfo2 = this.landingInfo;
                if (nCampBookLandingInfo2 != null) {
                    ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("action", "click_added");
                    map.put("plugin_book_id", nCampBookLandingInfo2.getBookId());
                    analytics2.track("read_plug_in", map);
                    return;
                }
                return;
            }
            NCampBookLandingInfo nCampBookLandingInfo3 = this.landingInfo;
            if (nCampBookLandingInfo3 != null) {
                Function3<? super RBookInfo, ? super String, ? super Boolean, Unit> function3 = this.onSingleClickAction;
                if (function3 != null) {
                    // The host gets the converted book info and the false flag, and is expected to
                    // do the actual add. This view never changes the button to its added state
                    // itself; the button only changes when bindData runs again with a book whose
                    // isAddToShelf is true.
                    function3.invoke(nCampBookLandingInfo3.toBookInfo(), "", false);
                }
            }
            NCampBookLandingInfo nCampBookLandingInfo4 = this.landingInfo;
            if (nCampBookLandingInfo4 != null) {
                String buildReportKey = buildReportKey(nCampBookLandingInfo4.getMChapterRecSort());
                // The add report is sent whether or not the host callback is set, because the two
                // null checks are separate.
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), buildReportKey, String.valueOf(nCampBookLandingInfo4.getBookId()), "reader", "add_to_library", false, 0L, 0L, 0L, "reader_chapter_rec", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
            }
        }
    }

    /**
     * The book may be null, in which case the containers and colours are still switched to the
     * default block but no text is set. The read mode must not be null.
     */
    public final void bindData(NCampBookLandingInfo nCampBookLandingInfo, ReadModeType readModeType) {
        String firstTag;
        Intrinsics.checkNotNullParameter(readModeType, "readMode");
        this.styleId = ReadTimeTracker.companion.getInstance().getChapterRecConfig().getStyleId();
        // The fields are stored before reportShow runs because reportShow reads landingInfo. If
        // these lines were moved below it, the show report would be sent for the previously bound
        // book.
        this.landingInfo = nCampBookLandingInfo;
        this.readMode = readModeType;
        // The show report is sent only when the view changes from hidden to visible. If the view
        // is already visible when bindData is called, no report is sent from here, and the caller
        // has to call reportShow itself.
        if (getVisibility() != View.VISIBLE) {
            reportShow();
            setVisibility(View.VISIBLE);
        }
        // In horizontal slide mode the swipe hint and the tv_recommend_add_lib button are shown
        // and view_add_lib_status is hidden; every other reader style does the reverse. Both
        // buttons are styled further down either way, so either one is ready when it is visible.
        if (ReadSettings.INSTANCE.getReaderStyle() == ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE) {
            View findViewById = findViewById(R.id.ll_swipe_left_read);
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
            }
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.tv_recommend_add_lib);
            if (latoBoldTextView != null) {
                latoBoldTextView.setVisibility(View.VISIBLE);
            }
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status);
            if (latoBoldTextView2 != null) {
                latoBoldTextView2.setVisibility(View.GONE);
            }
        } else {
            View findViewById2 = findViewById(R.id.ll_swipe_left_read);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
            LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findViewById(R.id.tv_recommend_add_lib);
            if (latoBoldTextView3 != null) {
                latoBoldTextView3.setVisibility(View.GONE);
            }
            LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status);
            if (latoBoldTextView4 != null) {
                latoBoldTextView4.setVisibility(View.VISIBLE);
            }
        }
        // The v2 block is chosen only when the book's recommend style equals "v2". A null book, or
        // any other style value, falls through to the default block.
        if (nCampBookLandingInfo != null && TextUtils.equals("v2", nCampBookLandingInfo.getChapterRecommendStyle())) {
            applyV2Theme();
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_book_rec_chapter_container_2);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.view_book_rec_chapter_container_1);
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(View.GONE);
            }
            // bindV2Data fills only the v2 views, and the return skips the default block's fields,
            // which keep whatever content they had before.
            bindV2Data(nCampBookLandingInfo);
            return;
        }
        // The palette is applied before the null check on the book, so the colours follow readMode
        // even when there is nothing to show.
        applyThemeColors();
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewById(R.id.view_book_rec_chapter_container_1);
        if (constraintLayout3 != null) {
            constraintLayout3.setVisibility(View.VISIBLE);
        }
        ConstraintLayout constraintLayout4 = (ConstraintLayout) findViewById(R.id.view_book_rec_chapter_container_2);
        if (constraintLayout4 != null) {
            constraintLayout4.setVisibility(View.GONE);
        }
        if (nCampBookLandingInfo != null) {
            String bookCoverUrl = nCampBookLandingInfo.getBookCoverUrl();
            // The cover is loaded only for a non-empty URL. With a null or empty URL the image
            // view keeps whatever it showed before, and the placeholder is only used while a load
            // is in progress.
            if (!(bookCoverUrl == null || bookCoverUrl.length() == 0)) {
                // Glide is started with the application context taken from AppContextHolder rather
                // than this view's context, so the load is not tied to this view's lifecycle.
                GlideHelper.glideWith((Context) AppContextHolder.INSTANCE.getContext()).load(nCampBookLandingInfo.getBookCoverUrl()).placeholder(R.drawable.book_sample_one).into((ImageView) ((NPRCornerImgView) findViewById(R.id.imgv_book_rec_cover)));
            }
            LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_name);
            if (latoBoldTextView5 != null) {
                latoBoldTextView5.setText(nCampBookLandingInfo.getBookName());
            }
            String rating = nCampBookLandingInfo.getRating();
            // A null or empty rating leaves the star text as it was, and the star view is not
            // hidden.
            if (!(rating == null || rating.length() == 0)) {
                DDinBoldTextView dDinBoldTextView = (DDinBoldTextView) findViewById(R.id.tv_book_rec_star);
                if (dDinBoldTextView != null) {
                    dDinBoldTextView.setText(nCampBookLandingInfo.getRating());
                }
            }
            boolean hasTags = false;
            // Tags count as present only when the array is non-null and has at least one element.
            // For example, an empty array hides the tag view, and ["Romance","CEO"] shows just
            // "Romance".
            String[] bookTags = nCampBookLandingInfo.getBookTags();
            if (bookTags != null) {
                if (!(bookTags.length == 0)) {
                    hasTags = true;
                }
            }
            if (hasTags) {
                LatoBoldTextView latoBoldTextView6 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags);
                if (latoBoldTextView6 != null) {
                    latoBoldTextView6.setVisibility(View.VISIBLE);
                }
                LatoBoldTextView latoBoldTextView7 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags);
                if (latoBoldTextView7 != null) {
                    // The array is read again through the getter, so firstTag falls back to null
                    // if this second call returns null.
                    String[] bookTags2 = nCampBookLandingInfo.getBookTags();
                    if (bookTags2 != null) {
                        firstTag = ArraysKt.first(bookTags2);
                    } else {
                        firstTag = null;
                    }
                    latoBoldTextView7.setText(firstTag);
                }
            } else {
                LatoBoldTextView latoBoldTextView8 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags);
                if (latoBoldTextView8 != null) {
                    latoBoldTextView8.setVisibility(View.GONE);
                }
            }
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_rec_book_synopsis_content);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(nCampBookLandingInfo.getBookLandingDetail());
            }
            // Both add buttons are styled from the same shelf state, whichever of them the reader
            // style made visible, so switching reader style needs no new bind.
            updateAddLibButton(nCampBookLandingInfo.isAddToShelf(), (LatoBoldTextView) findViewById(R.id.view_add_lib_status));
            updateAddLibButton(nCampBookLandingInfo.isAddToShelf(), (LatoBoldTextView) findViewById(R.id.tv_recommend_add_lib));
        }
    }

    /**
     * Added state gives a light background, a tinted text colour and the "added" string. Not added
     * gives the filled background, opaque white text (-1 is Color.WHITE) and the "add to library"
     * string. A null button turns every step into a no-op.
     */
    private final void updateAddLibButton(boolean alreadyAdded, LatoBoldTextView latoBoldTextView) {
        if (alreadyAdded) {
            if (latoBoldTextView != null) {
                latoBoldTextView.setBackgroundResource(R.drawable.shape_guide_solid_round_ede7ff_r30);
            }
            if (latoBoldTextView != null) {
                latoBoldTextView.setTextColor(Color.parseColor("#995680FA"));
            }
            if (latoBoldTextView != null) {
                latoBoldTextView.setText(AppContextHolder.INSTANCE.getContext().getString(R.string.reader_chapter_rec_book_added));
                return;
            }
            return;
        }
        if (latoBoldTextView != null) {
            latoBoldTextView.setBackgroundResource(R.drawable.shape_guide_solid_round_5680fa_r30);
        }
        if (latoBoldTextView != null) {
            latoBoldTextView.setTextColor(-1);
        }
        if (latoBoldTextView != null) {
            latoBoldTextView.setText(AppContextHolder.INSTANCE.getContext().getString(R.string.book_add_to_library));
        }
    }

    /**
     * Fills the v2 block the same way bindData fills the default block, but with the square image,
     * a reason line, and the _1 views. A null book changes nothing.
     */
    private final void bindV2Data(NCampBookLandingInfo nCampBookLandingInfo) {
        if (nCampBookLandingInfo != null) {
            String bookSquareImg = nCampBookLandingInfo.getBookSquareImg();
            // Like the default cover, the square image is loaded only when its URL is non-empty,
            // and otherwise keeps its previous content.
            if (!(bookSquareImg == null || bookSquareImg.length() == 0)) {
                GlideHelper.glideWith((Context) AppContextHolder.INSTANCE.getContext()).load(nCampBookLandingInfo.getBookSquareImg()).placeholder(R.drawable.book_squre_one).into((ImageView) ((NPRCornerImgView) findViewById(R.id.imgv_book_rec_cover_squre)));
            }
            String reasonInfo = nCampBookLandingInfo.getReasonInfo();
            // The reason line is hidden when the reason is null or empty and shown with the text
            // otherwise. This is the only field in either block that is hidden for missing text.
            if (!(reasonInfo == null || reasonInfo.length() == 0)) {
                DDinExpBoldTextView dDinExpBoldTextView = (DDinExpBoldTextView) findViewById(R.id.tv_book_rec_chapter_reason);
                if (dDinExpBoldTextView != null) {
                    dDinExpBoldTextView.setVisibility(View.VISIBLE);
                }
                DDinExpBoldTextView dDinExpBoldTextView2 = (DDinExpBoldTextView) findViewById(R.id.tv_book_rec_chapter_reason);
                if (dDinExpBoldTextView2 != null) {
                    dDinExpBoldTextView2.setText(nCampBookLandingInfo.getReasonInfo());
                }
            } else {
                DDinExpBoldTextView dDinExpBoldTextView3 = (DDinExpBoldTextView) findViewById(R.id.tv_book_rec_chapter_reason);
                if (dDinExpBoldTextView3 != null) {
                    dDinExpBoldTextView3.setVisibility(View.GONE);
                }
            }
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.tv_book_rec_name_1);
            if (latoBoldTextView != null) {
                latoBoldTextView.setText(nCampBookLandingInfo.getBookName());
            }
            String rating = nCampBookLandingInfo.getRating();
            // An empty rating leaves tv_book_rec_star_1 showing its previous text.
            if (!(rating == null || rating.length() == 0)) {
                DDinExpBoldTextView dDinExpBoldTextView4 = (DDinExpBoldTextView) findViewById(R.id.tv_book_rec_star_1);
                if (dDinExpBoldTextView4 != null) {
                    dDinExpBoldTextView4.setText(nCampBookLandingInfo.getRating());
                }
            }
            // firstTag starts as null, so if the second getBookTags call returns null, the tag
            // view is set to null text while staying visible.
            String firstTag = null;
            boolean hasTags = false;
            String[] bookTags = nCampBookLandingInfo.getBookTags();
            if (bookTags != null) {
                if (!(bookTags.length == 0)) {
                    hasTags = true;
                }
            }
            if (hasTags) {
                LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags_1);
                if (latoBoldTextView2 != null) {
                    latoBoldTextView2.setVisibility(View.VISIBLE);
                }
                LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags_1);
                if (latoBoldTextView3 != null) {
                    String[] bookTags2 = nCampBookLandingInfo.getBookTags();
                    if (bookTags2 != null) {
                        firstTag = ArraysKt.first(bookTags2);
                    }
                    latoBoldTextView3.setText(firstTag);
                }
            } else {
                LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags_1);
                if (latoBoldTextView4 != null) {
                    latoBoldTextView4.setVisibility(View.GONE);
                }
            }
            // The v2 button has its own added style, with a different background, a translucent
            // white text colour and the "complete" string rather than the "added" string used by
            // updateAddLibButton.
            if (nCampBookLandingInfo.isAddToShelf()) {
                LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status_1);
                if (latoBoldTextView5 != null) {
                    latoBoldTextView5.setBackgroundResource(R.drawable.shape_solid_round_98b7ff_r30);
                }
                LatoBoldTextView latoBoldTextView6 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status_1);
                if (latoBoldTextView6 != null) {
                    latoBoldTextView6.setTextColor(Color.parseColor("#99ffffff"));
                }
                LatoBoldTextView latoBoldTextView7 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status_1);
                if (latoBoldTextView7 != null) {
                    latoBoldTextView7.setText(AppContextHolder.INSTANCE.getContext().getString(R.string.book_add_to_library_complete));
                    return;
                }
                return;
            }
            // Not-added styling matches updateAddLibButton's: the filled background, white text
            // and the "add to library" string.
            LatoBoldTextView latoBoldTextView8 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status_1);
            if (latoBoldTextView8 != null) {
                latoBoldTextView8.setBackgroundResource(R.drawable.shape_guide_solid_round_5680fa_r30);
            }
            LatoBoldTextView latoBoldTextView9 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status_1);
            if (latoBoldTextView9 != null) {
                latoBoldTextView9.setTextColor(-1);
            }
            LatoBoldTextView latoBoldTextView10 = (LatoBoldTextView) findViewById(R.id.view_add_lib_status_1);
            if (latoBoldTextView10 != null) {
                latoBoldTextView10.setText(AppContextHolder.INSTANCE.getContext().getString(R.string.book_add_to_library));
            }
        }
    }

    // Reports the exposure once; the flag is cleared again when the view is detached.
    public final void reportShow() {
        // The recorded flag lives on the book object, not on this view, so any view holding the
        // same NCampBookLandingInfo shares the once-only guard. Without a bound book nothing
        // happens.
        NCampBookLandingInfo nCampBookLandingInfo = this.landingInfo;
        if (nCampBookLandingInfo != null && !nCampBookLandingInfo.isRecorded()) {
            // The flag is set before the report is sent, so a second call before detach returns at
            // the check above, even if the report itself fails.
            nCampBookLandingInfo.setRecorded(true);
            String buildReportKey = buildReportKey(nCampBookLandingInfo.getMChapterRecSort());
            // The fourth argument is the action name, here "show". The click and add paths pass
            // "click" and "add_to_library" with the same other arguments.
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), buildReportKey, String.valueOf(nCampBookLandingInfo.getBookId()), "reader", "show", false, 0L, 0L, 0L, "reader_chapter_rec", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
            Function2<? super RBookInfo, ? super String, Unit> function2 = this.onSingleShowAction;
            if (function2 != null) {
                // The host receives the same key as the report, so its own exposure tracking can
                // line up with this report.
                function2.invoke(nCampBookLandingInfo.toBookInfo(), buildReportKey);
            }
        }
    }

    /**
     * Detaching clears the book's recorded flag, so after the view is attached again the next
     * reportShow sends a fresh show report. bindData alone sends it only if the view is also
     * hidden at that point.
     */
    @Override // android.view.ViewGroup, android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NCampBookLandingInfo nCampBookLandingInfo = this.landingInfo;
        if (nCampBookLandingInfo != null) {
            nCampBookLandingInfo.setRecorded(false);
        }
    }

    /**
     * Every report from this view goes through here. Only the sort value changes between calls, so
     * two books in the same sort slot get the same key.
     */
    private final String buildReportKey(int chapterRecSort) {
        return ReaderChapterManager.Companion.getInstance().buildPageLinkCode("003", "0001", 7, chapterRecSort);
    }

    /**
     * Colours the v2 block: the content background, the name, the rating and the tag chip. There
     * are two palettes, and every mode other than night black gets the light one.
     */
    private final void applyV2Theme() {
        boolean nightMode;
        if (this.readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            nightMode = true;
        } else {
            nightMode = false;
        }
        // The night branch returns early so that the light palette below is not applied on top of
        // it.
        if (nightMode) {
            // The container background is a drawable resource, so its colour is defined in
            // resources rather than in this method.
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_rec_book_content_1);
            if (constraintLayout != null) {
                constraintLayout.setBackgroundResource(R.drawable.shape_solid_round_8d80f7_a3_r8);
            }
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.tv_book_rec_name_1);
            if (latoBoldTextView != null) {
                latoBoldTextView.setTextColor(Color.parseColor("#ffffff"));
            }
            DDinExpBoldTextView dDinExpBoldTextView = (DDinExpBoldTextView) findViewById(R.id.tv_book_rec_star_1);
            if (dDinExpBoldTextView != null) {
                dDinExpBoldTextView.setTextColor(Color.parseColor("#FEB538"));
            }
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags_1);
            if (latoBoldTextView2 != null) {
                latoBoldTextView2.setTextColor(Color.parseColor("#999999"));
            }
            LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags_1);
            if (latoBoldTextView3 != null) {
                // The tag chip gets both a text colour and a background here. The light branch
                // sets the same pair, so switching modes fully overwrites the chip.
                latoBoldTextView3.setBackgroundResource(R.drawable.shape_solid_cicle_round_804b4b50_r24);
                return;
            }
            return;
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.view_rec_book_content_1);
        if (constraintLayout2 != null) {
            constraintLayout2.setBackgroundResource(R.drawable.shape_solid_round_7b61ff_a1_r8);
        }
        LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_name_1);
        if (latoBoldTextView4 != null) {
            latoBoldTextView4.setTextColor(Color.parseColor("#333333"));
        }
        DDinExpBoldTextView dDinExpBoldTextView2 = (DDinExpBoldTextView) findViewById(R.id.tv_book_rec_star_1);
        if (dDinExpBoldTextView2 != null) {
            dDinExpBoldTextView2.setTextColor(Color.parseColor("#FEAD1F"));
        }
        LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags_1);
        if (latoBoldTextView5 != null) {
            latoBoldTextView5.setTextColor(Color.parseColor("#666666"));
        }
        LatoBoldTextView latoBoldTextView6 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags_1);
        if (latoBoldTextView6 != null) {
            latoBoldTextView6.setBackgroundResource(R.drawable.shape_solid_cicle_round_66d8d8d8_r24);
        }
    }

    /**
     * Colours the default block: the heading, the name, the tag chip and the synopsis. As in
     * applyV2Theme, only READ_MODE_NIGHT_BLACK gets the night palette.
     */
    private final void applyThemeColors() {
        boolean nightMode;
        if (this.readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            nightMode = true;
        } else {
            nightMode = false;
        }
        // The night branch returns early after its last view, so the light colours below never
        // overwrite it.
        if (nightMode) {
            // The heading tv_chapter_rec_book_like is only coloured here and is never given text
            // in this class, so its text comes from the layout.
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.tv_chapter_rec_book_like);
            if (latoBoldTextView != null) {
                latoBoldTextView.setTextColor(Color.parseColor("#F1F1F1"));
            }
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_name);
            if (latoBoldTextView2 != null) {
                latoBoldTextView2.setTextColor(Color.parseColor("#E1E1E1"));
            }
            LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags);
            if (latoBoldTextView3 != null) {
                latoBoldTextView3.setTextColor(Color.parseColor("#999999"));
            }
            LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags);
            if (latoBoldTextView4 != null) {
                latoBoldTextView4.setBackgroundResource(R.drawable.shape_solid_cicle_round_804b4b50_r24);
            }
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_rec_book_synopsis_content);
            if (latoRegularTextView != null) {
                latoRegularTextView.setTextColor(Color.parseColor("#999999"));
                return;
            }
            return;
        }
        LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findViewById(R.id.tv_chapter_rec_book_like);
        if (latoBoldTextView5 != null) {
            latoBoldTextView5.setTextColor(Color.parseColor("#333333"));
        }
        LatoBoldTextView latoBoldTextView6 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_name);
        if (latoBoldTextView6 != null) {
            latoBoldTextView6.setTextColor(Color.parseColor("#333333"));
        }
        LatoBoldTextView latoBoldTextView7 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags);
        if (latoBoldTextView7 != null) {
            latoBoldTextView7.setTextColor(Color.parseColor("#666666"));
        }
        LatoBoldTextView latoBoldTextView8 = (LatoBoldTextView) findViewById(R.id.tv_book_rec_tags);
        if (latoBoldTextView8 != null) {
            latoBoldTextView8.setBackgroundResource(R.drawable.shape_solid_cicle_round_66d8d8d8_r24);
        }
        // The synopsis text is set in bindData. Only its colour depends on the read mode.
        LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_rec_book_synopsis_content);
        if (latoRegularTextView2 != null) {
            latoRegularTextView2.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Drops both host callbacks. Later clicks and shows still send their analytics and rec
     * reports, but no longer reach the host.
     */
    public final void clearListeners() {
        this.onSingleClickAction = null;
        this.onSingleShowAction = null;
    }
}
