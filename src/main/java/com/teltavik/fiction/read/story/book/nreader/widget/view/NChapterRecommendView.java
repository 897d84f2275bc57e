/*
 * Shows a recommended book as a collapsed card (root_unexpand) or an expanded card (root_expand),
 * colored for the reader's read mode. bindChapter drives it. It looks up the recommendation for a
 * chapter position and book id in ChapterRecommendManager and sets position, chapter, inLibrary
 * and content. It then restyles the add buttons and fills the visible card. Missing recommendation
 * text is fetched on an io thread and shown through showContent. The four listener classes reach
 * private state and addToLibrary through the static bridges at the end. readMode and inLibrary
 * together choose the button look, and onDetachedFromWindow clears the bound state and cancels
 * pending loads.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;
import java.util.Map;

import app.discover.adapter.AppConfig;
import app.discover.adapter.ChapterRecommend;
import app.discover.adapter.ChapterRecommendManager;
import app.discover.adapter.EventReporter;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReaderHelper;
import app.discover.adapter.ReaderLayout;
import app.discover.adapter.RecommendBook;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.StringDecoder;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import io.reactivex.schedulers.Schedulers;

/**
 * Recommendation card showing a book with an add-to-library button.
 */
public final class NChapterRecommendView extends FrameLayout {
    /**
     * Maps boxed view ids to views for findCachedView. It is created on the first lookup, and an
     * id whose lookup returned null is searched again on every call.
     */
    private HashMap viewCache;


    /**
     * Instantiates a new n chapter recommend view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public NChapterRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Kotlin's intrinsic check throws at once when context is null, before anything is
        // inflated.
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        // Inflating with this as parent adds the layout as children of this view. This must happen
        // before initListeners, which finds its buttons through findCachedView and skips any id it
        // cannot find.
        LayoutInflater.from(context).inflate(R.layout.layout_chapter_recommend, this);

        initListeners();
    }

    /** The position. */
    private int position = -1;
    
    /** The content. */
    private String content;
    
    /** The first show refresh. */
    private boolean firstShowRefresh;
    
    /**
 * The Interface Callback.
 */
public interface Callback {

        /**
         * Called when book info updated.
         *
         * @param book the book
         * @param isInLib the is in lib
         */
        void onBookInfoUpdated(RBookInfo book, boolean isInLib);

        /**
         * Called when more click.
         */
        void onMoreClick();
        
        /**
         * Checks if is play soon visible.
         *
         * @return true, if is play soon visible
         */
        boolean isPlaySoonVisible();
    }
    
    /**
     * Sets the callback.
     *
     * @param callback the new callback
     */
    public final void setCallback(Callback callback) {
        // Rejects null with an exception; the callback is only ever cleared by
        // onDetachedFromWindow.
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        // Read by bindChapter for play-soon visibility, by addToLibrary and by MoreClickListener.
        // Set it before bindChapter so the play-soon state is applied on that bind.
        this.callback = callback;
    }
    
    /**
     * Inits the listeners.
     */
    private final void initListeners() {
        // Each listener keeps a reference to this view. The three add buttons (collapsed, expanded
        // and bottom expanded) all end in addToLibrary, while iv_more only reports and notifies
        // the callback. A view missing from the layout simply gets no listener.
        ImageView imgMore = (ImageView)findCachedView(R.id.iv_more);
        if (imgMore != null) {
            imgMore.setOnClickListener((OnClickListener)(new MoreClickListener(this)));
        }

        LatoBoldTextView btnAddToLib = (LatoBoldTextView)findCachedView(R.id.tv_add_to_library);
        if (btnAddToLib != null) {
            btnAddToLib.setOnClickListener((OnClickListener)(new AddToLibraryClickListener(this)));
        }

        LatoBoldTextView btnAddToLibExpand = (LatoBoldTextView)findCachedView(R.id.tv_add_to_library_expand);
        if (btnAddToLibExpand != null) {
            btnAddToLibExpand.setOnClickListener((OnClickListener)(new AddToLibraryExpandClickListener(this)));
        }

        LatoBoldTextView tvBottomBtnAdd = (LatoBoldTextView)findCachedView(R.id.tv_bottom_add_to_lib_expand);
        if (tvBottomBtnAdd != null) {
            tvBottomBtnAdd.setOnClickListener((OnClickListener)(new BottomAddToLibExpandClickListener(this)));
        }
    }


    /** The chapter. */
    private ChapterRecommend chapter;
    
    /** The in library. */
    private boolean inLibrary;
    
