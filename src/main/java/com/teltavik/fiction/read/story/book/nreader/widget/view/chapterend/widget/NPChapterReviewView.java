/*
 * Inflates a chapter-end comment section into a ConstraintLayout and forwards taps on three of its
 * children to listeners that the caller supplies. A tap on the full-chapter comment entry calls a
 * no-argument listener. Taps on "view all" and "add comment" call a shared three-argument listener
 * with an action string and two ints. setReadingMode restyles backgrounds, the shadow and the
 * title colour for one reading mode. showReviews shows the comment entry, hides the shadow-wrapped
 * parent and updates the count badge. The click handlers read the listener fields at tap time, so
 * listeners may be set or replaced at any point after construction.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPShadowLayout;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nreader.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import app.discover.adapter.ClickThrottle;
import kotlin.Unit;
import app.discover.adapter.ReadModeType;

/**
 * Styling and visibility come only from the public calls below; the constructor applies no reading
 * mode.
 */
public final class NPChapterReviewView extends ConstraintLayout {
   /**
    * Called with no arguments when the full-chapter comment entry is tapped. It is null until
    * setCommentClickListener runs, and while it is null that tap does nothing.
    */
   private Function0<Unit> commentClickListener;
   /**
    * Gets an action string and two ints. This class passes only "view_all" or "add_user_comment",
    * with -1 for both ints, so a receiver tells the actions apart by the string alone.
    */
   private Function3<? super String, ? super Integer, ? super Integer, Unit> actionListener;
   /**
    * Last mode passed to setReadingMode. Before any call it holds READ_MODE_DAY_WHITE, but the
    * views keep their inflated look until setReadingMode is called.
    */
   private ReadModeType readMode = ReadModeType.READ_MODE_DAY_WHITE;

