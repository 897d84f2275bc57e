/*
 * Shows a slide-up panel in the reader that offers a bundle of books tied to the book being read,
 * and logs analytics for what it displays and what is tapped. show() checks a settings mode and a
 * once-only shown flag, then bindBookInfo() fetches the bundle from CampBundleManager and fills in
 * the lead book's cover, name, rating and tags plus a three-column grid. Only when that binding
 * succeeds does the panel become visible and slide in. hide() and the close icon slide it out and
 * call back to the listener given to setOnCloseListener. The bookId field, set during binding, is
 * read by the click handlers and by the track and click reports.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.HashMap;

import app.discover.adapter.AppSettings;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.BundleBook;
import app.discover.adapter.BundleInfo;
import app.discover.adapter.CampBundleAdapter;
import app.discover.adapter.CampBundleManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.EventLogger;
import kotlin.jvm.functions.Function0;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import app.discover.adapter.ReaderSession;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.TrackManager;
import kotlin.Unit;

public final class NPReaderCampBundleView extends LinearLayout {

    /**
     * Created lazily in getCachedView and maps a view id to the view found for it. A null result
     * is stored too, but get then returns null again, so an id missing from the layout is looked
     * up anew on every call.
     */
    private HashMap viewCache;

    /**
     * Constructor used for XML inflation; it passes mask 4, so the bridging constructor replaces
     * defStyleAttr with 0.
     */
    public NPReaderCampBundleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Slide-in animation, loaded from resources on first use through BottomInAnimFactory; the Lazy
     * itself is created in the constructor before inflation.
     */
    private final Lazy bottomInAnim;

    // Caches findViewById lookups by view id.
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        // Only a cache miss triggers findViewById; ids absent from the inflated layout yield null,
        // which is why most callers null-check the result.
        if (view == null) {
            view = findViewById(i);

            this.viewCache.put(i, view);
        }

        return view;
    }

    /**
     * Reading the Lazy loads the animation resource on the first call, which is the first
     * successful show().
     */
    private final Animation getMBottomInAnim() {
        return (Animation) bottomInAnim.getValue();
    }

    private final Animation getMBottomOutAnim() {
        return (Animation) bottomOutAnim.getValue();
    }

    /**
     * Deferred loader for the slide-in animation; it keeps the constructor's context so loading
     * can wait until the panel first appears.
     */
    static final class BottomInAnimFactory extends Lambda implements Function0<Animation> {

        final Context context;

        final public Animation invoke() {
            return AnimationUtils.loadAnimation(context, com.teltavik.fiction.read.story.book.R.anim.slide_in_bottom);
        }

        BottomInAnimFactory(Context context) {
            super(0);
            this.context = context;
        }
    }

    private final Lazy bottomOutAnim;

    /**
     * Deferred loader for the slide-out animation, first used by hide() while the panel is
     * visible.
     */
    static final class BottomOutAnimFactory extends Lambda implements Function0<Animation> {

        final Context context;

        final public Animation invoke() {
            return AnimationUtils.loadAnimation(context, com.teltavik.fiction.read.story.book.R.anim.slide_out_bottom);
        }

        BottomOutAnimFactory(Context context) {
            super(0);
            this.context = context;
        }
    }

    /**
     * Sets a 2 dp gap between stars, converted to pixels; it runs from the constructor after
     * inflation, because the star bar only exists after that.
     */
    private final void initStarBar() {
        StarBarView view_book_star_bar = (StarBarView) getCachedView(R.id.view_book_star_bar);
        if(view_book_star_bar != null) {
            view_book_star_bar.setStarInternalDis(DensityUtils.dpToPx(2.0F));
        }
    }

    /**
     * Wires three clickable areas once, at construction: the close icon hides the panel, the
     * background swallows taps, and the cover logs a book click.
     */
    private final void initListeners() {
        final ImageView iv_camp_bundle_close = (ImageView) getCachedView(R.id.iv_camp_bundle_close);
        if (iv_camp_bundle_close != null) {
            iv_camp_bundle_close.setOnClickListener(new CloseClickListener(NPReaderCampBundleView.this));
        }

        final ConstraintLayout view_reader_bundle_land_bg = (ConstraintLayout) getCachedView(R.id.view_reader_bundle_land_bg);
        if (view_reader_bundle_land_bg != null) {
            // One shared instance serves every panel, because this listener has no per-view state.
            view_reader_bundle_land_bg.setOnClickListener(NoOpClickListener.instance);
        }

        final NPRCornerImgView imgv_reader_bundle_book = (NPRCornerImgView) getCachedView(R.id.imgv_reader_bundle_book);
        if (imgv_reader_bundle_book != null) {
            imgv_reader_bundle_book.setOnClickListener(new BookClickListener(NPReaderCampBundleView.this));
        }
    }

    /**
     * Stays -1 until a successful bind sets it to the lead book's id, or to -1 when that id is
     * null; the nested listeners read it through getCurrentBookId.
     */
    private int bookId = -1;
    /**
     * Replaced with a new adapter on every successful bind.
     */
    private CampBundleAdapter adapter;
    /**
     * Null until setOnCloseListener is called; CloseCallback skips the call while it is null.
     */
    private Function0<Unit> closeListener;

    /**
     * Returns true only when the bundle for the current book has a non-empty list and its lead
     * book is the book being read. Otherwise it logs the counts through reportIds and returns
     * false, so show() leaves the panel hidden.
     */
    private final boolean bindBookInfo(RBookInfo recomReadBook) {
        // The bundle is keyed by the session's current book id, or -1 when there is none; the pair
        // holds the book list first and the lead book second.
        Pair complete = CampBundleManager.Companion.getInstance().getBundleBooks(ReaderSession.INSTANCE.getCurrentBookId()!=null?((Number)ReaderSession.INSTANCE.getCurrentBookId()).intValue():-1);

        BundleBook firstBook = null;
        if (complete != null)
            firstBook = (BundleBook) complete.getSecond();

        // Without a lead book from the manager, one is built from the passed RBookInfo, with all
        // fields null when it is null, so the id check and the reportIds call below still have a
        // book to use.
        if(firstBook==null){
            firstBook = new BundleBook(
                    recomReadBook==null?null:recomReadBook.getBookId(),
                    recomReadBook==null?null:recomReadBook.getBookName(),
                    recomReadBook==null?null:recomReadBook.getSummary(),
                    recomReadBook==null?null:recomReadBook.getCoverUrl(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    recomReadBook==null?null:recomReadBook.getLabel(),
                    null,
                    false,
                    0,
                    0,
                    false,
                    false,
                    0L,
                    false,
                    0L,
                    false,
                    false,
                    0,
                    false,
                    false,
                    0,
                    false,
                    268433392,
                    null
            );
        }

        ArrayList<BundleBook> listBooks = complete != null?(ArrayList<BundleBook>)complete.getFirst():null;

        // A missing or empty list skips straight to the failure report at the end, with size 0.
        if(listBooks != null && listBooks.size() > 0){
            // The lead book must be the book being read. Intrinsics.areEqual compares the boxed
            // ids and treats two nulls as equal. Example: lead id 12 while reading 15 logs (list
            // size, 12, 15) and returns false.
            if(!Intrinsics.areEqual(firstBook.getBookId(), ReaderSession.INSTANCE.getCurrentBookId())){
                reportIds(listBooks.size(), firstBook.getBookId()!=null?firstBook.getBookId():-1, ReaderSession.INSTANCE.getCurrentBookId()!=null?ReaderSession.INSTANCE.getCurrentBookId():-1);
                return false;
            }
            // Loads the cover into the cached image view, showing the placeholder until the image
            // arrives.
            Glide.with(getContext()).load(firstBook.getCoverUrl()).placeholder(R.drawable.placeholder_book_cover).into((NPRCornerImgView) getCachedView(R.id.imgv_reader_bundle_book));

            LatoRegularTextView tv_reader_bundle_book_name = (LatoRegularTextView) getCachedView(R.id.tv_reader_bundle_book_name);
            if (tv_reader_bundle_book_name != null) {
                tv_reader_bundle_book_name.setText(firstBook.getBookName());
            }

            // 4.8 is shown when the rating is null or fails to parse. For example, "4.5" gives
            // 4.5, while "n/a" throws, is caught, and leaves 4.8.
            float rate = 4.8f;
            try {
                if(firstBook.getRating()!=null)
                    rate = Float.parseFloat(firstBook.getRating());
            } catch (Exception e){
                e.printStackTrace();
            }
            StarBarView view_book_star_bar = (StarBarView) getCachedView(R.id.view_book_star_bar);
            if(view_book_star_bar != null) {
                view_book_star_bar.setStarMark(rate);
            }

            // The text mirrors the parsed float, so a rating of "4" displays as "4.0".
            DDinExpBoldTextView tv_reader_book_star = (DDinExpBoldTextView) getCachedView(R.id.tv_reader_book_star);
            if (tv_reader_book_star != null) {
                tv_reader_book_star.setText(String.valueOf(rate));
            }

            // The assignment inside the argument list sets the bookId field before the last
            // argument reads it, so the lead book is logged with its own id in both slots. It
            // passes 1 where the grid books below pass index + 2.
            reportTrack(
                    TrackManager.Companion.getInstance().buildEventCode(StringDecoder.decode(""), StringDecoder.decode(""), 6, 1),
                    StringDecoder.decode(""),
                    bookId = firstBook.getBookId()!=null?firstBook.getBookId():-1,
                    bookId
            );

            // The tags row hides when the bundle's tags are empty and is filled through a format
            // string otherwise. With no BundleInfo at all, the row keeps its previous state.
            BundleInfo tags = CampBundleManager.Companion.getInstance().getBundleInfo();
            if (tags != null) {
                if (TextUtils.isEmpty(tags.getTags())) {
                    LatoItalicTextView tv_reader_bundle_tags = (LatoItalicTextView) getCachedView(R.id.tv_reader_bundle_tags);
                    if (tv_reader_bundle_tags != null) {
                        tv_reader_bundle_tags.setVisibility(View.GONE);
                    }
                } else {
                    LatoItalicTextView tv_reader_bundle_tags = (LatoItalicTextView) getCachedView(R.id.tv_reader_bundle_tags);
                    if (tv_reader_bundle_tags != null) {
                        tv_reader_bundle_tags.setVisibility(View.VISIBLE);
                    }

                    LatoItalicTextView tv_reader_bundle_tags1 = (LatoItalicTextView) getCachedView(R.id.tv_reader_bundle_tags);
                    if (tv_reader_bundle_tags1 != null) {
                        tv_reader_bundle_tags1.setText(getContext().getString(R.string.reader_bundle_tags_format, tags.getTags()));
                    }
                }
            }

            // Each grid book is logged once per bind. index starts at 0, so the first grid book
            // gets 2, following the lead book's 1.
            int index = 0;
            for (BundleBook book : listBooks) {
                reportTrack(
                        TrackManager.Companion.getInstance().buildEventCode(StringDecoder.decode(""), StringDecoder.decode(""), 6, index+2),
                        StringDecoder.decode(""),
                        book.getBookId()!=null?book.getBookId():-1,
                        bookId
                );
                index++;
            }

            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            // A new adapter is built on each bind and fed the same list that was checked above.
            adapter = new CampBundleAdapter(context);
            adapter.setData(complete != null?(ArrayList<BundleBook>)complete.getFirst():null);
            // An item tap logs a track event with the tapped index + 2 and a click event that
            // pairs bookId with the tapped book's id, or -1 when that id is null.
            adapter.setOnItemClickListener(new CampBundleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RBookInfo recomReadBook, int index) {
                    Intrinsics.checkNotNullParameter(recomReadBook, StringDecoder.decode(""));
                    reportTrack(
                            TrackManager.Companion.getInstance().buildEventCode(StringDecoder.decode(""), StringDecoder.decode(""), 6, index+2),
                            StringDecoder.decode(""),
                            recomReadBook.getBookId()!=null?recomReadBook.getBookId():-1,
                            bookId
                    );
                    reportClick(
                            StringDecoder.decode(""),
                            String.valueOf(bookId),
                            String.valueOf(recomReadBook.getBookId()!=null?recomReadBook.getBookId():-1)
                    );
                }
            });
            // Sets a three-column grid; the layout manager is replaced on every bind.
            RecyclerView rcv_camp_bundle = (RecyclerView) getCachedView(R.id.rcv_camp_bundle);
            if (rcv_camp_bundle != null) {
                rcv_camp_bundle.setLayoutManager(
                        new GridLayoutManager(getContext(), 3)
                );
            }

            RecyclerView rcv_camp_bundle1 = (RecyclerView) getCachedView(R.id.rcv_camp_bundle);
            if (rcv_camp_bundle1 != null) {
                rcv_camp_bundle1.setAdapter(adapter);
            }

            // Makes the grid redraw with the list that was just set.
            if(adapter!=null)adapter.notifyDataSetChanged();

            return true;
        }

        // Failure path for a missing or empty list: logs size 0 with the lead and current book
        // ids, using -1 in place of a null id.
        reportIds(0, firstBook.getBookId()!=null?firstBook.getBookId():-1, ReaderSession.INSTANCE.getCurrentBookId()!=null?ReaderSession.INSTANCE.getCurrentBookId():-1);
        return false;
    }

    /**
     * Acts only when the settings mode matches and the panel has not been shown before. In that
     * case it binds first and reveals the panel only if binding succeeds. In every other case it
     * hides the panel.
     */
    public final void show(RBookInfo recomReadBook) {
        if(TextUtils.equals(StringDecoder.decode(""), AppSettings.INSTANCE.getCampBundleMode()) && !AppSettings.INSTANCE.isCampBundleShown()){
            // A panel that is already visible is left alone, so repeated calls neither rebind nor
            // log again.
            if (getVisibility() != View.VISIBLE) {
                if(!bindBookInfo(recomReadBook))
                    return;

                // The gradient is applied after binding and before the panel becomes visible.
                applyTitleGradient();
                setVisibility(View.VISIBLE);
                startAnimation(getMBottomInAnim());
                // The flag is set once the panel is shown, so later show() calls take the else
                // branch and keep the panel hidden.
                AppSettings.INSTANCE.setCampBundleShown(true);

                // Logs the display using the lead book id that bindBookInfo has just stored in
                // bookId.
                reportClick(
                        StringDecoder.decode(""),
                        String.valueOf(bookId),
                        null
                );
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Paints the title text with a horizontal gradient that spans 80% of the screen width. For
     * example, on a 1080 px screen the colours run from x 0 to 864, and CLAMP holds the end colour
     * beyond that.
     */
    private final void applyTitleGradient() {
        LatoRegularTextView tv_reader_bundle_title = (LatoRegularTextView) getCachedView(R.id.tv_reader_bundle_title);
        if (tv_reader_bundle_title != null) {
            Shader textShader = new LinearGradient(0.0F, 0.0F, 0.8F * DensityUtils.getScreenWidth(), 0.0F, Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Shader.TileMode.CLAMP);
            TextPaint paint = tv_reader_bundle_title.getPaint();
            if (paint != null) {
                paint.setShader(textShader);
            }
            // Setting a shader on the paint does not redraw the view by itself, hence the
            // invalidate.
            tv_reader_bundle_title.invalidate();
        }
    }

    /**
     * Acts only while the panel is visible: it slides out, hides, calls listener synchronously,
     * then marks the panel as shown so show() will not bring it back. report adds a click log
     * keyed by bookId.
     */
    public final void hide(boolean report, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        if (!(getVisibility() != View.VISIBLE)) {
            startAnimation(getMBottomOutAnim());
            setVisibility(View.GONE);
            listener.invoke();
            // The flag is set here as well, so a panel closed this way also counts as shown.
            AppSettings.INSTANCE.setCampBundleShown(true);

            if(report)
                reportClick(
                    StringDecoder.decode(""),
                    String.valueOf(bookId),
                    null
                );
        }
    }

    /**
     * Sends one logger event carrying the event type and the source id, with null mapped to an
     * empty string. The destination entry is added only for a non-empty destination, so calls
     * passing null leave it out.
     */
    private final void reportClick(final String eventType, final String sourceBookId, final String destinyBookId) {
        // The anonymous HashMap subclass fills itself in its instance initializer, capturing the
        // final parameters.
        EventLogger.INSTANCE.logEvent(StringDecoder.decode(""), new HashMap<String, Object>() {{
                put(StringDecoder.decode(""), eventType == null?"":eventType);
                put(StringDecoder.decode(""), sourceBookId == null ? "" : sourceBookId);
                if (!TextUtils.isEmpty(destinyBookId)) {
                    put(StringDecoder.decode(""), destinyBookId == null ? "" : destinyBookId);
                }
        }});
    }

    /**
     * Logs the list size, the lead book id and the current book id when binding fails; callers map
     * null ids to -1.
     */
    private final void reportIds(int size, int firstBookId, int compBundleId) {
        EventLogger.INSTANCE.logEvent(StringDecoder.decode(""), new HashMap<String, Object>() {{
                put(StringDecoder.decode(""), size);
                put(StringDecoder.decode(""), firstBookId);
                put(StringDecoder.decode(""), compBundleId);
        }});
    }

    /**
     * Close-icon handler: onClick builds an AspectJ join point and hands a closure of this
     * listener, the view and the join point to ClickAspect.
     */
    public static final class CloseClickListener implements View.OnClickListener {

        final NPReaderCampBundleView bundleView;
        /**
         * Built once in the static initializer; every onClick reuses it to make its join point.
         */
        private static JoinPoint.StaticPart staticPart;

        CloseClickListener(NPReaderCampBundleView content) {
            bundleView = content;
        }

        // Body of onClick, run through the click aspect.
        public static void handleClick(final CloseClickListener closeClickListener, final View it, final JoinPoint joinPoint) {
            // hide runs with report false, so the only click log is the one on the next line,
            // keyed by bookId. That log is sent even when hide does nothing because the panel is
            // already gone.
            closeClickListener.bundleView.hide(false, new CloseCallback(closeClickListener));
            closeClickListener.bundleView.reportClick(StringDecoder.decode(""), String.valueOf(getCurrentBookId(closeClickListener.bundleView)), null);
        }

        @Override
        public final void onClick(View it) {
            // Records this listener as both the this and the target object, with the clicked view
            // as the argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, CloseClickListener.this, CloseClickListener.this, it);

            ClickAspect.getInstance().onClick(new CloseClickClosure(new Object[] { CloseClickListener.this, it, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("NPReaderCampBundleView.kt", CloseClickListener.class);
            // Describes onClick as a method execution that takes one View and returns void; every
            // join point made in onClick refers to this description.
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.reader.view.widget.NPReaderCampBundleView$initListeners$1", "android.view.View", "it", "", "void"), 65);
        }

        static {
            // Runs when the class loads, so staticPart exists before any click arrives.
            initJoinPoints();
        }

        // Passed to hide(); forwards the close to the registered close listener.
        static final class CloseCallback extends Lambda implements Function0<Unit> {

            final CloseClickListener listener;

            CloseCallback(CloseClickListener listener) {
                super(0);
                this.listener = listener;
            }

            @Override
            public Unit invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                // Reads the listener at call time, so a listener set after construction still
                // takes effect.
                Function0<Unit> closeListener = getCloseListener(listener.bundleView);
                if (closeListener != null) {
                    closeListener.invoke();
                }
            }
        }
    }

    /**
     * Cover-tap handler, routed through ClickAspect in the same way as the close icon.
     */
    public static final class BookClickListener implements View.OnClickListener {

        final NPReaderCampBundleView bundleView;
        private static JoinPoint.StaticPart staticPart;

        // Body of onClick, run through the click aspect.
        public static void handleClick(final BookClickListener BookClickListener, final View it, final JoinPoint joinPoint) {
            // Logs the click with bookId as both the source and the destination, then a track
            // event built with 1, the same value the lead book uses in bindBookInfo.
            reportClickFor(BookClickListener.bundleView, StringDecoder.decode(""), String.valueOf(getCurrentBookId(BookClickListener.bundleView)), String.valueOf(getCurrentBookId(BookClickListener.bundleView)));
            String eventCode = TrackManager.Companion.getInstance().buildEventCode(StringDecoder.decode(""), StringDecoder.decode(""), 6, 1);
            reportTrackFor(BookClickListener.bundleView, eventCode, StringDecoder.decode(""), getCurrentBookId(BookClickListener.bundleView), getCurrentBookId(BookClickListener.bundleView));
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("NPReaderCampBundleView.kt", BookClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.reader.view.widget.NPReaderCampBundleView$initListeners$3", "android.view.View", "it", "", "void"), 72);
        }

        @Override
        public final void onClick(View it) {
            JoinPoint joinPoint = Factory.makeJP(staticPart, BookClickListener.this, BookClickListener.this, it);

            ClickAspect.getInstance().onClick(new BookClickClosure(new Object[] { BookClickListener.this, it, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        BookClickListener(NPReaderCampBundleView content) {
            bundleView = content;
        } 

        static {
            initJoinPoints();
        }
    }

    // Consumes clicks on the background so they do not reach views below.
    public static final class NoOpClickListener implements View.OnClickListener {


        /**
         * Created after initJoinPoints in the static block, so staticPart is set before the
         * instance can receive a click.
         */
        public static final NoOpClickListener instance;
        private static JoinPoint.StaticPart staticPart;

        /**
         * Empty, so a background tap is consumed with no further effect.
         */
        public static void handleClick(final NoOpClickListener it, final View view, final JoinPoint joinPoint) {
        }

        @Override
        public final void onClick(View it) {
            JoinPoint joinPoint = Factory.makeJP(staticPart, NoOpClickListener.this, NoOpClickListener.this, it);

            ClickAspect.getInstance().onClick(new NoOpClickClosure(new Object[] { NoOpClickListener.this, it, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        NoOpClickListener() {
        }


        static {
            initJoinPoints();
            instance = new NoOpClickListener();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("NPReaderCampBundleView.kt", NoOpClickListener.class);
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.reader.view.widget.NPReaderCampBundleView$initListeners$2", "android.view.View", "it", "", "void"), 70);
        }
    }

    /**
     * The Lazy fields are set up before inflation, and inflation must come before initStarBar and
     * initListeners because both look views up through getCachedView.
     */
    public NPReaderCampBundleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));

        bottomInAnim = LazyKt.lazy(new BottomInAnimFactory(context));
        bottomOutAnim = LazyKt.lazy(new BottomOutAnimFactory(context));
        // Inflates with this LinearLayout as the parent, so the layout's views become children
        // that findViewById can reach.
        LayoutInflater.from(context).inflate(R.layout.view_reader_camp_bundle, this);
        initStarBar();
        initListeners();
    }

    /**
     * Bit 4 of mask selects the default 0 for defStyleAttr; for example, mask 4 with defStyleAttr
     * 7 still passes 0.
     */
    public NPReaderCampBundleView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The nested listener classes read and call private members through these static bridges,
     * passing the view they hold.
     */
    public static final  Function0<Unit> getCloseListener(NPReaderCampBundleView reader_pop_v) {
        return reader_pop_v.closeListener;
    }

    public static final  void reportTrackFor(NPReaderCampBundleView reader_pop_v, String eventCode, String eventName, int event, int curbookid) {
        reader_pop_v.reportTrack(eventCode, eventName, event, curbookid);
    }

    public static final  void reportClickFor(NPReaderCampBundleView reader_pop_v, String eventCode, String sourceBookId, String destinyBookId) {
        reader_pop_v.reportClick(eventCode, sourceBookId, destinyBookId);
    }

    public static final  int getCurrentBookId(NPReaderCampBundleView reader_pop_v) {
        return reader_pop_v.bookId;
    }

    /**
     * Replaces any earlier listener; the check rejects a null argument.
     */
    public final void setOnCloseListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        closeListener = listener;
    }

    /**
     * Forwards to TrackManager's default-argument helper, passing event and curbookid as strings;
     * the remaining arguments are fixed.
     */
    private final void reportTrack(String eventCode, String eventName, int event, int curbookid) {
        TrackManager.reportEvent$default(TrackManager.Companion.getInstance(), eventCode, String.valueOf(event), StringDecoder.decode(""), eventName, false, 0L, 0L, null, null, null, String.valueOf(curbookid), 1008, null);
    }
}