    /**
     * Adds the to library.
     */
    private final void addToLibrary() {
        ChapterRecommend chapter = this.chapter;
        // Nothing happens without a bound chapter, for example after onDetachedFromWindow cleared
        // it, or when the manager had no recommendation for this position.
        if (chapter == null) {
            return;
        }

        if (this.callback != null) {
            // Called before inLibrary is set to true below, so the callback sees the earlier
            // state: false on a first add, true when the button is tapped again for a book already
            // in the library. The RBookInfo carries only the book id and source of the chapter's
            // book; both are null when the chapter has no book.
            this.callback.onBookInfoUpdated(new RBookInfo(this.chapter != null && this.chapter.getBook() != null ? this.chapter.getBook().getBookId() : null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, 0, 0, this.chapter != null && this.chapter.getBook() != null ? this.chapter.getBook().getSource() : null, 0, 0, null, false, 0, 0, null, false, false, false, 0, -2, 16379, null), this.inLibrary);
        }

        // Set before updateAddButtons runs at the end, which reads it to switch all three buttons
        // to the in-library look and the read-now label.
        this.inLibrary = true;
        LatoBoldTextView tvBottomBtnAdd = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
        if (tvBottomBtnAdd != null) {
            // updateAddButtons sets this label again at the end and also relabels the other two
            // add buttons.
            tvBottomBtnAdd.setText((CharSequence)this.getContext().getString(R.string.book_read_now));
        }

        // Also marks the shared ChapterRecommend, so a later bindChapter for the same
        // recommendation starts with inLibrary true.
        chapter.setInLibrary(true);
        RecommendBook book = chapter.getBook();
        // A chapter without a book sends -1 as the book id to the manager.
        ChapterRecommendManager.Companion.getInstance().addToLibrary(book != null ? book.getBookId() : -1);
        this.updateAddButtons();
    }
    
    /** The read mode. */
    private ReadModeType readMode = ReadModeType.READ_MODE_DAY_WHITE;
    
