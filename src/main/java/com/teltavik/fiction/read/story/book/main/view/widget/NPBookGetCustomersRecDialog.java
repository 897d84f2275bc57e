/*
 * Shows a full-screen, bottom-aligned popup for one recommended book taken from the shared
 * RecommendCache. onViewCreated first records the host activity, then bindData fills the cover,
 * title, description and name and reports a "show", and bindClickListeners wires the close,
 * add-to-library and read buttons. The cached recommendation is shared state: when it is null the
 * popup closes at once, and closeDialog clears it. Adding runs through a lazily built
 * LibraryAdder, whose callback returns to the UI thread through the host activity to hide the
 * loading dialog and relabel the button. onActivityCreated makes the dialog non-cancelable, so
 * only the buttons close it.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookReaderLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BookStoreRecConf;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.discover.adapter.GlideHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.LibraryAdder;
import app.discover.adapter.LoadingDialog;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.RecommendCache;
import kotlin.Unit;

/**
 * 书籍推荐弹窗
 */
public final class NPBookGetCustomersRecDialog extends NPFixDialogFragment {

    /**
     * Shared companion instance; it carries no state or factory methods.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Recommendation read from RecommendCache in bindData; it stays null until then, and the add
     * and read clicks do nothing with the book while it is null.
     */
    private BookStoreRecConf bookInfo;
    /**
     * Passed as the source argument to BookReaderLauncher.start in onReadClick; it starts empty.
     */
    private String source = "";
    /**
     * Stays -1 until bindData runs; trackEvent leaves out book_id when this is not positive.
     */
    private int bookId = -1;
    /**
     * Created on the host activity by showLoading or dismissLoading on first need, then reused for
     * later calls.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set only when the host is an AppCompatActivity; while null, no loading dialog is shown and
     * the button label is set to null text.
     */
    private AppCompatActivity activity;
    /**
     * Becomes true after a successful add; it blocks further add requests and picks the button
     * label in bindData.
     */
    private boolean addedToLibrary = false;

    /**
     * The LibraryAdder is built on the first getHelper call, so a popup closed without adding
     * never creates one.
     */
    private final Lazy<LibraryAdder> helper = LazyKt.lazy(new Function0<LibraryAdder>() {

        @Override
        public final LibraryAdder invoke() {
            return new LibraryAdder();
        }
    });

    /**
     * These static accessors let the anonymous callback in onAddLibraryClick reach private members
     * of the dialog it was created for.
     */
    public static final void hideLoading(NPBookGetCustomersRecDialog dialog) {
        dialog.dismissLoading();
    }

    public static final AppCompatActivity getHostActivity(NPBookGetCustomersRecDialog dialog) {
        return dialog.activity;
    }

    public static final void setAddedToLibrary(NPBookGetCustomersRecDialog dialog, boolean added) {
        dialog.addedToLibrary = added;
    }

