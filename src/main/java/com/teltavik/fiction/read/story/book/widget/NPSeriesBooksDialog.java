/*
 * Shows a series collection as a full-width sheet at the bottom of the screen, where the user can
 * open another book of the series or add the collection to the library. Companion.show creates the
 * dialog, assigns its fields directly and shows it. Then onCreate sets the style, onCreateView
 * inflates the layout and onActivityCreated shapes the window. onViewCreated wires the listeners
 * and calls updateHeader, which ends in setupRecyclerView. That method flags each book, hands the
 * list to the adapter and registers a one-shot layout listener, so exposure is reported after the
 * first layout, on resume and whenever scrolling comes to rest.
 */
package com.teltavik.fiction.read.story.book.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import app.discover.adapter.ClickThrottle;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.SeriesBooksDialogAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements OnGlobalLayoutListener so the dialog can register itself on the list's tree observer
 * and report exposure once the rows are laid out.
 */
public final class NPSeriesBooksDialog extends NPFixDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Built through the marker constructor with null, which just delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    private AppCompatActivity activity;

    /**
     * Supplies the series name, the library flag and the book list. setupRecyclerView writes
     * selection, tracking and bottom flags into the books of this list in place.
     */
    private NBookCollection collection;
    /**
     * Either callback may be null; each is invoked only after a null check.
     */
    private Function1<? super RBookInfo, Unit> onBookClick;
    private Function1<? super NBookCollection, Unit> onAddLibClick;
    private SeriesBooksDialogAdapter adapter;

    /**
     * Id of the book that is already open; it stays -1 until show replaces it. It decides which
     * row is selected and which tap skips the callback and the click report.
     */
    private Integer bookId = -1;
    private String source = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_series_books, container, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style has to be set here, before the dialog is created, for the frameless custom
        // theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        // With no dialog or window yet, the window setup below is skipped.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rec_round_white_r8));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // -1 is MATCH_PARENT, so together with BOTTOM gravity the sheet spans the full width
            // along the bottom edge.
            layoutParams.width = -1;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialog_slide_anim);
            // Dims whatever lies behind the dialog to half strength.
            window.setDimAmount(0.5f);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // Listeners are bound first; updateHeader then fills the header and builds the list, so
        // the list exists only after this call.
        bindListeners();
        updateHeader();
    }

    private final void bindListeners() {
        View view = getView();
        AppCompatImageView ivClose = view == null ? null : view.findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> onCloseClick(this, v));
        }

        View view1 = getView();
        LottieAnimationView ivAddLib = view1 == null ? null : view1.findViewById(R.id.iv_add_lib);
        if (ivAddLib != null) {
            ivAddLib.setOnClickListener(v -> onAddLibClick(this, v));
        }
        View view2 = getView();
        RecyclerView rv = view2 == null ? null : view2.findViewById(R.id.rv_books);
        if (rv != null) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, i);
                    // Exposure is reported only when a scroll settles, not on each frame. The flag
                    // passed here is false, unlike the true passed on resume and on first layout.
                    if (i == RecyclerView.SCROLL_STATE_IDLE) {
                        SeriesBooksDialogAdapter adapter2 = adapter;
                        if (adapter2 != null) {
                            View view = getView();
                            RecyclerView rv = view == null ? null : view.findViewById(R.id.rv_books);
                            adapter2.trackExposure(rv, false,
                                    collection != null ? collection.getBookListName() : null);
                        }
                    }
                }
            });
        }


    }

    private static final void onCloseClick(NPSeriesBooksDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Dismissing with state loss allowed keeps the close tap from throwing after the host has
        // saved its state.
        this$0.dismissAllowingStateLoss();
    }

    private static final void onAddLibClick(NPSeriesBooksDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Repeated taps within ClickThrottle's default interval are dropped before any work is
        // done.
        if (ClickThrottle.isDuplicateClick$default(ClickThrottle.INSTANCE, 0L, v, 1, null)) {
            return;
        }

        // Only a collection whose library flag is 0 reacts. For one already in the library, or a
        // null collection, the tap does nothing.
        if (this$0.collection != null && this$0.collection.getIsInLibrary() == 0) {
            View view = this$0.getView();
            LottieAnimationView ivAddLib = view == null ? null : view.findViewById(R.id.iv_add_lib);
            if (ivAddLib != null) {
                // The add-to-library animation is loaded from the assets path and then played from
                // the start.
                ivAddLib.setAnimation("lottie/addlib/ic_add_lib.json");
            }
            View view2 = this$0.getView();
            LottieAnimationView ivAddLib2 = view2 == null ? null : view2.findViewById(R.id.iv_add_lib);
            ivAddLib2.playAnimation();
            // The dialog neither changes the collection's library flag nor its own icon state
            // here; the callback receives the collection to handle the add.
            Function1<? super NBookCollection, Unit> callback = this$0.onAddLibClick;
            if (callback != null) {
                callback.invoke(this$0.collection);
            }
        }
    }

    private final void updateHeader() {
        View view = getView();
        LatoBoldTextView tvSeriesName = view == null ? null : view.findViewById(R.id.tv_series_name);
        if (tvSeriesName != null) {
            tvSeriesName.setText(collection == null ? null : collection.getBookListName());
        }

        // The icon is chosen from the flag. For example, a flag of 0 shows the like icon as an add
        // prompt, while 1 or a null collection shows the added icon.
        boolean notInLib = this.collection != null && this.collection.getIsInLibrary() == 0;
        if (notInLib) {
            View view2 = getView();
            LottieAnimationView ivAddLib = view2 == null ? null : view2.findViewById(R.id.iv_add_lib);
            if (ivAddLib != null) {
                ivAddLib.setImageResource(R.drawable.ic_v3_like);
            }
        } else {
            View view2 = getView();
            LottieAnimationView ivAddLib = view2 == null ? null : view2.findViewById(R.id.iv_add_lib);
            if (ivAddLib != null) {
                ivAddLib.setImageResource(R.drawable.ic_video_added_to_lib);
            }
        }

        // The list is built last, after the header reflects the collection.
        setupRecyclerView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // If setupRecyclerView never created an adapter, no exposure is reported.
        SeriesBooksDialogAdapter adapter2 = adapter;
        if (adapter2 != null) {
            View view = getView();
            RecyclerView rv = view == null ? null : view.findViewById(R.id.rv_books);
            adapter2.trackExposure(rv, true,
                    collection != null ? collection.getBookListName() : null);
        }
    }

    private final void setupRecyclerView() {

        Context context = getContext();
        // Without a context, no adapter is created, nothing is listed and every later exposure
        // report is skipped.
        if (context != null) {
            adapter = new SeriesBooksDialogAdapter(context, book -> {
                Intrinsics.checkNotNullParameter(book, "it");
                // The callback and click report run only when Intrinsics.areEqual(book id, bookId) is false,
                // so tapping the book already shown reports nothing; the dialog is dismissed
                // either way.
                if (!Intrinsics.areEqual(book.getBookId(), bookId)) {
                    Function1<? super RBookInfo, Unit> onBookClick = this.onBookClick;
                    if (onBookClick != null) {
                        onBookClick.invoke(book);
                    }
                    // Reports a click for the tapped book with its tracking code from the loop
                    // below and the series name. The trailing arguments are default-parameter
                    // placeholders passed through as they are.
                    ReaderChapterManager.reportRecAction(
                            ReaderChapterManager.Companion.getInstance(),
                            book.getRecTuId(),
                            String.valueOf(book.getBookId()),
                            "reader", "click", false, 0L, 0L, 0L,
                            collection != null ? collection.getBookListName() : null,
                            null, null, null, null,
                            null, null, 0, 0, false, 0,
                            null, 1048304, null
                    );
                }
                dismissAllowingStateLoss();
                return Unit.INSTANCE;
            });

            View view2 = getView();
            RecyclerView rv = view2 == null ? null : view2.findViewById(R.id.rv_books);
            if (rv != null) {
                // Vertical and not reversed, so the books appear top to bottom in list order.
                rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
            View view3 = getView();
            RecyclerView rv2 = view3 == null ? null : view3.findViewById(R.id.rv_books);
            if (rv2 != null) {
                rv2.setHasFixedSize(true);
            }
            View view4 = getView();
            RecyclerView rv3 = view4 == null ? null : view4.findViewById(R.id.rv_books);
            if (rv3 != null) {
                rv3.setAdapter(adapter);
            }

            if (collection != null && collection.getMSerialBookList() != null) {
                int index = 0;
                // index is incremented before use, so positions are 1-based. For example, three
                // books get tracking positions 1, 2 and 3, and only the one whose id equals bookId
                // is selected.
                for (RBookInfo book : collection.getMSerialBookList()) {
                    book.setSelected(Intrinsics.areEqual(book.getBookId(), bookId));
                    index++;
                    book.setRecTuId(getTrackPosition(index));
                    // Every book is reset to not-bottom, so a flag left over from an earlier pass
                    // cannot survive; only the last item is set below.
                    book.setBottom(false);
                }
            }

            ArrayList<RBookInfo> rBookInfoList =
                    collection != null ? collection.getMSerialBookList() : null;
            // An empty or null list yields null here, so no item is marked as bottom.
            RBookInfo lastItem =
                    rBookInfoList == null ? null : CollectionsKt.lastOrNull(rBookInfoList);
            if (lastItem != null) {
                lastItem.setBottom(true);
            }

            SeriesBooksDialogAdapter adapter = this.adapter;
            if (adapter != null) {
                // The adapter gets the same list the loop just flagged, and notifyDataSetChanged
                // redraws every row.
                adapter.setBooks(collection == null ? null : collection.getMSerialBookList());
            }
            SeriesBooksDialogAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }

            View view5 = getView();
            RecyclerView rv4 = view5 == null ? null : view5.findViewById(R.id.rv_books);
            ViewTreeObserver observer = rv4 == null ? null : rv4.getViewTreeObserver();
            if (observer != null) {
                // Registered after the adapter is set, so the next layout pass already contains
                // the rows whose exposure is reported.
                observer.addOnGlobalLayoutListener(this);
            }
        }
    }

    private final String getTrackPosition(int position) {
        // Builds a tracking code from the fixed arguments "003", "0172" and 1 plus the 1-based row
        // position.
        return ReaderChapterManager.Companion.getInstance()
                .buildPageLinkCode("003", "0172", 1, position);
    }


    @Override
    public void onGlobalLayout() {
        View view = getView();
        RecyclerView rv = view == null ? null : view.findViewById(R.id.rv_books);
        if (rv != null) {
            ViewTreeObserver observer = rv.getViewTreeObserver();
            if (observer != null) {
                // The listener removes itself before reporting, so each registration in
                // setupRecyclerView yields a single report.
                observer.removeOnGlobalLayoutListener(this);
            }
        }
        SeriesBooksDialogAdapter adapter2 = adapter;
        if (adapter2 != null) {
            View view2 = getView();
            RecyclerView rv2 = view2 == null ? null : view2.findViewById(R.id.rv_books);
            adapter2.trackExposure(rv2, true,
                    collection != null ? collection.getBookListName() : null);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * context, source and collection are checked for null and throw if missing; the two
         * callbacks may be null. bookId is boxed into the Integer field.
         */
        public final void show(AppCompatActivity context, String source, int bookId,
                               NBookCollection collection,
                               Function1<? super RBookInfo, Unit> onBookClick,
                               Function1<? super NBookCollection, Unit> onAddLibClick) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(collection, "collection");

            NPSeriesBooksDialog dialog = new NPSeriesBooksDialog();
            dialog.activity = context;
            dialog.source = source;
            dialog.bookId = bookId;
            dialog.collection = collection;
            dialog.onBookClick = onBookClick;
            dialog.onAddLibClick = onAddLibClick;

            FragmentManager fragmentManager = context.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "context.supportFragmentManager");
            // Shown under a fixed tag through the activity's support fragment manager.
            dialog.show(fragmentManager, "NPSeriesBooksDialog");
        }

        /**
         * Takes an unused marker and delegates to the private constructor; the Companion field
         * calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