    /**
     * Sets the read mode.
     *
     * @param readMode the new read mode
     */
    public final void setReadMode(ReadModeType readMode) {
        // Throws at once when readMode is null; the stored mode is later read by updateAddButtons.
        Intrinsics.checkNotNullParameter(readMode, StringDecoder.decode(""));
        this.readMode = readMode;
        

        // Only READ_MODE_NIGHT_BLACK takes the night palette; every other mode, including the
        // default READ_MODE_DAY_WHITE, takes the else branch. Both branches style the same views
        // of the collapsed and expanded cards, so a view added to one branch needs a matching step
        // in the other.
        if (readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            LatoBoldTextView tvItemTitle = (LatoBoldTextView)this.findCachedView(R.id.tv_recommend_item_title);
            if (tvItemTitle != null) {
                tvItemTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            ConstraintLayout viewReaderRecommend = (ConstraintLayout)this.findCachedView(R.id.view_reader_chapter_recommend);
            if (viewReaderRecommend != null) {
                viewReaderRecommend.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvTitle = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_title);
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvName = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_name);
            if (tvName != null) {
                tvName.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContinue = (LatoRegularTextView)this.findCachedView(R.id.tv_reader_chapter_continue);
            if (tvContinue != null) {
                tvContinue.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvPlaySoon = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon);
            if (tvPlaySoon != null) {
                tvPlaySoon.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContent = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content);
            if (tvContent != null) {
                tvContent.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            // Same view as the step above: tv_recommend_content gets both a text color and a
            // background color.
            LatoRegularTextView tvContentBg = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content);
            if (tvContentBg != null) {
                tvContentBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }

            FrameLayout flShadow = (FrameLayout)this.findCachedView(R.id.fl_shadow);
            if (flShadow != null) {
                // The shadow uses a drawable resource rather than a parsed color: the night
                // variant here, the white variant in the other branch.
                flShadow.setBackgroundResource(R.drawable.shape_gradient_text_recommend_shadow_night);
            }

            ImageView ivMore = (ImageView)this.findCachedView(R.id.iv_more);
            if (ivMore != null) {
                ivMore.setImageResource(R.drawable.ic_text_recommend_more_night);
            }

            LatoBoldTextView tvItemTitleExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_recommend_item_title_expand);
            if (tvItemTitleExpand != null) {
                tvItemTitleExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            ConstraintLayout viewReaderRecommendExpand = (ConstraintLayout)this.findCachedView(R.id.view_reader_chapter_recommend_expand);
            if (viewReaderRecommendExpand != null) {
                viewReaderRecommendExpand.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvTitleExpand = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_title_expand);
            if (tvTitleExpand != null) {
                tvTitleExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvNameExpand = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_name_expand);
            if (tvNameExpand != null) {
                tvNameExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContinueExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_reader_chapter_continue_expand);
            if (tvContinueExpand != null) {
                tvContinueExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvPlaySoonExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon_expand);
            if (tvPlaySoonExpand != null) {
                tvPlaySoonExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContentExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content_expand);
            if (tvContentExpand != null) {
                tvContentExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            // Like the collapsed text view, the expanded text view gets a background color in
            // addition to its text color.
            LatoRegularTextView tvContentExpandBg = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content_expand);
            if (tvContentExpandBg != null) {
                tvContentExpandBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }
        } else {
            LatoBoldTextView tvItemTitle = (LatoBoldTextView)this.findCachedView(R.id.tv_recommend_item_title);
            if (tvItemTitle != null) {
                tvItemTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            ConstraintLayout viewReaderRecommend = (ConstraintLayout)this.findCachedView(R.id.view_reader_chapter_recommend);
            if (viewReaderRecommend != null) {
                viewReaderRecommend.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvTitle = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_title);
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvName = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_name);
            if (tvName != null) {
                tvName.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContinue = (LatoRegularTextView)this.findCachedView(R.id.tv_reader_chapter_continue);
            if (tvContinue != null) {
                tvContinue.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvPlaySoon = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon);
            if (tvPlaySoon != null) {
                tvPlaySoon.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContent = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content);
            if (tvContent != null) {
                tvContent.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContentBg = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content);
            if (tvContentBg != null) {
                tvContentBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }

            FrameLayout flShadow = (FrameLayout)this.findCachedView(R.id.fl_shadow);
            if (flShadow != null) {
                flShadow.setBackgroundResource(R.drawable.shape_gradient_text_recommend_shadow_white);
            }

            ImageView ivMore = (ImageView)this.findCachedView(R.id.iv_more);
            if (ivMore != null) {
                ivMore.setImageResource(R.drawable.ic_text_recommend_more);
            }

            LatoBoldTextView tvItemTitleExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_recommend_item_title_expand);
            if (tvItemTitleExpand != null) {
                tvItemTitleExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            ConstraintLayout viewReaderRecommendExpand = (ConstraintLayout)this.findCachedView(R.id.view_reader_chapter_recommend_expand);
            if (viewReaderRecommendExpand != null) {
                viewReaderRecommendExpand.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvTitleExpand = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_title_expand);
            if (tvTitleExpand != null) {
                tvTitleExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoMediumTextView tvNameExpand = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_name_expand);
            if (tvNameExpand != null) {
                tvNameExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContinueExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_reader_chapter_continue_expand);
            if (tvContinueExpand != null) {
                tvContinueExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvPlaySoonExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon_expand);
            if (tvPlaySoonExpand != null) {
                tvPlaySoonExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContentExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content_expand);
            if (tvContentExpand != null) {
                tvContentExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoRegularTextView tvContentExpandBg = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content_expand);
            if (tvContentExpandBg != null) {
                tvContentExpandBg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            }
        }

        // The add buttons are not styled above because their look depends on both readMode and
        // inLibrary. updateAddButtons applies it using the mode just stored.
        this.updateAddButtons();
    }


    /**
     * Update add buttons.
     */
    private final void updateAddButtons() {
        // Picks one of four looks from readMode and inLibrary. In-library buttons use the stroke
        // drawables and the others the solid ones, taken from the 7f9fff set in night mode and the
        // 5680fa set otherwise. Each look is applied to all three add buttons.
        if (this.readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            if (this.inLibrary) {
                LatoBoldTextView tvAddLib = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
                if (tvAddLib != null) {
                    tvAddLib.setBackgroundResource(R.drawable.shape_stroke_round_7f9fff_r20);
                }

                LatoBoldTextView tvAddLibExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
                if (tvAddLibExpand != null) {
                    tvAddLibExpand.setBackgroundResource(R.drawable.shape_stroke_round_7f9fff_r20);
                }

                LatoBoldTextView tvAddLibBtnExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
                if (tvAddLibBtnExpand != null) {
                    tvAddLibBtnExpand.setBackgroundResource(R.drawable.shape_stroke_round_7f9fff_r20);
                }

                LatoBoldTextView tvAddLibText = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
                if (tvAddLibText != null) {
                    tvAddLibText.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }

                LatoBoldTextView tvAddLibTextExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
                if (tvAddLibTextExpand != null) {
                    tvAddLibTextExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }

                LatoBoldTextView tvBottomAddLibText = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
                if (tvBottomAddLibText != null) {
                    tvBottomAddLibText.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }
            } else {
                LatoBoldTextView tvAddLibDef = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
                if (tvAddLibDef != null) {
                    tvAddLibDef.setBackgroundResource(R.drawable.shape_solid_round_7f9fff_r20);
                }

                LatoBoldTextView tvAddLibDefExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
                if (tvAddLibDefExpand != null) {
                    tvAddLibDefExpand.setBackgroundResource(R.drawable.shape_solid_round_7f9fff_r20);
                }

                LatoBoldTextView tvAddLibDefBtnExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
                if (tvAddLibDefBtnExpand != null) {
                    tvAddLibDefBtnExpand.setBackgroundResource(R.drawable.shape_solid_round_7f9fff_r20);
                }

                LatoBoldTextView tvAddLibDefText = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
                if (tvAddLibDefText != null) {
                    tvAddLibDefText.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }

                LatoBoldTextView tvAddLibDefTextExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
                if (tvAddLibDefTextExpand != null) {
                    tvAddLibDefTextExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }

                LatoBoldTextView tvAddLibDefBtnTextExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
                if (tvAddLibDefBtnTextExpand != null) {
                    tvAddLibDefBtnTextExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }
            }
        } else if (this.inLibrary) {
            // This branch and the next cover every mode except READ_MODE_NIGHT_BLACK.
            LatoBoldTextView tvAddLib = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
            if (tvAddLib != null) {
                tvAddLib.setBackgroundResource(R.drawable.shape_stroke_round_5680fa_r20);
            }

            LatoBoldTextView tvAddLibExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
            if (tvAddLibExpand != null) {
                tvAddLibExpand.setBackgroundResource(R.drawable.shape_stroke_round_5680fa_r20);
            }

            LatoBoldTextView tvAddLibBtnExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
            if (tvAddLibBtnExpand != null) {
                tvAddLibBtnExpand.setBackgroundResource(R.drawable.shape_stroke_round_5680fa_r20);
            }

            LatoBoldTextView tvAddLibText = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
            if (tvAddLibText != null) {
                tvAddLibText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoBoldTextView tvAddLibTextExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
            if (tvAddLibTextExpand != null) {
                tvAddLibTextExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoBoldTextView tvBottomAddLibText = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
            if (tvBottomAddLibText != null) {
                tvBottomAddLibText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
        } else {
            LatoBoldTextView tvAddLibDef = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
            if (tvAddLibDef != null) {
                tvAddLibDef.setBackgroundResource(R.drawable.shape_solid_round_5680fa_r20);
            }

            LatoBoldTextView tvAddLibDefExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
            if (tvAddLibDefExpand != null) {
                tvAddLibDefExpand.setBackgroundResource(R.drawable.shape_solid_round_5680fa_r20);
            }

            LatoBoldTextView tvAddLibDefBtnExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
            if (tvAddLibDefBtnExpand != null) {
                tvAddLibDefBtnExpand.setBackgroundResource(R.drawable.shape_solid_round_5680fa_r20);
            }

            LatoBoldTextView tvAddLibDefText = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
            if (tvAddLibDefText != null) {
                tvAddLibDefText.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoBoldTextView tvAddLibDefTextExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
            if (tvAddLibDefTextExpand != null) {
                tvAddLibDefTextExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LatoBoldTextView tvAddLibDefBtnTextExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
            if (tvAddLibDefBtnTextExpand != null) {
                tvAddLibDefBtnTextExpand.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
        }

        // The label depends only on inLibrary, not on the mode: read now once the book is in the
        // library, add to library before that.
        LatoBoldTextView tvAddLibTextDef = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library);
        if (tvAddLibTextDef != null) {
            tvAddLibTextDef.setText((CharSequence)(this.inLibrary ? this.getContext().getString(R.string.book_read_now) : this.getContext().getString(R.string.book_add_to_library)));
        }

        LatoBoldTextView tvAddLibTextDefExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_add_to_library_expand);
        if (tvAddLibTextDefExpand != null) {
            tvAddLibTextDefExpand.setText((CharSequence)(this.inLibrary ? this.getContext().getString(R.string.book_read_now) : this.getContext().getString(R.string.book_add_to_library)));
        }

        LatoBoldTextView tvAddLibTextDefBtnExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_bottom_add_to_lib_expand);
        if (tvAddLibTextDefBtnExpand != null) {
            tvAddLibTextDefBtnExpand.setText((CharSequence)(this.inLibrary ? this.getContext().getString(R.string.book_read_now) : this.getContext().getString(R.string.book_add_to_library)));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops what bindChapter set up. A reattached view keeps its old texts but has no chapter
        // until bindChapter runs again, so taps on the add buttons return early in addToLibrary.
        super.onDetachedFromWindow();
        this.callback = (Callback)null;
        this.chapter = (ChapterRecommend)null;
        this.inLibrary = false;

        CompositeDisposable disposable = this.compositeDisposable;
        if (disposable != null) {
            // Disposing cancels any text loads still running, so their consumer does not write
            // into a detached view.
            disposable.dispose();
        }

        // Nulled rather than kept, because addDisposable ignores new loads while the composite is
        // disposed; the next load then creates a fresh composite.
        this.compositeDisposable = (CompositeDisposable)null;
    }

    
    /**
     * Sets the first show refresh.
     */
    public final void setFirstShowRefresh() {
        // Arms a one-time report: the next bindChapter sends the show and book events and clears
        // this flag.
        this.firstShowRefresh = true;
    }

    /**
     * Bind chapter.
     *
     * @param bookId the book id
     * @param expanded whether the expanded layout is shown
     * @param curNameId the cur name id
     */
    public final void bindChapter(int bookId, boolean expanded, int curNameId) {
        // curNameId becomes the position used by tracking events, the book event and the text
        // load.
        this.position = curNameId;
        // May be null when the manager has no recommendation for this position and book; each
        // later step checks for that.
        this.chapter = ChapterRecommendManager.Companion.getInstance().getRecommend(curNameId, bookId);
        // A missing chapter counts as not in the library.
        this.inLibrary = this.chapter != null && this.chapter.isInLibrary();

        String chapterId = null;
        if (this.chapter != null && this.chapter.getBook() != null) {
            chapterId = this.chapter.getBook().getContentKey();
        }

        // Use the cached text if present, otherwise load it in the background
        this.content = ChapterRecommendManager.Companion.getInstance().getCachedContent(chapterId);
        // With no cached text and a known key, the text is fetched asynchronously. Until it
        // arrives, the card shows empty text and iv_more stays disabled. A null key skips the load
        // and leaves the text empty.
        if (TextUtils.isEmpty((CharSequence)this.content) && chapterId != null) {
            this.loadContent(chapterId);
        }

        // Applied before the card branch so the buttons of both cards match inLibrary and readMode
        // for this chapter.
        this.updateAddButtons();

        if (!expanded) {
            FrameLayout root = (FrameLayout)this.findCachedView(R.id.root);
            if (root != null) {
                // -1 is LayoutParams.MATCH_PARENT, so the root fills its parent while the
                // collapsed card shows.
                root.getLayoutParams().height = -1;
            }

            ConstraintLayout rootExpand = (ConstraintLayout)this.findCachedView(R.id.root_expand);
            if (rootExpand != null) {
                // GONE removes the expanded card from layout, so only the collapsed card takes
                // space.
                rootExpand.setVisibility(View.GONE);
            }

            ConstraintLayout rootUnexpand = (ConstraintLayout)this.findCachedView(R.id.root_unexpand);
            if (rootUnexpand != null) {
                rootUnexpand.setVisibility(View.VISIBLE);
            }

            // The collapsed card's height is the screen height minus this 80 dp margin and the
            // reader's reserved height.
            int offsetHeight = DensityUtils.dpToPx(80.0F);
            ConstraintLayout rootUnexpandHeight = (ConstraintLayout)this.findCachedView(R.id.root_unexpand);
            if (rootUnexpandHeight != null) {
                // Example: on a 2000 px screen, if dpToPx(80) gives 220 and the reserved height is
                // 100, the collapsed card is 2000 - 220 - 100 = 1680 px tall.
                rootUnexpandHeight.getLayoutParams().height = DensityUtils.getScreenHeight() - offsetHeight - ReaderLayout.Companion.getInstance().getReservedHeight();
            }

            ChapterRecommend chapter = this.chapter;
            RecommendBook info = chapter != null ? chapter.getBook() : null;
            // With no chapter or no book, the cover and texts keep whatever an earlier bind put
            // there.
            if (info != null) {
                // Glide shows the book_sample_one placeholder until the cover URL loads into the
                // collapsed cover view.
                Glide.with(this.getContext()).load(info.getCoverUrl()).placeholder(R.drawable.book_sample_one).into((ImageView)((NPRCornerImgView)this.findCachedView(R.id.img_book_chapter_recommend_cover)));
                LatoMediumTextView tvTitle = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_title);
                // Unlike the optional lookups around it, the title and name views are required:
                // the intrinsic check throws when findCachedView returns null.
                Intrinsics.checkNotNullExpressionValue(tvTitle, StringDecoder.decode(""));
                tvTitle.setText((CharSequence)info.getTitle());
                LatoMediumTextView tvName = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_name);
                Intrinsics.checkNotNullExpressionValue(tvName, StringDecoder.decode(""));
                tvName.setText((CharSequence)info.getName());
                LatoBoldTextView tvItemTitle = (LatoBoldTextView)this.findCachedView(R.id.tv_recommend_item_title);
                if (tvItemTitle != null) {
                    tvItemTitle.setText((CharSequence)info.getItemTitle());
                }

                // iv_more is enabled only when text is present, so the more action cannot fire on
                // an empty card; showContent enables it once a load delivers text.
                if (!TextUtils.isEmpty((CharSequence)this.content)) {
                    LatoRegularTextView tvContent = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content);
                    if (tvContent != null) {
                        tvContent.setText((CharSequence)this.content);
                    }

                    ImageView ivMore = (ImageView)this.findCachedView(R.id.iv_more);
                    if (ivMore != null) {
                        ivMore.setEnabled(true);
                    }
                } else {
                    LatoRegularTextView tvContent = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content);
                    if (tvContent != null) {
                        tvContent.setText((CharSequence)"");
                    }

                    ImageView ivMore = (ImageView)this.findCachedView(R.id.iv_more);
                    if (ivMore != null) {
                        ivMore.setEnabled(false);
                    }
                }
            }
        } else {
            ConstraintLayout rootExpand = (ConstraintLayout)this.findCachedView(R.id.root_expand);
            if (rootExpand != null) {
                rootExpand.setVisibility(View.VISIBLE);
            }

            ConstraintLayout rootUnexpand = (ConstraintLayout)this.findCachedView(R.id.root_unexpand);
            if (rootUnexpand != null) {
                rootUnexpand.setVisibility(View.GONE);
            }

            FrameLayout root = (FrameLayout)this.findCachedView(R.id.root);
            if (root != null) {
                // -2 is LayoutParams.WRAP_CONTENT, so the root shrinks to the expanded card's
                // height.
                root.getLayoutParams().height = -2;
            }

            ChapterRecommend chapter = this.chapter;
            RecommendBook info = chapter != null ? chapter.getBook() : null;
            if (info != null) {
                // Same cover load with the same placeholder, into the expanded card's cover view.
                Glide.with(this.getContext()).load(info.getCoverUrl()).placeholder(R.drawable.book_sample_one).into((ImageView)((NPRCornerImgView)this.findCachedView(R.id.img_book_chapter_recommend_cover_expand)));
                LatoMediumTextView tvTitleExpand = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_title_expand);
                Intrinsics.checkNotNullExpressionValue(tvTitleExpand, StringDecoder.decode(""));
                tvTitleExpand.setText((CharSequence)info.getTitle());
                LatoMediumTextView tvNameExpand = (LatoMediumTextView)this.findCachedView(R.id.tv_book_chapter_recommend_name_expand);
                Intrinsics.checkNotNullExpressionValue(tvNameExpand, StringDecoder.decode(""));
                tvNameExpand.setText((CharSequence)info.getName());
                LatoBoldTextView tvItemTitleExpand = (LatoBoldTextView)this.findCachedView(R.id.tv_recommend_item_title_expand);
                if (tvItemTitleExpand != null) {
                    tvItemTitleExpand.setText((CharSequence)info.getItemTitle());
                }

                // The expanded card has no iv_more toggle here; it only sets or clears its text.
                if (!TextUtils.isEmpty((CharSequence)this.content)) {
                    LatoRegularTextView tvContentExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content_expand);
                    if (tvContentExpand != null) {
                        tvContentExpand.setText((CharSequence)this.content);
                    }
                } else {
                    LatoRegularTextView tvContentExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content_expand);
                    if (tvContentExpand != null) {
                        tvContentExpand.setText((CharSequence)"");
                    }
                }
            }
        }
        
