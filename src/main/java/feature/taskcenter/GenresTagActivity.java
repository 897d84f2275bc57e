/*
 * Runs an onboarding screen where the user picks a gender, an age and up to three genres, then
 * passes those choices to a result screen and closes. View setup goes through a page tracking
 * aspect, and applyInitialViewState styles the status bar, builds the policy links and reports the
 * consent page as shown. restoreState wires the selectors and the genre grid and asks the
 * presenter to load genres, which arrive in showOrganicGenres. Inner callbacks update the
 * selection fields through static accessors. A flag set before link clicks or submission, and
 * cleared on resume, stops onPause from logging those exits as leaving for home.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPResultParam;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPAgeView;
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPGenderView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.ActivityHelper;
import app.discover.adapter.ConsentPageTracker;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.GenreCheckListener;
import app.discover.adapter.GenresTagAdapter;
import app.discover.adapter.GridSpacingDecoration;
import app.discover.adapter.LaunchPopAdManager;
import app.discover.adapter.LaunchTracker;
import app.discover.adapter.AppLogger;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.OrganicGenresContract;
import app.discover.adapter.OrganicGenresPresenter;
import app.discover.adapter.PageTracker;
import app.discover.adapter.StaticCall2Task;
import app.discover.adapter.StaticCall3Task;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import app.discover.adapter.ViewEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class GenresTagActivity extends BaseMvpActivity implements OrganicGenresContract.View {
    /**
     * Each annotation is read by reflection from setupViews or mvm on first use and cached here,
     * so later calls skip the lookup. The two join point static parts describe those methods and
     * are built once in the static initializer.
     */
    private static Annotation recordGuideFinishAnnotation;
    private static JoinPoint.StaticPart initViewJoinPoint = null;
    private static Annotation initViewAnnotation;
    private static JoinPoint.StaticPart recordGuideFinishJoinPoint = null;
    private GenresTagAdapter genresAdapter;
    /**
     * Set before opening a policy link or the result screen, and cleared in onResume. While it is
     * true, onPause does not log click_home.
     */
    private boolean isOpeningWebLink;
    /**
     * Number of checked genres. The check listener refuses a new check once this reaches 3. It
     * changes on every accepted check or uncheck, separately from selectedGenreNames.
     */
    private int selectedGenreCount;
    /**
     * Token that came with the loaded genre list. It is sent with the result, as an empty string
     * if none has arrived.
     */
    private String genreListToken;
    /**
     * The tracker is created on first use through GdprPageProvider and then reused for the show,
     * click, close and final reports.
     */
    private final Lazy gdprPage = LazyKt.lazy((Function0) GdprPageProvider.INSTANCE);
    /**
     * Distinct, non-empty names of checked genres, in the order they were checked. Sent as the
     * result's genre list.
     */
    private List<String> selectedGenreNames = (List) new ArrayList<>();
    /**
     * -1 means no gender is chosen. The gender callback stores this value but does not scroll for
     * it.
     */
    private int selectedGender = -1;
    /**
     * Stays empty until an age is picked, and an empty age is submitted as it is.
     */
    private String selectedAge = "";

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point parts once per class load. The method signatures recorded here
     * are what the tracking aspect receives when setupViews and mvm run.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NPGenresTagActivity.kt", GenresTagActivity.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView",
                "com.teltavik.fiction.read.story.book.guide.genres.mvp.view.landingv2.NPGenresTagActivity", "", "", "",
                "void"), 71);
        recordGuideFinishJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("12", "recordGuideFinish",
                "com.teltavik.fiction.read.story.book.guide.genres.mvp.view.landingv2.NPGenresTagActivity",
                "com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap", "parasMap", "", "void"), 268);
    }

    /**
     * These static accessors let the anonymous and local callbacks below read and write this
     * activity's private selection state. Each one only gets or sets a single field.
     */
    public static final int getSelectedGenreCount(GenresTagActivity $this) {
        return $this.selectedGenreCount;
    }

    public static final void setSelectedGenreCount(GenresTagActivity $this, int i) {
        $this.selectedGenreCount = i;
    }

    public static final ConsentPageTracker getGdprPageOf(GenresTagActivity $this) {
        return $this.getGdprPage();
    }

    public static final void setSelectedGender(GenresTagActivity $this, int i) {
        $this.selectedGender = i;
    }

    public static final void setSelectedAge(GenresTagActivity $this, String str) {
        $this.selectedAge = str;
    }

    public static final void setOpeningWebLink(GenresTagActivity $this, boolean z) {
        $this.isOpeningWebLink = z;
    }

    public static final List getSelectedGenreNames(GenresTagActivity $this) {
        return $this.selectedGenreNames;
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from initViews, which builds a new OrganicGenresPresenter on each
        // call.
        return (BasePresenter) initViews();
    }

    private final ConsentPageTracker getGdprPage() {
        return (ConsentPageTracker) this.gdprPage.getValue();
    }

    protected OrganicGenresPresenter initViews() {
        return new OrganicGenresPresenter();
    }

    // Body of initView, run by the tracking aspect.
    public static final void applyInitialViewState(GenresTagActivity activity, JoinPoint joinPoint) {
        // Makes the status bar transparent with a dark font, and stops the window content from
        // being inset for it.
        Activity host = (Activity) activity;
        ImmersionBar bar = ImmersionBar.with(host);
        Intrinsics.checkNotNullExpressionValue(bar, "this");
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
        // The starting state matches a scroll offset of zero in the scroll listener: the title is
        // hidden and the logo is fully visible.
        ConstraintLayout clTitle = (ConstraintLayout) activity.findViewById(com.teltavik.fiction.read.story.book.R.id.cl_title);
        if (clTitle != null) {
            clTitle.setAlpha(0.0f);
        }
        AppCompatImageView ivLogo = (AppCompatImageView) activity.findViewById(com.teltavik.fiction.read.story.book.R.id.iv_logo);
        if (ivLogo != null) {
            ivLogo.setAlpha(1.0f);
        }
        // After the policy links are set up, the consent page show is reported. The launch tracker
        // then clears its first-enter flag and records consent just because this screen was
        // opened.
        activity.setupPrivacyPolicy();
        activity.getGdprPage().reportShow();
        LaunchTracker.clearFirstEnterApp();
        LaunchTracker.setGdprAccepted();
        // The activity is registered here and removed again in onDestroy.
        ActivityHelper.INSTANCE.addActivity(host);
    }

    // Routes initView through the page tracking aspect.
    @Override
    @ViewEvent(value = "np_user_guide")
    public void setupViews() {
        try {
            // A join point for this call, and a closure over this activity, are passed to
            // aroundPageStart along with the @ViewEvent annotation. How the wrapped setup then
            // runs is up to the aspect.
            JoinPoint joinPoint = Factory.makeJP(initViewJoinPoint, this, this);
            TrackPageAspect aspect = TrackPageAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint closure = new StaticCall2Task(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = GenresTagActivity.initViewAnnotation;
            if (annotation == null) {
                // The lookup uses the literal method name. Renaming setupViews makes
                // getDeclaredMethod throw, and that exception reaches the rethrow below.
                annotation = GenresTagActivity.class.getDeclaredMethod("setupViews").getAnnotation(ViewEvent.class);
                GenresTagActivity.initViewAnnotation = annotation;
            }
            aspect.aroundPageStart(closure, (ViewEvent) annotation);
        } catch (Throwable undeclared$) {
            // rethrow$ never returns, so this outer throw is never reached. The caught throwable
            // leaves unchanged, checked or not.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Views and listeners are wired before refresh, so the loaded genres find an adapter to
        // fill. The loader shown here is hidden in showOrganicGenres.
        setupGenderAgeViews();
        setupGenresList();
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        // If there is no presenter, the loader stays on screen and nothing loads.
        OrganicGenresPresenter it = (OrganicGenresPresenter) getPresenter();
        if (it != null) {
            it.refresh();
        }
    }

    private final void setupGenresList() {
        Context context;
        // Two-column grid with two 10dp spacing values, converted to pixels for this context.
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(2, DensityUtils.INSTANCE.dp2px(context = (Context) this, 10.0f), DensityUtils.INSTANCE.dp2px(context, 10.0f));
        GenresTagAdapter adapter = new GenresTagAdapter(context, true);
        adapter.setListener((GenreCheckListener) new GenreCheckListener() {
            @Override
            public void onGenreChecked(NpGenres genres, GenresTagAdapter.GenresViewHolder holder, boolean isChecked) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                // Cap of three. A fourth check shows the choose-genres snackbar with a 60dp offset
                // and returns before any checkbox, model flag or count changes, so the item stays
                // unchecked. Example: with count 3, tapping another genre leaves the count at 3.
                if (isChecked && GenresTagActivity.getSelectedGenreCount(GenresTagActivity.this) >= 3) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) GenresTagActivity.this.findViewById(com.teltavik.fiction.read.story.book.R.id.root_genres_tag);
                    if (constraintLayout != null) {
                        GenresTagActivity genresTagActivity = GenresTagActivity.this;
                        MessageToaster toaster = MessageToaster.instance;
                        View view = (View) constraintLayout;
                        String string = genresTagActivity.getResources().getString(com.teltavik.fiction.read.story.book.R.string.organic_choose_genres);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ng.organic_choose_genres)");
                        toaster.showSnackbar(view, string, DensityUtils.INSTANCE.dp2px((Context) genresTagActivity, 60.0f), false, false, "", null);
                    }
                    return;
                }
                // Both checkbox variants in the holder and the model's selected flag are set here,
                // so the view and the model match the accepted choice.
                AppCompatCheckBox checkBox = holder.getCheckBox();
                if (checkBox != null) {
                    checkBox.setChecked(isChecked);
                }
                AppCompatCheckBox checkBoxV2 = holder.getCheckBoxV2();
                if (checkBoxV2 != null) {
                    checkBoxV2.setChecked(isChecked);
                }
                if (genres != null) {
                    genres.setSelected(isChecked);
                }
                // A null genre or null name becomes an empty string. That is never added to the
                // name list but still changes the count.
                String genreName = genres == null ? null : genres.getName();
                if (genreName == null) {
                    genreName = "";
                }
                String genre = genreName;
                if (isChecked) {
                    GenresTagActivity genresTagActivity2 = GenresTagActivity.this;
                    // The count rises even for a duplicate or empty name, so it can differ from
                    // the list size. The cap is checked against the count.
                    GenresTagActivity.setSelectedGenreCount(genresTagActivity2, GenresTagActivity.getSelectedGenreCount(genresTagActivity2) + 1);
                    if (!GenresTagActivity.getSelectedGenreNames(GenresTagActivity.this).contains(genre) && !TextUtils.isEmpty((CharSequence) genre)) {
                        GenresTagActivity.getSelectedGenreNames(GenresTagActivity.this).add(genre);
                    }
                    AppCompatImageView selectBgImage = holder.getSelectBgImage();
                    if (selectBgImage != null) {
                        selectBgImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    GenresTagActivity genresTagActivity3 = GenresTagActivity.this;
                    GenresTagActivity.setSelectedGenreCount(genresTagActivity3, GenresTagActivity.getSelectedGenreCount(genresTagActivity3) - 1);
                    // Unchecking removes one matching name if present and always lowers the count
                    // by one.
                    if (GenresTagActivity.getSelectedGenreNames(GenresTagActivity.this).contains(genre)) {
                        GenresTagActivity.getSelectedGenreNames(GenresTagActivity.this).remove(genre);
                    }
                    AppCompatImageView selectBgImage2 = holder.getSelectBgImage();
                    if (selectBgImage2 != null) {
                        selectBgImage2.setVisibility(View.GONE);
                    }
                }
                AppLogger.log("NPOrganicHelper", Intrinsics.stringPlus("genres is ", GenresTagActivity.getSelectedGenreNames(GenresTagActivity.this)));
            }
        });
        Unit unit = Unit.INSTANCE;
        // Kept in a field so showOrganicGenres can fill it later, even if the list view lookup
        // below returns null.
        this.genresAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView) findViewById(com.teltavik.fiction.read.story.book.R.id.rv_genres);
        if (recyclerView != null) {
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) new GridLayoutManager(context, 2));
            recyclerView.setAdapter((RecyclerView.Adapter) this.genresAdapter);
            // The decoration is added only when the list has none, so running this setup again
            // does not double the spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration((RecyclerView.ItemDecoration) itemDecoration);
            }
        }
    }

    private final void setupGenderAgeViews() {
        NPGenderView genderView = (NPGenderView) findViewById(com.teltavik.fiction.read.story.book.R.id.cl_gender);
        if (genderView != null) {
            // Function1 for the gender selector. The Object overload unboxes the Number, calls the
            // int version and returns Unit.
            final class GenderSelectedCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    invoke(((Number) obj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(int it) {
                    GenresTagActivity.setSelectedGender(GenresTagActivity.this, it);
                    LatoBoldTextView tvAge = (LatoBoldTextView) GenresTagActivity.this.findViewById(com.teltavik.fiction.read.story.book.R.id.tv_age);
                    if (tvAge != null) {
                        // Scrolls the nested scroll view to tv_age's y inside its parent, bringing
                        // the age section up after a real choice. A value of -1 is stored but
                        // leaves the scroll as it is.
                        float curPos = tvAge.getY();
                        GenresTagActivity activity = GenresTagActivity.this;
                        if (it != -1) {
                            NestedScrollView nestedScrollView = (NestedScrollView) activity.findViewById(com.teltavik.fiction.read.story.book.R.id.ns_root);
                            if (nestedScrollView != null) {
                                nestedScrollView.smoothScrollTo(0, (int) curPos);
                            }
                        }
                    }
                }

                GenderSelectedCallback() {
                    super(1);
                }
            }
            genderView.setOnSelectListener((Function1) new GenderSelectedCallback());
        }
        NPAgeView ageView = (NPAgeView) findViewById(com.teltavik.fiction.read.story.book.R.id.cl_age);
        if (ageView != null) {
            final class AgeSelectedCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    invoke((String) obj);
                    return Unit.INSTANCE;
                }

                public final void invoke(String it) {
                    // The age must be a non-null string. An empty age is stored but does not
                    // scroll to the genre section.
                    Intrinsics.checkNotNullParameter(it, "it");
                    GenresTagActivity.setSelectedAge(GenresTagActivity.this, it);
                    LatoBoldTextView tvGenresDesc = (LatoBoldTextView) GenresTagActivity.this.findViewById(com.teltavik.fiction.read.story.book.R.id.tv_genres);
                    if (tvGenresDesc != null) {
                        float curPos = tvGenresDesc.getY();
                        GenresTagActivity activity = GenresTagActivity.this;
                        if (!TextUtils.isEmpty((CharSequence) it)) {
                            NestedScrollView nestedScrollView = (NestedScrollView) activity.findViewById(com.teltavik.fiction.read.story.book.R.id.ns_root);
                            if (nestedScrollView != null) {
                                nestedScrollView.smoothScrollTo(0, (int) curPos);
                            }
                        }
                    }
                }

                AgeSelectedCallback() {
                    super(1);
                }
            }
            ageView.setOnSelectListener((Function1) new AgeSelectedCallback());
        }
    }

    @Override
    public void initData() {
        // Wires four controls: scrolling fades the header, Skip and Start both submit, and Try
        // again reloads. If a view lookup returns null, that view's listener is not set.
        NestedScrollView scrollView = (NestedScrollView) findViewById(com.teltavik.fiction.read.story.book.R.id.ns_root);
        if (scrollView != null) {
            GenresTagActivity activity = this;
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> _init_$lambda$4(activity,
                    v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
        LatoRegularTextView tvEndTitle = (LatoRegularTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.tv_end_title);
        if (tvEndTitle != null) {
            GenresTagActivity activity = this;
            tvEndTitle.setOnClickListener(it -> onSkipClick$lambda$5(activity, it));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.ll_start);
        if (constraintLayout != null) {
            GenresTagActivity activity = this;
            constraintLayout.setOnClickListener(it -> onStartClick$lambda$6(activity, it));
        }
        LatoRegularTextView tvTryAgain = (LatoRegularTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.tv_try_again);
        if (tvTryAgain != null) {
            GenresTagActivity activity = this;
            tvTryAgain.setOnClickListener(it -> onRetryClick$lambda$7(activity, it));
        }
    }

    private static final void _init_$lambda$4(GenresTagActivity this$0, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Title alpha is the scroll distance as a fraction of 90dp, and the logo gets the
        // remainder. Example: if 90dp is 270px, scrollY 135 gives the title 0.5 and the logo 0.5,
        // and scrollY 0 restores the starting state.
        float viewHeight = DensityUtils.INSTANCE.dp2px((Context) this$0, 90.0f);
        float alphaValue = Math.abs(scrollY) / viewHeight;
        ConstraintLayout clTitle = (ConstraintLayout) this$0.findViewById(com.teltavik.fiction.read.story.book.R.id.cl_title);
        if (clTitle != null) {
            clTitle.setAlpha(alphaValue);
        }
        AppCompatImageView ivLogo = (AppCompatImageView) this$0.findViewById(com.teltavik.fiction.read.story.book.R.id.iv_logo);
        if (ivLogo != null) {
            ivLogo.setAlpha(1 - alphaValue);
        }
    }

    private static final void onSkipClick$lambda$5(GenresTagActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Skip submits whatever has been chosen so far, exactly as Start does. Only the logged
        // action differs.
        PageTracker.trackEvent$default(PageTracker.INSTANCE, "click", "click_skip", "gender_age_tags", null, 8, null);
        this$0.submitSelections();
    }

    private static final void onStartClick$lambda$6(GenresTagActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PageTracker.trackEvent$default(PageTracker.INSTANCE, "click", "click_start", "gender_age_tags", null, 8, null);
        this$0.submitSelections();
    }

    private static final void onRetryClick$lambda$7(GenresTagActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context context = (Context) this$0;
        // When offline, shows the network error snackbar and does not reload. When online, shows
        // the loader and calls refresh, the same load that restoreState starts.
        if (!deviceUtils.isNetworkAvailable(context)) {
            ConstraintLayout constraintLayout = (ConstraintLayout) this$0.findViewById(com.teltavik.fiction.read.story.book.R.id.root_genres_tag);
            if (constraintLayout != null) {
                MessageToaster toaster = MessageToaster.instance;
                View view = (View) constraintLayout;
                String string = this$0.getResources().getString(com.teltavik.fiction.read.story.book.R.string.readict_network_error);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ng.readict_network_error)");
                toaster.showSnackbar(view, string, DensityUtils.INSTANCE.dp2px(context, 60.0f), false, false, "", null);
            }
            return;
        }
        NFullLoadingView nFullLoadingView = (NFullLoadingView) this$0.findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        OrganicGenresPresenter presenter = (OrganicGenresPresenter) this$0.getPresenter();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    private final void submitSelections() {
        // Set first so the onPause caused by opening the result screen and closing is not logged
        // as click_home.
        this.isOpeningWebLink = true;
        String str;
        // A missing list token is sent as an empty string. Gender -1 and an empty age pass through
        // unchanged when nothing was chosen.
        NPResultParam param = new NPResultParam(null, Integer.valueOf(this.selectedGender), null, null, this.selectedGenreNames, this.selectedAge, (str = this.genreListToken) == null ? "" : str,
                13, null);
        ResultNavigator.Navigator navigator = ResultNavigator.Navigator;
        Context context = (Context) this;
        Intent intent = getIntent();
        // The launching intent's extras, or null, are passed to the result screen before this
        // activity closes.
        navigator.openResult(context, param, intent == null ? null : intent.getExtras());
        AppLogger.log("NPOrganicHelper", Intrinsics.stringPlus("param:", param));
        closeActivity();
    }

    @Override
    public void showOrganicGenres(List<NpGenres> genres, String listToken) {
        // The loader is hidden and the token stored before the empty check, so an empty response
        // still ends loading and replaces the token.
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hide();
        }
        this.genreListToken = listToken;
        // A null or empty list shows the error page, records an unsuccessful result and leaves the
        // adapter unchanged.
        if (genres == null || genres.isEmpty()) {
            View errorPage = findViewById(com.teltavik.fiction.read.story.book.R.id.layout_error_page);
            if (errorPage != null) {
                errorPage.setVisibility(View.VISIBLE);
            }
            mvm(ActionParamsKt.withResult(new TrackParams(), false));
            return;
        }
        View gdprError = findViewById(com.teltavik.fiction.read.story.book.R.id.layout_error_page);
        if (gdprError != null) {
            gdprError.setVisibility(View.GONE);
        }
        // Pad with bottom placeholders so the two-column grid ends on a full row.
        if (genres.size() % 2 == 0) {
            // Example: six genres get one placeholder and five get two, giving seven items either
            // way. The list is changed in place, so it must be mutable or add throws.
            genres.add(new NpGenres("", "STYLE_BOTTOM", null, null, false, null, 60, null));
        } else {
            genres.add(new NpGenres("", "STYLE_BOTTOM", null, null, false, null, 60, null));
            genres.add(new NpGenres("", "STYLE_BOTTOM", null, null, false, null, 60, null));
        }
        GenresTagAdapter genresAdapter2 = this.genresAdapter;
        if (genresAdapter2 != null) {
            // setGenres is followed by notifyDataSetChanged so the grid redraws with the new
            // items.
            genresAdapter2.setGenres(genres);
        }
        GenresTagAdapter genresAdapter3 = this.genresAdapter;
        if (genresAdapter3 != null) {
            genresAdapter3.notifyDataSetChanged();
        }
        // Success is recorded only after the adapter has received the data.
        mvm(ActionParamsKt.withResult(new TrackParams(), true));
    }

    // Records the guide finish through the page tracking aspect.
    @ClickEvent(value = "np_user_guide")
    private final void mvm(TrackParams parasMap) {
        try {
            // Follows the same routing as setupViews, but passes the track parameters as an
            // argument and uses aroundPageEnd. The annotation is found by the literal name mvm and
            // a TrackParams parameter, so changing either breaks the lookup.
            JoinPoint joinPoint = Factory.makeJP(recordGuideFinishJoinPoint, this, this, parasMap);
            TrackPageAspect aspect = TrackPageAspect.aspectOf();
            Object[] args = {this, parasMap, joinPoint};
            ProceedingJoinPoint closure = new StaticCall3Task(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = GenresTagActivity.recordGuideFinishAnnotation;
            if (annotation == null) {
                annotation = GenresTagActivity.class.getDeclaredMethod("mvm", TrackParams.class).getAnnotation(ClickEvent.class);
                GenresTagActivity.recordGuideFinishAnnotation = annotation;
            }
            aspect.aroundPageEnd(closure, (ClickEvent) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private final void setupPrivacyPolicy() {
        // The format string receives the privacy text first and the agreement text second. Each
        // must appear verbatim in the result, because applyClickableSpan finds them by searching.
        String userProtocolTip = getString(com.teltavik.fiction.read.story.book.R.string.launch_gdpr_user_agreement);
        Intrinsics.checkNotNullExpressionValue(userProtocolTip, "getString(R.string.launch_gdpr_user_agreement)");
        String privacyProtocolTip = getString(com.teltavik.fiction.read.story.book.R.string.launch_gdpr_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(privacyProtocolTip, "getString(R.string.launch_gdpr_privacy_policy)");
        String tip = getString(com.teltavik.fiction.read.story.book.R.string.launch_gdpr_policy_v2, privacyProtocolTip, userProtocolTip);
        Intrinsics.checkNotNullExpressionValue(tip, "getString(R.string.launc\u2026privacyPolicy, userAgree)");
        SpannableString spannableString = new SpannableString((CharSequence) tip);
        int linkColor = ContextCompat.getColor((Context) this, com.teltavik.fiction.read.story.book.R.color.color_49_7b_f7);
        // Agreement link: sets the exit flag so onPause stays quiet, and reports a click on the
        // consent tracker.
        applyClickableSpan(spannableString, tip, userProtocolTip, (ClickableSpan) new ColorClickableSpan(linkColor) {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                super.onClick(widget);
                GenresTagActivity.setOpeningWebLink(GenresTagActivity.this, true);
                GenresTagActivity.getGdprPageOf(GenresTagActivity.this).reportClick();
                PageTracker.trackEvent$default(PageTracker.INSTANCE, "click", "click_agreements", "gender_age_tags", null, 8, null);
                LaunchTracker.INSTANCE.logUserPolicyClick("gdpr", "agreements");
            }
        });
        // Privacy link: does the same, but reports a close on the consent tracker instead of a
        // click.
        applyClickableSpan(spannableString, tip, privacyProtocolTip, (ClickableSpan) new ColorClickableSpan(linkColor) {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                super.onClick(widget);
                GenresTagActivity.setOpeningWebLink(GenresTagActivity.this, true);
                GenresTagActivity.getGdprPageOf(GenresTagActivity.this).reportClose();
                PageTracker.trackEvent$default(PageTracker.INSTANCE, "click", "click_privacy", "gender_age_tags", null, 8, null);
                LaunchTracker.INSTANCE.logUserPolicyClick("gdpr", "privacy");
            }
        });
        LatoRegularTextView tvPolicy = (LatoRegularTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.tv_policy);
        if (tvPolicy != null) {
            tvPolicy.setText((CharSequence) spannableString);
        }
        // LinkMovementMethod lets taps reach the clickable spans; without it the links show but do
        // nothing.
        LatoRegularTextView tvPolicy2 = (LatoRegularTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.tv_policy);
        if (tvPolicy2 != null) {
            tvPolicy2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private final void applyClickableSpan(SpannableString ssp, String sourceText, String targetText, ClickableSpan span) {
        // Finds the first case-sensitive match. If the target is missing, indexOf returns -1 and
        // setSpan throws. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Example: in "Read Privacy
        // and Terms", the target "Terms" spans 17 to 22.
        int startIndex = StringsKt.indexOf((CharSequence) sourceText, targetText, 0, false);
        ssp.setSpan(span, startIndex, targetText.length() + startIndex, 17);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the screen. It only destroys the launch ad
        // and logs click_back.
        LaunchPopAdManager.Companion.getInstance().destroyLaunchAd();
        PageTracker.trackEvent$default(PageTracker.INSTANCE, "click", "click_back", "gender_age_tags", null, 8, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here turns click_home logging in onPause back on after returning from
        // a link.
        this.isOpeningWebLink = false;
        PageTracker.trackEvent$default(PageTracker.INSTANCE, "show", null, "gender_age_tags", null, 10, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause not preceded by a link click or submission is logged as click_home.
        if (!this.isOpeningWebLink) {
            PageTracker.trackEvent$default(PageTracker.INSTANCE, "click", "click_home", "gender_age_tags", null, 8, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends any consent report still outstanding, then removes the activity from the list it
        // joined in applyInitialViewState.
        getGdprPage().reportIfNotSent();
        ActivityHelper.INSTANCE.removeActivity((Activity) this);
    }

    public static final void recordGuideFinishAdvice(GenresTagActivity this$0, TrackParams parasMap, JoinPoint pointCut) {}

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch goes to DetectTouchUtils first and is then dispatched normally. The result is
        // whatever super returns.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getLayoutId() {
        return com.teltavik.fiction.read.story.book.R.layout.activity_genres_tag;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets any throwable, checked or not, leave through a method that
        // declares only T.
        throw (T) thrown;
    }

    /**
     * Link span with a fixed color. updateDrawState skips super, so the text gets this color and
     * no underline. onClick only checks the view, leaving the actions to subclasses.
     */
    public abstract static class ColorClickableSpan extends ClickableSpan {
        private final int color;

        public ColorClickableSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            ds.setColor(this.color);
        }

        @Override
        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
        }
    }
}