   public NPChapterReviewView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Inflation must come before bindClickListeners, because the lookups there search children that
    * exist only after inflate. Passing this as the root attaches the layout directly under this
    * view.
    */
   public NPChapterReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      inflate(context, R.layout.layout_chapter_review, (ViewGroup)this);
      this.setupViews();
      this.bindClickListeners();
   }

   private final void setupViews() {
   }

   /**
    * Each lookup is null-checked, so a layout that lacks one of these ids leaves that tap unbound
    * instead of throwing.
    */
   private final void bindClickListeners() {
      LinearLayout fullChapterCommentEntry = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
      if (fullChapterCommentEntry != null) {
         fullChapterCommentEntry.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
               onCommentClick$lambda$0(NPChapterReviewView.this, view);
            }
         });
      }

      RelativeLayout viewAllEntry = (RelativeLayout)this.findViewById(R.id.view_reader_chapter_comment_view_all);
      if (viewAllEntry != null) {
         viewAllEntry.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
               onViewAllClick$lambda$1(NPChapterReviewView.this, view);
            }
         });
      }

      LinearLayout addCommentBtn = (LinearLayout)this.findViewById(R.id.view_reader_chapter_add_comment);
      if (addCommentBtn != null) {
         addCommentBtn.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
               onAddCommentClick$lambda$2(NPChapterReviewView.this, view);
            }
         });
      }

   }

   /**
    * Runs on each tap of the full-chapter comment entry. Because it is static, the owning view
    * arrives as this$0 and its field is read at tap time.
    */
   private static final void onCommentClick$lambda$0(NPChapterReviewView this$0, View it) {
      // ignore rapid repeated clicks
      if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
         Function0<Unit> listener = this$0.commentClickListener;
         if (listener != null) {
            listener.invoke();
         }
      }

   }

   /**
    * Sends the fixed action "view_all" with -1, -1 to actionListener, but only when the throttle
    * check passes and a listener is set.
    */
   private static final void onViewAllClick$lambda$1(NPChapterReviewView this$0, View it) {
      if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
         Function3<? super String, ? super Integer, ? super Integer, Unit> listener = this$0.actionListener;
         if (listener != null) {
            listener.invoke("view_all", -1, -1);
         }
      }

   }

   /**
    * Unlike the other two handlers this one has no ClickThrottle check, so every tap reaches the
    * listener with "add_user_comment", -1, -1 as long as a listener is set.
    */
   private static final void onAddCommentClick$lambda$2(NPChapterReviewView this$0, View it) {
      Function3<? super String, ? super Integer, ? super Integer, Unit> listener = this$0.actionListener;
      if (listener != null) {
         listener.invoke("add_user_comment", -1, -1);
      }

   }

   /**
    * Replaces any earlier listener. Passing null turns the comment-entry tap into a no-op.
    */
   public final void setCommentClickListener(Function0<Unit> listener) {
      this.commentClickListener = listener;
   }

   /**
    * Shared by the view-all and add-comment taps. Passing null makes both taps do nothing.
    */
   public final void setActionListener(Function3<? super String, ? super Integer, ? super Integer, Unit> listener) {
      this.actionListener = listener;
   }

   /**
    * Shows the badge for positive counts and caps its text at "99+". For example, 7 shows "7", 99
    * shows "99", 100 shows "99+", and 0 or any negative count hides the badge with GONE so it
    * takes no layout space. The view is looked up again in each branch, and if it is missing
    * nothing changes.
    */
   private final void updateCommentCount(int commentCount) {
      DDinBoldTextView countView;
      if (commentCount > 0) {
         countView = (DDinBoldTextView)this.findViewById(R.id.tv_comment_num);
         if (countView != null) {
            countView.setVisibility(View.VISIBLE);
         }

         if (commentCount > 99) {
            countView = (DDinBoldTextView)this.findViewById(R.id.tv_comment_num);
            if (countView != null) {
               countView.setText((CharSequence)"99+");
            }
         } else {
            countView = (DDinBoldTextView)this.findViewById(R.id.tv_comment_num);
            if (countView != null) {
               countView.setText((CharSequence)String.valueOf(commentCount));
            }
         }
      } else {
         countView = (DDinBoldTextView)this.findViewById(R.id.tv_comment_num);
         if (countView != null) {
            countView.setVisibility(View.GONE);
         }
      }
   }

   /**
    * The mode is stored before any styling happens. readingMode must not be null, because a switch
    * on a null enum throws NullPointerException. Any ReadModeType not listed below falls to
    * default and leaves every view's current look unchanged.
    */
   public final void setReadingMode(ReadModeType readingMode) {
      this.readMode = readingMode;
      LinearLayout viewBg;
      NPShadowLayout shadowLayout;
      LatoBoldTextView titleView;
      switch (readingMode) {
         // All five day modes set the same comment-entry drawable and the same title colour. They
         // differ only in the parent background colour, the shadow colour and the add-comment
         // drawable.
         case READ_MODE_DAY_WHITE:
            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_reader_comment_bg);
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent_bg);
            if (viewBg != null) {
               viewBg.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            shadowLayout = (NPShadowLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent);
            if (shadowLayout != null) {
               shadowLayout.setShadowColor(Color.parseColor("#eeeeee"));
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_add_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_solid_f1f1f1_r4);
            }

            titleView = (LatoBoldTextView)this.findViewById(R.id.tv_reader_chapter_comment_view_title);
            if (titleView != null) {
               titleView.setTextColor(Color.parseColor("#333333"));
            }
            break;
         case READ_MODE_DAY_LIGHT_YELLOW:
            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_reader_comment_bg);
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent_bg);
            if (viewBg != null) {
               viewBg.setBackgroundColor(Color.parseColor("#EBE5D4"));
            }

            shadowLayout = (NPShadowLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent);
            if (shadowLayout != null) {
               shadowLayout.setShadowColor(Color.parseColor("#dbc6c6"));
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_add_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_solid_light_yellow_r4);
            }

            titleView = (LatoBoldTextView)this.findViewById(R.id.tv_reader_chapter_comment_view_title);
            if (titleView != null) {
               titleView.setTextColor(Color.parseColor("#333333"));
            }
            break;
         case READ_MODE_DAY_GREEN:
            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_reader_comment_bg);
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent_bg);
            if (viewBg != null) {
               viewBg.setBackgroundColor(Color.parseColor("#C2E6C4"));
            }

            shadowLayout = (NPShadowLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent);
            if (shadowLayout != null) {
               shadowLayout.setShadowColor(Color.parseColor("#b5d7b7"));
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_add_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_solid_green_r4);
            }

            titleView = (LatoBoldTextView)this.findViewById(R.id.tv_reader_chapter_comment_view_title);
            if (titleView != null) {
               titleView.setTextColor(Color.parseColor("#333333"));
            }
            break;
         case READ_MODE_DAY_LIGHT_ORANGE:
            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_reader_comment_bg);
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent_bg);
            if (viewBg != null) {
               viewBg.setBackgroundColor(Color.parseColor("#FBD9BB"));
            }

            shadowLayout = (NPShadowLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent);
            if (shadowLayout != null) {
               shadowLayout.setShadowColor(Color.parseColor("#e7c49e"));
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_add_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_solid_light_orange);
            }

            titleView = (LatoBoldTextView)this.findViewById(R.id.tv_reader_chapter_comment_view_title);
            if (titleView != null) {
               titleView.setTextColor(Color.parseColor("#333333"));
            }
            break;
         case READ_MODE_DAY_LIGHT_GRAY:
            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_reader_comment_bg);
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent_bg);
            if (viewBg != null) {
               viewBg.setBackgroundColor(Color.parseColor("#ECECEE"));
            }

            shadowLayout = (NPShadowLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent);
            if (shadowLayout != null) {
               shadowLayout.setShadowColor(Color.parseColor("#dcdcde"));
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_add_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_solid_light_gray);
            }

            titleView = (LatoBoldTextView)this.findViewById(R.id.tv_reader_chapter_comment_view_title);
            if (titleView != null) {
               titleView.setTextColor(Color.parseColor("#333333"));
            }
            break;
         // Night is the only case that swaps the comment-entry drawable to a separate resource and
         // the only one with a different title colour.
         case READ_MODE_NIGHT_BLACK:
            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_reader_comment_black_bg);
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent_bg);
            if (viewBg != null) {
               viewBg.setBackgroundColor(Color.parseColor("#000000"));
            }

            shadowLayout = (NPShadowLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent);
            if (shadowLayout != null) {
               shadowLayout.setShadowColor(Color.parseColor("#1e1e1e"));
            }

            viewBg = (LinearLayout)this.findViewById(R.id.view_reader_chapter_add_comment);
            if (viewBg != null) {
               viewBg.setBackgroundResource(R.drawable.shape_solid_black_r4);
            }

            titleView = (LatoBoldTextView)this.findViewById(R.id.tv_reader_chapter_comment_view_title);
            if (titleView != null) {
               titleView.setTextColor(Color.parseColor("#f1f1f1"));
            }
            break;
         default:
            break;
      }

   }

   /**
    * Makes the comment entry visible and hides the shadow-wrapped parent with GONE, then updates
    * the badge. A count of 0 still shows the entry but hides the badge. This is the only caller of
    * updateCommentCount.
    */
   public final void showReviews(int commentCount) {
      LinearLayout commentEntry = (LinearLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment);
      if (commentEntry != null) {
         commentEntry.setVisibility(View.VISIBLE);
      }

      NPShadowLayout commentParent = (NPShadowLayout)this.findViewById(R.id.view_reader_chapter_full_reviews_comment_parent);
      if (commentParent != null) {
         commentParent.setVisibility(View.GONE);
      }

      this.updateCommentCount(commentCount);
   }
}