        // One app-wide flag hides or shows the tips of both cards together.
        if (AppConfig.Companion.isBottomTipsHidden()) {
            LinearLayout llBottomTips = (LinearLayout)this.findCachedView(R.id.ll_bottom_tips);
            if (llBottomTips != null) {
                llBottomTips.setVisibility(View.GONE);
            }

            LinearLayout llBottomTipsExpand = (LinearLayout)this.findCachedView(R.id.ll_bottom_tips_expand);
            if (llBottomTipsExpand != null) {
                llBottomTipsExpand.setVisibility(View.GONE);
            }
        } else {
            LinearLayout llBottomTips = (LinearLayout)this.findCachedView(R.id.ll_bottom_tips);
            if (llBottomTips != null) {
                llBottomTips.setVisibility(View.VISIBLE);
            }

            LinearLayout llBottomTipsExpand = (LinearLayout)this.findCachedView(R.id.ll_bottom_tips_expand);
            if (llBottomTipsExpand != null) {
                llBottomTipsExpand.setVisibility(View.VISIBLE);
            }
        }


        Callback callback = this.callback;
        // Play-soon shows only when a callback is set and returns true. Otherwise INVISIBLE hides
        // it but, unlike GONE, keeps its space in the layout.
        if (callback != null && callback.isPlaySoonVisible()) {
            LatoRegularTextView tvPlaySoon = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon);
            if (tvPlaySoon != null) {
                tvPlaySoon.setVisibility(View.VISIBLE);
            }