    private final LibraryAdder getHelper(){
        return helper.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0x2 is DialogFragment.STYLE_NO_FRAME, so the layout draws all chrome, themed by
        // custom_dialog2.
        setStyle(0x2, R.style.custom_dialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_book_get_customers_rec_dlg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With any other host type, activity stays null.
        if (getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
        // bindData runs first, so bookInfo and bookId are set before any click handler can read
        // them.
        bindData();
        bindClickListeners();
    }

    /**
     * 绑定推荐书籍数据，没有可展示的推荐时直接关闭弹窗。
     */
    private final void bindData() {
        // Reads the recommendation that is currently cached; null means there is nothing to show.
        bookInfo = RecommendCache.Companion.getInstance().getListener();
        if (bookInfo == null){
            closeDialog();
        }else{
            BookStoreRecConf bookRec = bookInfo;
            if (bookRec != null) {
                // The placeholder background shows until the cover URL has loaded.
                GlideHelper.glideWith(requireContext())
                    .load(bookRec.getCoverUrl())
                    .placeholder(R.drawable.img_book_get_customers_dlg_bg)
                    .into((ImageView)(getView() == null ? null : getView().findViewById(R.id.img_book_get_customers_bg)));
                // Kept in the field for the click tracking and the reader report.
                bookId = bookRec.getBookId();
                LatoBoldTextView latoBoldTextView = (LatoBoldTextView)(getView() == null ? null : getView().findViewById(R.id.tv_book_get_customers_title));
                if (latoBoldTextView != null) {
                    latoBoldTextView.setText(bookRec.getTitle());
                }
                LatoRegularTextView latoRegularTextView = (LatoRegularTextView)(getView() == null ? null : getView().findViewById(R.id.tv_book_get_customers_desc));
                if (latoRegularTextView != null) {
                    latoRegularTextView.setText(bookRec.getDesc());
                }
                LatoRegularTextView latoRegularTextView3 = (LatoRegularTextView)(getView() == null ? null : getView().findViewById(R.id.tv_book_get_customers_name));
                if (latoRegularTextView3 != null) {
                    latoRegularTextView3.setText((CharSequence)bookRec.getBookName());
                }
                // No click record is passed, so the event carries click_record "".
                trackEvent("show", bookRec.getBookId(), null);
                ReaderChapterManager companion2 = ReaderChapterManager.Companion.getInstance();
                String recTuId = bookRec.getRecTuId();
                int bookId = bookRec.getBookId();
                // Same reportRecAction call as in onReadClick, differing only in the "show" action
                // and in where the book id is read from.
                ReaderChapterManager.reportRecAction(companion2, recTuId, String.valueOf(bookId), "discover", "show", false, 0L, 0L, 0L,
                    "book_rec_popup", null, null, null,
                    null, null, null, 0, 0, false, 0, null, 1048304, null);
            }

            // The label is chosen from addedToLibrary: book_added_to_library when true,
            // book_customers_add_lib otherwise.
            if (addedToLibrary) {
                LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView)(getView() == null ? null : getView().findViewById(R.id.tv_book_get_customers_add_lib));
                if (latoBoldTextView2 != null) {
                    AppCompatActivity host = activity;
                    latoBoldTextView2.setText((CharSequence)(host != null ? host.getString(R.string.book_added_to_library) : null));
                }
            }else{
                LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView)(getView() == null ? null : getView().findViewById(R.id.tv_book_get_customers_add_lib));
                if (latoBoldTextView2 != null) {
                    AppCompatActivity host2 = activity;
                    latoBoldTextView2.setText((CharSequence)(host2 != null ? host2.getString(R.string.book_customers_add_lib) : null));
                }
            }
        }
    }

    private final void bindClickListeners() {
        AppCompatImageView appCompatImageView = (AppCompatImageView)(getView() == null ? null : getView().findViewById(R.id.img_book_get_customers_close));
        if (appCompatImageView != null) {
            // Each listener goes through a static handler that receives this dialog as its first
            // argument.
            appCompatImageView.setOnClickListener(view -> onCloseClick(this, view));
        }
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView)(getView() == null ? null : getView().findViewById(R.id.tv_book_get_customers_add_lib));
        if (latoBoldTextView != null) {
            latoBoldTextView.setOnClickListener(view -> onAddLibraryClick(this, view));
        }

        LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView)(getView() == null ? null : getView().findViewById(R.id.tv_book_get_customers_read));
        if (latoBoldTextView2 != null) {
            latoBoldTextView2.setOnClickListener(view -> onReadClick(this, view));
        }
    }

    private static final void onCloseClick(NPBookGetCustomersRecDialog owner, View view) {
        // Logs the click before closing; closeDialog also clears the cached recommendation.
        owner.trackEvent("click", owner.bookId, "click_close");
        owner.closeDialog();
    }

    private static final void onAddLibraryClick(NPBookGetCustomersRecDialog dialog, View view) {
        // When the book is already added, no request is sent, but the click is still logged below.
        if (!dialog.addedToLibrary) {
            BookStoreRecConf bookRec = dialog.bookInfo;
            if (bookRec != null) {
                // The request carries a one-element id list plus an RBookInfo built from the same
                // id and name.
                RBookInfo mBookBean = new RBookInfo(Integer.valueOf(bookRec.getBookId()), bookRec.getBookName());
                ArrayList<Integer> add = new ArrayList<>();
                add.add(Integer.valueOf(bookRec.getBookId()));
                // The loading dialog shown here is hidden in the callback whatever the result.
                dialog.showLoading("");
                dialog.getHelper().addToLibrary((Activity) dialog.getActivity(), add, mBookBean,
                    new Function1() {

                        @Override
                        public Object invoke(Object p1) {
                            // Bridge for the untyped Function1: unboxes the Boolean result and
                            // returns Unit.
                            this.invoke(((Boolean) p1).booleanValue());
                            return Unit.INSTANCE;
                        }

                        final void invoke(final boolean result) {
                            // View updates go through the host's runOnUiThread, so they run on the
                            // main thread whichever thread calls back; with no host activity,
                            // nothing runs.
                            final AppCompatActivity host = getHostActivity(dialog);
                            if (host != null) {
                                host.runOnUiThread(
                                    () -> {
                                        NPBookGetCustomersRecDialog.hideLoading(dialog);
                                        // On false, addedToLibrary stays false and the label is
                                        // unchanged, so a later tap sends the request again.
                                        if (result) {
                                            setAddedToLibrary(dialog, true);
                                            LatoBoldTextView latoBoldTextView = (LatoBoldTextView)(dialog.getView() == null ? null : dialog.getView().findViewById(R.id.tv_book_get_customers_add_lib));
                                            if (latoBoldTextView != null) {
                                                AppCompatActivity host2 = getHostActivity(dialog);
                                                latoBoldTextView.setText((CharSequence)(host2 != null ? host2.getString(R.string.book_added_to_library) : null));
                                            }
                                        }
                                    }
                                );
                            }
                        }
                    }
                );
            }
        }
        // Logged on every tap, including when the book is already added or bookInfo is null.
        dialog.trackEvent("click", dialog.bookId, "click_library");
    }

    private static final void onReadClick(NPBookGetCustomersRecDialog this$0, View view) {
        // Without a recommendation, the tap launches nothing, reports nothing and does not close
        // the popup.
        BookStoreRecConf bookRec = this$0.bookInfo;
        if (bookRec != null) {
            RBookInfo mBookBean = new RBookInfo(Integer.valueOf(bookRec.getBookId()), bookRec.getBookName());
            BookReaderLauncher.Companion companion = BookReaderLauncher.Companion;
            // A null recTuId from the recommendation is passed to the reader as "".
            String infoRecTuId = bookRec.getRecTuId();
            BookReaderLauncher.start(this$0.getContext(), mBookBean, this$0.source, -1, "reader_common_sample_detail", null, false, infoRecTuId == null ? "" : infoRecTuId, "book_rec_popup");
            ReaderChapterManager companion2 = ReaderChapterManager.Companion.getInstance();
            String recTuId = bookRec.getRecTuId();
            // Uses the bookId field, which bindData set from the same recommendation, so it
            // matches the id reported on "show".
            ReaderChapterManager.reportRecAction(companion2, recTuId, String.valueOf(this$0.bookId), "discover", "click", false, 0L, 0L, 0L,
                "book_rec_popup", null, null, null,
                null, null, null, 0, 0, false, 0, null, 1048304, null);
            this$0.trackEvent("click", this$0.bookId, "click_read");
            // Closing after the launch clears the cache, so the same recommendation is not shown
            // again.
            this$0.closeDialog();
        }
    }

    private final void closeDialog() {
        // Clearing the cache means a later popup finds null in bindData and closes at once, unless
        // a new recommendation has been stored.
        RecommendCache.Companion.getInstance().setListener((BookStoreRecConf)null);
        // Allowing state loss lets the popup close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                attributes.width = -1;
                attributes.height = -1;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                // Dims what lies behind the popup to 70%.
                window.setDimAmount(0.7f);
            }
            // Neither an outside touch nor the back key closes the popup; only the close and read
            // buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    /**
     * Sends a book_rec_popup event. Example: ("click", 42, null) sends action "click", book_id 42
     * and click_record ""; with bookId -1, the book_id key is left out.
     */
    private final void trackEvent(String action, int bookId, String clickRecord) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        if (bookId > 0) {
            params.put("book_id", bookId);
        }
        params.put("click_record", clickRecord == null ? "" : clickRecord);
        ScreenEventTracker.INSTANCE.track("book_rec_popup", params);
    }

    private final void showLoading(String content) {
        final AppCompatActivity host = activity;
        if (host != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog((Context) host);
            }
            // Shows only while the activity is not finishing and the dialog is not already
            // visible, so repeated calls do not stack.
            if (!(host.isFinishing()) && (loadingDialog == null ? false : !loadingDialog.isShowing())) {
                LoadingDialog loadingDialog = this.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.showLoading(content);
                }
            }
        }
    }

    private final void dismissLoading() {
        final AppCompatActivity host = activity;
        if (host != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog((Context) host);
            }
            // Dismisses only a dialog that is showing.
            if (loadingDialog != null ? loadingDialog.isShowing() : false) {
                LoadingDialog loadingDialog = this.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Left empty; the views here are looked up through getView() on each use.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
