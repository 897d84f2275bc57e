/*
 * Card that shows one book recommendation inside the reader. It holds the recommendation text,
 * either a reviewer's name and avatar or a team badge, a background chosen by reading mode, and an
 * optional like button with a count. The constructor inflates the layout and attaches the click
 * listeners once. bind must then be called to store the info, callbacks, source and book id, which
 * the listeners and trackAction read later, so each click reports the state of the latest bind.
 * Backgrounds load through Glide into BackgroundCoverTarget and avatars into AvatarTarget; child
 * views are looked up by id and skipped when absent.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBlackTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.HashMap;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.GlideHelper;
import app.discover.adapter.ReadModeType;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;

public final class NReaderRecommendInfoView extends FrameLayout {

    /**
     * Set by bind. It receives the bound info when the collapsed text was cut off, and null
     * otherwise.
     */
    private Function1<? super RBookRecommendInfo, Unit> clickListener;

    /**
     * Set by bind. It gets the bound info plus the like animation view and count text, so the
     * caller can change them after a like.
     */
    private Function3<? super RBookRecommendInfo, ? super LottieAnimationView, ? super TextView, Unit> likeClickListener;

    /**
     * Latest info given to bind. It is null until bind runs, and both click listeners pass it on.
     */
    private RBookRecommendInfo bookRecommendInfo;

    /**
     * True when bind showed the full text. It turns off the ellipsis check and the show and click
     * events.
     */
    private boolean expanded;

    /**
     * Sent as book_id by trackAction. It stays -1 until bind sets it, and bind$default also
     * supplies -1.
     */
    private int bookId = -1;

    /**
     * Sent as the event source; null is sent as an empty string.
     */
    private String source;

    private boolean showLikeButton;

    public NReaderRecommendInfoView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                                    DefaultConstructorMarker marker) {
        // Bit 4 of the mask means defStyleAttr was left out, so 0 is used instead. The
        // two-argument constructor passes mask 4, so it always ends up with 0.
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NReaderRecommendInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating into this view must come before setupListeners; otherwise findViewById finds
        // no children and no listener is attached.
        LayoutInflater.from(context).inflate(R.layout.view_item_reader_recommend, this);
        initViews();
        setupListeners();
    }

    public NReaderRecommendInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }


    private void initViews() {
    }

    private void setupListeners() {
        LatoRegularTextView tvContent = findViewById(R.id.tv_recommend_content);
        if (tvContent != null) {
            // Attached once at construction. The handler reads fields set by the latest bind, so a
            // click before any bind passes null info to the callback.
            tvContent.setOnClickListener(view -> {
                // The body runs only when the throttle call returns false. Mask 1 makes the
                // throttle ignore the 0L and use its default interval.
                if (!ClickThrottle.isDuplicateClick$default(ClickThrottle.INSTANCE, 0L, null, 1, null)) {
                    // Only a collapsed, cut-off text passes the info. An expanded or fully shown
                    // text passes null instead.
                    if (isEllipsized()) {
                        if (clickListener != null) {
                            clickListener.invoke(bookRecommendInfo);
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.invoke(null);
                        }
                    }
                    // Click events are tracked only for a collapsed card, the same condition bind
                    // uses for the show event.
                    if (!expanded) {
                        trackAction("click");
                    }
                }
            });
        }
        FrameLayout likeLayout = findViewById(R.id.fl_like);
        if (likeLayout != null) {
            likeLayout.setOnClickListener(view -> {
                if (likeClickListener != null) {
                    // The like views are fetched at click time and handed to the callback. Nothing
                    // here changes the icon or the count after a click.
                    likeClickListener.invoke(bookRecommendInfo, (LottieAnimationView) findViewById(R.id.iv_like),
                            (LatoRegularTextView) findViewById(R.id.tv_like_sum));
                }
            });
        }
    }

    // Applies the default value of every argument whose bit is set in the mask.
    public static void bind$default(NReaderRecommendInfoView view,
                                    RBookRecommendInfo info, boolean expanded, boolean grayText, String source,
                                    ReadModeType readModeType, int bookId,
                                    Function1 clickListener, Function3 likeClickListener,
                                    boolean showLikeButton, boolean highlightContent, int mask, Object marker) {
        // Bit 1 stands for info, which has no default, so info is never replaced. Bits 2 to 512
        // map in turn to the later arguments. For example, mask 34 (2 + 32) resets only expanded
        // to false and bookId to -1.
        if ((mask & 2) != 0) {
            expanded = false;
        }
        if ((mask & 4) != 0) {
            grayText = false;
        }
        if ((mask & 8) != 0) {
            source = null;
        }
        if ((mask & 16) != 0) {
            readModeType = ReadModeType.READ_MODE_DAY_WHITE;
        }
        if ((mask & 32) != 0) {
            bookId = -1;
        }
        if ((mask & 64) != 0) {
            clickListener = null;
        }
        if ((mask & 128) != 0) {
            likeClickListener = null;
        }
        if ((mask & 256) != 0) {
            showLikeButton = false;
        }
        if ((mask & 512) != 0) {
            highlightContent = false;
        }
        view.bind(info, expanded, grayText, source, readModeType, bookId, clickListener, likeClickListener, showLikeButton, highlightContent);
    }

    public final void bind(RBookRecommendInfo bookRecommendInfo,boolean expanded,
                           boolean grayText,
                           String source,
                           ReadModeType readModeType,
                           int bookId ,
                           Function1<? super RBookRecommendInfo, Unit> clickListener,
                           Function3<? super RBookRecommendInfo, ? super LottieAnimationView, ? super TextView, Unit> likeClickListener,
                           boolean showLikeButton,
                           boolean highlightContent) {

        // A null info or mode throws here, before any field or view is changed.
        Intrinsics.checkNotNullParameter(bookRecommendInfo, "bookRecommendInfo");
        Intrinsics.checkNotNullParameter(readModeType, "readerModel");

        // The fields are stored before the views are updated, so the listeners and trackAction
        // already see this bind's values.
        this.bookRecommendInfo = bookRecommendInfo;
        this.expanded = expanded;
        this.clickListener = clickListener;
        this.likeClickListener = likeClickListener;
        this.showLikeButton = showLikeButton;
        this.source = source;
        this.bookId = bookId;

        // Expanded shows up to 1000 lines and collapsed at most 3. Both ellipsize at the end,
        // which is what isEllipsized measures on the last shown line.
        if (expanded) {
            LatoRegularTextView tvContent = findViewById(R.id.tv_recommend_content);
            if (tvContent != null) {
                tvContent.setMaxLines(1000);
            }
            LatoRegularTextView tvContent2 = findViewById(R.id.tv_recommend_content);
            if (tvContent2 != null) {
                tvContent2.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            LatoRegularTextView tvContent = findViewById(R.id.tv_recommend_content);
            if (tvContent != null) {
                tvContent.setMaxLines(3);
            }
            LatoRegularTextView tvContent2 = findViewById(R.id.tv_recommend_content);
            if (tvContent2 != null) {
                tvContent2.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        LatoRegularTextView latoRegularTextView = findViewById(R.id.tv_recommend_content);
        if (latoRegularTextView != null) {
            latoRegularTextView.setText(bookRecommendInfo.getRecommendText());
        }

        // This color is set before the highlight step below. That step overrides it when
        // highlightContent is true, so the order of the two steps matters.
        if (grayText) {
            LatoRegularTextView tvContent = findViewById(R.id.tv_recommend_content);
            if (tvContent != null) {
                tvContent.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            LatoRegularTextView tvContent2 = findViewById(R.id.tv_recommend_content);
            if (tvContent2 != null) {
                tvContent2.setTextColor(Color.parseColor("#031C69"));
            }
        }

        // The reviewer layout is used only when a user name exists and the type is not editor_tip.
        // A null or empty name, or that type, falls through to the team layout.
        if (!TextUtils.isEmpty(bookRecommendInfo.getUserName()) &&
            !TextUtils.equals(bookRecommendInfo.getRecommendType(), "editor_tip")) {
            // Passing true selects the top-review background for the current mode. The returned
            // drawable id becomes the card background through setBackGroundCover.
            setBackGroundCover(applyModeBackground(readModeType, true, grayText, expanded,
                    findViewById(R.id.tv_recommend_top_comment),
                    findViewById(R.id.rl_recommend_by_team)));
            AppCompatImageView ivQuote = findViewById(R.id.imgv_recommend_quote);
            if (ivQuote != null) {
                ivQuote.setImageResource(R.drawable.ic_recommend_quote_light_gray);
            }

            // Glide circle-crops the avatar and shows a default placeholder while loading.
            // AvatarTarget then also wraps the bitmap in a circular drawable before showing it.
            GlideHelper.glideWith(this.getContext())
                    .asBitmap()
                    .load(bookRecommendInfo.getUserHeadUrl())
                    .circleCrop()
                    .placeholder(R.drawable.ic_reviews_avatar_default)
                    .into(new AvatarTarget(this, findViewById(R.id.imgv_recommend_user_photo)));

            LatoMediumTextView tvUserName = findViewById(R.id.tv_recommend_user_name);
            if (tvUserName != null) {
                tvUserName.setText(bookRecommendInfo.getUserName());
            }
            LatoMediumTextView tvUserName2 = findViewById(R.id.tv_recommend_user_name);
            if (tvUserName2 != null) {
                tvUserName2.setVisibility(View.VISIBLE);
            }

            LatoBlackTextView tvTopComment = findViewById(R.id.tv_recommend_top_comment);
            if (tvTopComment != null) {
                tvTopComment.setVisibility(View.VISIBLE);
            }

            RelativeLayout rlTeam = findViewById(R.id.rl_recommend_by_team);
            if (rlTeam != null) {
                rlTeam.setVisibility(View.GONE);
            }
        } else {
            // Team layout: the same mode selects the team background instead. A fixed team image
            // replaces the avatar, and the user name is cleared and hidden.
            setBackGroundCover(applyModeBackground(readModeType, false, grayText, expanded,
                    findViewById(R.id.tv_recommend_top_comment),
                    findViewById(R.id.rl_recommend_by_team)));

            AppCompatImageView ivQuote = findViewById(R.id.imgv_recommend_quote);
            if (ivQuote != null) {
                ivQuote.setImageResource(R.drawable.ic_recommend_quote_light_blue);
            }

            AppCompatImageView ivUser = findViewById(R.id.imgv_recommend_user_photo);
            if (ivUser != null) {
                ivUser.setImageResource(R.drawable.ic_recommend_readict_team);
            }

            LatoMediumTextView tvUserName = findViewById(R.id.tv_recommend_user_name);
            if (tvUserName != null) {
                tvUserName.setText("");
            }
            LatoMediumTextView tvUserName2 = findViewById(R.id.tv_recommend_user_name);
            if (tvUserName2 != null) {
                tvUserName2.setVisibility(View.GONE);
            }

            LatoBlackTextView tvTopComment = findViewById(R.id.tv_recommend_top_comment);
            if (tvTopComment != null) {
                tvTopComment.setVisibility(View.GONE);
            }

            RelativeLayout rlTeam = findViewById(R.id.rl_recommend_by_team);
            if (rlTeam != null) {
                rlTeam.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the gray or dark color was chosen, so this color wins when requested.
        if (highlightContent){
            LatoRegularTextView tvContent = findViewById(R.id.tv_recommend_content);
            if (tvContent != null) {
                tvContent.setTextColor(getContext().getResources().getColor(R.color.yellow_17));
            }
        }

        // Every collapsed bind sends a show event, so rebinding the same card sends it again.
        if (!expanded){
            trackAction("show");
        }

        if (showLikeButton){
            FrameLayout likeLayout = this.findViewById(R.id.fl_like);
            if (likeLayout != null) {
                likeLayout.setVisibility(View.VISIBLE);
            }

            // A null liked flag counts as 0, meaning not liked. When liked and the count is
            // exactly 0, the bound info's count is raised to 1. For example, userLiked 1 with
            // likeSum 0 leaves likeSum 1, shown in the liked color. A null count is left
            // unchanged.
            if ((bookRecommendInfo.getUserLiked() == null ? 0 : bookRecommendInfo.getUserLiked()) == 1) {
                if (bookRecommendInfo.getLikeSum() !=null && bookRecommendInfo.getLikeSum() == 0){
                    bookRecommendInfo.setLikeSum(1);
                }
                LottieAnimationView ivLike = this.findViewById(R.id.iv_like);
                if (ivLike != null) {
                    ivLike.setImageResource(R.drawable.ic_like_selected);
                }

                LatoRegularTextView tvLikeSum = this.findViewById(R.id.tv_like_sum);
                if (tvLikeSum != null) {
                    tvLikeSum.setTextColor(this.getResources().getColor(R.color.purple_1));
                }
            } else {
                LottieAnimationView ivLike = this.findViewById(R.id.iv_like);
                if (ivLike != null) {
                    ivLike.setImageResource(R.drawable.ic_like_default);
                }

                LatoRegularTextView tvLikeSum = this.findViewById(R.id.tv_like_sum);
                if (tvLikeSum != null) {
                    tvLikeSum.setTextColor(this.getResources().getColor(R.color.black_99));
                }
            }

            // A null or zero count hides the number with INVISIBLE, which keeps its space in the
            // layout. The text is still set afterwards.
            if ((bookRecommendInfo.getLikeSum() == null ? 0 : bookRecommendInfo.getLikeSum()) > 0) {
                LatoRegularTextView tvLikeSum = this.findViewById(R.id.tv_like_sum);
                if (tvLikeSum != null) {
                    tvLikeSum.setVisibility(View.VISIBLE);
                }
            } else {
                LatoRegularTextView tvLikeSum = this.findViewById(R.id.tv_like_sum);
                if (tvLikeSum != null) {
                    tvLikeSum.setVisibility(View.INVISIBLE);
                }
            }
            LatoRegularTextView tvLikeSum = this.findViewById(R.id.tv_like_sum);
            if (tvLikeSum != null) {
                tvLikeSum.setText(String.valueOf(bookRecommendInfo.getLikeSum()));
            }
        } else {
            // Without the like button, both the layout and the count are GONE and take no space.
            FrameLayout likeLayout = this.findViewById(R.id.fl_like);
            if (likeLayout != null) {
                likeLayout.setVisibility(View.GONE);
            }

            LatoRegularTextView tvLikeSum = this.findViewById(R.id.tv_like_sum);
            if (tvLikeSum != null) {
                tvLikeSum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the drawable id for the whole card background. As a side effect, it sets the
     * matching tag background on the top-comment text or the team layout. Only readModeType and
     * needTopReviewBg decide the outcome. Example: READ_MODE_DAY_GREEN with true sets the green
     * top-review tag and returns the green top-review background; with false it sets the green
     * team tag and returns the green team background.
     */
    private int applyModeBackground(ReadModeType readModeType, boolean needTopReviewBg, boolean night, boolean isSurvey, LatoBlackTextView tvTopComment, RelativeLayout rlByTeam){
        switch (readModeType){
            // White is the only mode that sets both tag backgrounds regardless of needTopReviewBg.
            // Its team case returns a light-blue quote background.
            case READ_MODE_DAY_WHITE: {
                if (tvTopComment != null) {
                    tvTopComment.setBackgroundResource(R.drawable.bg_recommend_top_review);
                }
                if (rlByTeam != null) {
                    rlByTeam.setBackgroundResource(R.drawable.ic_recommend_team_bg);
                }
                if (needTopReviewBg) {
                    return R.drawable.bg_reader_recommend_white_new;
                }
                return R.drawable.bg_recommend_quote_light_blue;
            }
            case READ_MODE_DAY_GREEN: {
                if (needTopReviewBg) {
                    if (tvTopComment != null) {
                        tvTopComment.setBackgroundResource(R.drawable.bg_topreview_tag_green);
                    }
                } else {
                    if (rlByTeam != null) {
                        rlByTeam.setBackgroundResource(R.drawable.bg_readictteam_tag_green);
                    }
                }
                if (needTopReviewBg) {
                            return R.drawable.bg_topreview_green;
                } else {
                    return R.drawable.bg_readictteam_green;
                }
            }
            case READ_MODE_DAY_LIGHT_GRAY: {
                if (needTopReviewBg) {
                    if (tvTopComment != null) {
                        tvTopComment.setBackgroundResource(R.drawable.bg_topreview_tag_grey);
                    }
                } else {
                    if (rlByTeam != null) {
                        rlByTeam.setBackgroundResource(R.drawable.bg_readictteam_tag_grey);
                    }
                }
                if (needTopReviewBg) {
                    return R.drawable.bg_topreview_grey;
                } else {
                    return R.drawable.bg_readictteam_grey;
                }
            }
            case READ_MODE_NIGHT_BLACK:{
                if (needTopReviewBg) {
                    if (tvTopComment != null) {
                        tvTopComment.setBackgroundResource(R.drawable.bg_reader_topreview_tag_dark);
                    }
                } else {
                    if (rlByTeam != null) {
                        rlByTeam.setBackgroundResource(R.drawable.bg_readictteam_tag_dark);
                    }
                }
                if (needTopReviewBg) {
                    return R.drawable.bg_reader_topreview_dark;
                } else {
                    return R.drawable.bg_reader_readictteam_dark;
                }
            }
            case READ_MODE_DAY_LIGHT_ORANGE:{
                if (needTopReviewBg) {
                    if (tvTopComment != null) {
                        tvTopComment.setBackgroundResource(R.drawable.bg_topreview_tag_paper);
                    }
                } else {
                    if (rlByTeam != null) {
                        rlByTeam.setBackgroundResource(R.drawable.bg_readictteam_tag_paper);
                    }
                }
                if (needTopReviewBg) {
                    return R.drawable.bg_topreview_paper;
                } else {
                    return R.drawable.bg_readictteam_paper;
                }
            }
            case READ_MODE_DAY_LIGHT_YELLOW:{
                if (needTopReviewBg) {
                    if (tvTopComment != null) {
                        tvTopComment.setBackgroundResource(R.drawable.bg_topreview_tag_yellow);
                    }
                } else {
                    if (rlByTeam != null) {
                        rlByTeam.setBackgroundResource(R.drawable.bg_readictteam_tag_yellow);
                    }
                }
                if (needTopReviewBg) {
                    return R.drawable.bg_topreview_yellow;
                } else {
                    return R.drawable.bg_readictteam_yellow;
                }
            }
            // Any enum value without a case throws here, so a new reading mode needs its own
            // branch before it can be bound.
            default:{
                throw new NoWhenBranchMatchedException();
            }
        }
    }


    /**
     * Loads a drawable resource id through Glide so it gets 8 dp rounded corners, using the same
     * resource as placeholder. The disk cache keeps the source data, and the memory cache is
     * skipped. The result becomes the background of the card layout through BackgroundCoverTarget.
     * If that layout is missing, nothing is loaded.
     */
    private void setBackGroundCover(int recommendBg){
        ConstraintLayout view_authors_info_bg = findViewById(R.id.view_recommend_bg);
        if (view_authors_info_bg != null){
            RoundedCorners roundedCorners = 
                    new RoundedCorners(DensityUtils.DimensionUtilsInstance.dpToPx(this.getContext(),8f) * 1);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            GlideHelper.glideWith(this.getContext())
                    .load(recommendBg)
                    .placeholder(recommendBg)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true).dontAnimate()
                    .apply(options)
                    .into(new BackgroundCoverTarget(view_authors_info_bg));
        }
    }

    // True when the collapsed text is cut off on its last visible line.
    private boolean isEllipsized() {
        // An expanded card never counts as cut off. Before layout, the line count is 0 or the
        // Layout is null, and both cases give false. Example: collapsed text with lineCount 3
        // checks line index 2, and a positive ellipsis count there means text was dropped.
        if (!expanded) {
            LatoRegularTextView textView = findViewById(R.id.tv_recommend_content);
            int lineCount = textView == null ? 0 : textView.getLineCount();
            if (lineCount > 0) {
                int ellipsisCount = 0;
                LatoRegularTextView textView2 = findViewById(R.id.tv_recommend_content);
                if (textView2 != null && textView2.getLayout() != null) {
                    ellipsisCount = textView2.getLayout().getEllipsisCount(lineCount - 1);
                }
                return ellipsisCount > 0;
            }
        }
        return false;
    }

    /**
     * Sends a book_detail_recommend event with book_id, the given action and the source from the
     * latest bind. Before any bind, book_id is -1 and source is empty.
     */
    public final void trackAction(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("book_id", bookId);
        properties.put("action", action);
        properties.put("source", source == null ? "" : source);
        analytics.track("book_detail_recommend", properties);
    }
}