            LatoRegularTextView tvPlaySoonExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon_expand);
            if (tvPlaySoonExpand != null) {
                tvPlaySoonExpand.setVisibility(View.VISIBLE);
            }
        } else {
            LatoRegularTextView tvPlaySoon = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon);
            if (tvPlaySoon != null) {
                tvPlaySoon.setVisibility(View.INVISIBLE);
            }

            LatoRegularTextView tvPlaySoonExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_play_soon_expand);
            if (tvPlaySoonExpand != null) {
                tvPlaySoonExpand.setVisibility(View.INVISIBLE);
            }
        }

        // Report the first display only once
        if (this.firstShowRefresh) {
            // Cleared first, so the reports below run once per setFirstShowRefresh call even when
            // bindChapter runs again.
            this.firstShowRefresh = false;
            ReaderHelper showHelper = ReaderHelper.Companion.getInstance();
            ChapterRecommend showChapter = this.chapter;
            RecommendBook showBook;
            String showBookId;
            if (showChapter != null && (showBook = showChapter.getBook()) != null) {
                // The show report gets null when there is no book, while the book event below
                // falls back to an empty string.
                showBookId = String.valueOf(showBook.getBookId());
            } else {
                showBookId = null;
            }
            ReaderHelper.reportShow$default(showHelper, showBookId, StringDecoder.decode(""), StringDecoder.decode(""), -1, null, 0L, null, 112, null);
            // The track id is built from fixed arguments and passed as the first argument of the
            // book event below.
            String trackId = ReaderHelper.Companion.getInstance().buildTrackId(StringDecoder.decode(""), StringDecoder.decode(""), 1, 1);
            ReaderHelper eventHelper = ReaderHelper.Companion.getInstance();
            // Starts as an empty string, so toString gives an empty string when there is no book;
            // a book id of 42 gives "42".
            Object bookIdValue = "";
            ChapterRecommend idChapter = this.chapter;
            if (idChapter != null) {
                RecommendBook idBook = idChapter.getBook();
                if (idBook != null) {
                    bookIdValue = idBook.getBookId();
                }
            }
            String bookIdText = bookIdValue.toString();
            String eventName = StringDecoder.decode("");
            String eventType = StringDecoder.decode("");
            String source = null;
            ChapterRecommend sourceChapter = this.chapter;
            if (sourceChapter != null) {
                RecommendBook sourceBook = sourceChapter.getBook();
                if (sourceBook != null) {
                    source = sourceBook.getSource();
                }
            }
            // The position is sent as text, so curNameId 3 becomes "3"; the source is null when
            // there is no book.
            ReaderHelper.reportBookEvent$default(eventHelper, trackId, bookIdText, eventName, eventType, false, 0L, 0L, null, null, source, String.valueOf(this.position), 496, null);
        }
    }

    
    /**
     * Track event.
     *
     * @param eventId the event id
     * @param label the label
     * @param bookId the book id
     * @param position the position
     */
    private final void trackEvent(String eventId, String label, String bookId, Integer position) {
        // Makes six puts into the map, fixed entries alongside the arguments, and hands it to
        // EventReporter under one event key. A null label, book id or position becomes an empty
        // string, and a present position stays an Integer.
        EventReporter reporter = EventReporter.INSTANCE;
        String eventKey = StringDecoder.decode("");
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), eventId);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), label == null ? "" : label);
        params.put(StringDecoder.decode(""), bookId == null ? "" : bookId);
        params.put(StringDecoder.decode(""), position == null ? "" : position);
        reporter.report(eventKey, (Map) params);
    }
    
    /**
     * Show content.
     *
     * @param content the content
     */
    private final void showContent(String content) {
        // Stores the text so the field matches what is shown. Fills both the collapsed and the
        // expanded text view, whichever is visible, and enables iv_more.
        this.content = content;
        LatoRegularTextView tvContentExpand = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content_expand);
        if (tvContentExpand != null) {
            tvContentExpand.setText((CharSequence)this.content);
        }

        LatoRegularTextView tvContent = (LatoRegularTextView)this.findCachedView(R.id.tv_recommend_content);
        if (tvContent != null) {
            tvContent.setText((CharSequence)this.content);
        }

        ImageView ivMore = (ImageView)this.findCachedView(R.id.iv_more);
        if (ivMore != null) {
            ivMore.setEnabled(true);
        }

    }
    
    /**
     * Load content.
     *
     * @param chapterId the chapter id
     */
    private final void loadContent(String chapterId) {
        final String contentKey = chapterId;
        // A mutable holder lets the consumer below refer to the subscription that the same
        // statement creates, so the consumer can remove it from the composite when done.
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = (Disposable)null;
        // Load the text on an io thread, then cache and show it on the main thread
        disposable.element = Observable.create((ObservableOnSubscribe)(new ObservableOnSubscribe<String>() {
            @Override
            public final void ccc(ObservableEmitter<String> emitter) {
                // Throws when the emitter is null.
                Intrinsics.checkNotNullParameter(emitter, StringDecoder.decode(""));
                // Runs on an io thread and reads the position field when it runs, not when
                // loadContent was called. A null text becomes an empty string, so one string is
                // emitted either way.
                StringBuilder content = ReaderHelper.Companion.getInstance().loadRecommendText(contentKey, position).getText();
                String text;
                if (content == null || (text = content.toString()) == null) {
                    text = "";
                }
                emitter.onNext(text);
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer() {
            @Override
            public void accept(Object it) {
                this.handleContent((String)it);
            }

            private final void handleContent(String it) {
                // Empty text is neither cached nor shown; the card keeps its empty text and
                // disabled iv_more.
                if (!TextUtils.isEmpty((CharSequence)it)) {
                    ChapterRecommendManager manager = ChapterRecommendManager.Companion.getInstance();
                    String key = contentKey;
                    Intrinsics.checkNotNullParameter(it, StringDecoder.decode(""));
                    // Caching under the same key lets the next bindChapter for this chapter skip
                    // the load.
                    manager.putCachedContent(key, it);
                    NChapterRecommendView.setContent(NChapterRecommendView.this, it);
                }
                // Runs whether or not text arrived, so finished loads do not stay in the
                // composite.
                NChapterRecommendView.removeDisposableFrom(NChapterRecommendView.this, (Disposable)disposable.element);
            }
        }));
        // Registered so that onDetachedFromWindow can cancel the load.
        this.addDisposable((Disposable)disposable.element);
    }


    /** The compositeDisposable. */
    private CompositeDisposable compositeDisposable;

    /**
     * Adds the disposable.
     *
     * @param disposable the disposable
     */
    private final void addDisposable(Disposable disposable) {
        // Null disposables are ignored; the composite is created on first use.
        if (disposable == null) {
            return;
        }
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        CompositeDisposable composite = this.compositeDisposable;

        // While the composite is disposed, the new disposable is not tracked. onDetachedFromWindow
        // nulls the field right after disposing, so a fresh composite is used next time.
        if ((composite != null ? composite.isDisposed() : false)) {
            return;
        } else {
            composite = this.compositeDisposable;
            if (composite != null) {
                composite.add(disposable);

            }
        }
    }
    
    /**
     * Removes the disposable.
     *
     * @param disposable the disposable
     */
    private final void removeDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // There is nothing to remove when no composite exists or it is already disposed.
        if (this.compositeDisposable != null && !this.compositeDisposable.isDisposed()) {
            CompositeDisposable composite = this.compositeDisposable;
            if (composite != null) {
                // RxJava's CompositeDisposable.remove also disposes the item it removes.
                composite.remove(disposable);
            }
        }
    }
    
    /**
     * Instantiates a new n chapter recommend view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     * @param mask the mask of defaulted arguments
     * @param marker the marker
     */
    public NChapterRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask marks defStyleAttr as defaulted: mask 4 gives 0, mask 0 keeps the passed
        // value.
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
    
    /**
     * Instantiates a new n chapter recommend view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public NChapterRecommendView(Context context, AttributeSet attrs) {
        // Passes mask 4, so the style attribute defaults to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }


    /**
     * Find cached view.
     *
     * @param id the view id
     * @return the view
     */
    public View findCachedView(int id) {
        // The cache is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<Object, Object>();
        }

        // Keys are autoboxed Integers; a cached view is returned without calling findViewById
        // again.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            // A null result is stored too, but get also returns null for it, so that id is
            // searched again next time.
            this.viewCache.put(id, view);
        }

        return view;
    }
    
    
    /** The callback. */
    private Callback callback;
    
    /**
     * Gets the callback.
     *
     * @return the callback
     */
    public static final Callback getCallback(NChapterRecommendView $this) {
        // Used by MoreClickListener; returns null when no callback was set or after detach.
        return $this.callback;
    }
    
    /**
     * Sets the content.
     *
     * @param $this the $this
     * @param content the content
     */
    public static final void setContent(NChapterRecommendView $this, String content) {
        // Used by the text-load consumer to show fetched text.
        $this.showContent(content);
        
    }
    
    /**
     * Track event.
     *
     * @param $this the $this
     * @param eventId the event id
     * @param label the label
     * @param bookId the book id
     * @param position the position
     */
    public static final void trackEvent(NChapterRecommendView $this, String eventId, String label, String bookId, Integer position) {
        // Used by all four click listeners to send their tracking event.
        $this.trackEvent(eventId, label, bookId, position);
        
    }
    
    /**
     * Removes the disposable from.
     */
    public static final void removeDisposableFrom(NChapterRecommendView $this, Disposable disposable) {
        $this.removeDisposable(disposable);
    }
    
    /**
     * Gets the position.
     */
    public static final int getPosition(NChapterRecommendView $this) {
        // The position from the last bindChapter, or -1 before any bind.
        return $this.position;
    }

    /**
     * Checks if is in library.
     *
     * @return true, if is in library
     */
    public static final boolean isInLibrary(NChapterRecommendView $this) {
        // False until bound to a chapter that is in the library, or until addToLibrary runs; reset
        // to false on detach.
        return $this.inLibrary;
    }

    /**
     * Gets the chapter.
     *
     * @return the chapter
     */
    public static final ChapterRecommend getChapter(NChapterRecommendView $this) {
        // Null before bindChapter, after detach, or when the manager had no recommendation.
        return $this.chapter;
    }

    /**
     * Adds the to library from.
     */
    public static final void addToLibraryFrom(NChapterRecommendView $this) {
        // Shared by the three add-button listeners, each of which sends its tracking event first.
        $this.addToLibrary();
    }

}
