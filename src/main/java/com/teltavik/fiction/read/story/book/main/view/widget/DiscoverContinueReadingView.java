/*
 * Shows a "continue reading" panel with three card views (left, mid, right) bound to the first
 * three reading records in reverse order. At any time one card has layout weight 1 and the other
 * two have weight 0, so the chosen card widens while the rest shrink to their content width. Each
 * card's listener either opens its book after reporting exposure and tracking an event, or makes
 * that card the chosen one by moving the weights and animating the side panels by centerOffset. A
 * content frame is collapsed to collapsedHeight or expanded through HeightAnimator, by collapse,
 * expand and show here or by TitleClickListener, and the expanded flag and arrow rotation follow
 * that state. findViewCached memoizes child lookups, and resetPending lets the next bindItems
 * return the selection to the right card.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.HashMap;

import app.discover.adapter.ClickThrottle;
import feature.taskcenter.BookDetailLauncher;
import feature.taskcenter.BookReaderLauncher;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.EventTracker;
import app.discover.adapter.HeightAnimator;
import kotlin.Pair;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.StringDecoder;

public final class DiscoverContinueReadingView extends LinearLayout {
   /**
    * Horizontal distance in pixels passed to every animateRightPanel call, computed once in
    * initViews as screen width minus 244dp.
    */
   private int centerOffset;
   /**
    * Height in pixels of 108dp, handed to HeightAnimator by collapse, expand, show and the title
    * listener.
    */
   private int collapsedHeight;
   /**
    * Starts true. Each state change reads it before flipping it, because the old value picks the
    * arrow's rotation direction.
    */
   private boolean expanded = true;
   /**
    * The last list accepted by bindItems, which only accepts lists of three or more. It stays null
    * until then and feeds the id string and the title listener's exposure loop.
    */
   private ArrayList<RBookReadRecord> items;
   /**
    * Set from outside; when true, the next accepted bindItems moves the selection back to the
    * right card and then clears it.
    */
   private boolean resetPending;
   /**
    * Created lazily on the first findViewCached call.
    */
   private HashMap<Integer, View> viewCache;

   public DiscoverContinueReadingView(Context context, AttributeSet attributeSet) {
      // Mask 4 marks defStyleAttr as not given, so the chained constructor passes 0.
      this(context, attributeSet, 0, 4, null);
   }

   // Bit 4 of mask means defStyleAttr was not given and falls back to 0.
   public DiscoverContinueReadingView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public DiscoverContinueReadingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      // The layout must be inflated into this view before initViews and initListeners, because
      // both look up child ids that only exist after inflation.
      LayoutInflater.from(context).inflate(R.layout.eu, this);
      this.initViews();
      this.initListeners();
   }

   /**
    * These static bridges let the listener classes read and change this view's private fields and
    * methods; each one only forwards its arguments.
    */
   public static final int access$getCenterOffset$p(DiscoverContinueReadingView view) {
      return view.centerOffset;
   }

   public static final void access$setItemWeight(DiscoverContinueReadingView view, DiscoverContinueReadingItemView itemView, float weight) {
      view.setItemWeight(itemView, weight);
   }

   public static final void access$trackEvent(DiscoverContinueReadingView view, String event, String value) {
      view.trackEvent(event, value);
   }

   public static final void access$openBook(DiscoverContinueReadingView view, RBookReadRecord record, String source) {
      view.openBook(record, source);
   }

   public static final void access$setExpanded$p(DiscoverContinueReadingView view, boolean expanded) {
      view.expanded = expanded;
   }

   public static final ArrayList<RBookReadRecord> access$getItems$p(DiscoverContinueReadingView view) {
      return view.items;
   }

   public static final int access$getCollapsedHeight$p(DiscoverContinueReadingView view) {
      return view.collapsedHeight;
   }

   public static final void access$rotateArrow(DiscoverContinueReadingView view, boolean expanded) {
      view.rotateArrow(expanded);
   }

   public static final boolean access$isExpanded$p(DiscoverContinueReadingView view) {
      return view.expanded;
   }

   /**
    * Appends each record's book id followed by the same decoded string. A null or empty list gives
    * "", and two records give id1, string, id2, string.
    */
   public final String buildIdString(ArrayList<RBookReadRecord> list) {
      StringBuilder builder = new StringBuilder();
      if (list != null) {
         for (RBookReadRecord record : list) {
            builder.append(record.getBookId());
            builder.append(StringDecoder.decode(""));
         }
      }

      return builder.toString();
   }

   /**
    * Installs three nearly identical card listeners and the title and root listeners. The card
    * listeners differ only in which card gets weight 1 and in the position index passed to
    * reportItemExposure: left 2, mid 1, right 0, which matches the list index bindItems bound to
    * that card.
    */
   private final void initListeners() {
      DiscoverContinueReadingItemView leftView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_left);
      if (leftView != null) {
         leftView.setListener(new DiscoverContinueReadingItemView.ItemActionListener() {
            @Override
            public void onItemAction(RBookReadRecord record, boolean open) {
               // open true launches the book. Otherwise the tap makes the left card the chosen
               // one.
               if (open) {
                  DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_left);
                  String source;
                  if (itemView != null) {
                     // The string returned by reportItemExposure is reused as the source handed to
                     // openBook, and a missing card or a null result falls back to "".
                     source = itemView.reportItemExposure(record, 2, StringDecoder.decode(""));
                  } else {
                     source = null;
                  }

                  DiscoverContinueReadingView.access$trackEvent(DiscoverContinueReadingView.this,
                        StringDecoder.decode(""), String.valueOf(record != null ? record.getBookId() : null));
                  DiscoverContinueReadingView.access$openBook(DiscoverContinueReadingView.this, record, source == null ? "" : source);
               } else {
                  DiscoverContinueReadingView outer = DiscoverContinueReadingView.this;
                  // Selecting moves all the weight to the left card before the animations start,
                  // so each card is resized as its panel begins to move.
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_left), 1.0F);
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_mid), 0.0F);
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_right), 0.0F);
                  DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_left);
                  if (itemView != null) {
                     // The chosen card animates its right panel with true and the other two with
                     // false, and all three use the same centerOffset.
                     itemView.animateRightPanel(true, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_mid);
                  if (itemView != null) {
                     itemView.animateRightPanel(false, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_right);
                  if (itemView != null) {
                     itemView.animateRightPanel(false, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_left);
                  if (itemView != null) {
                     // Exposure is reported again for the selection, but here its return value is
                     // ignored.
                     itemView.reportItemExposure(record, 2, StringDecoder.decode(""));
                  }

                  DiscoverContinueReadingView.access$trackEvent(DiscoverContinueReadingView.this, StringDecoder.decode(""),
                        String.valueOf(record != null ? record.getBookId() : null));
               }

            }
         });
      }

      DiscoverContinueReadingItemView midView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_mid);
      if (midView != null) {
         midView.setListener(new DiscoverContinueReadingItemView.ItemActionListener() {
            @Override
            public void onItemAction(RBookReadRecord record, boolean open) {
               // Same flow as the left card with position index 1, and the mid card takes the
               // weight.
               if (open) {
                  DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_mid);
                  String source;
                  if (itemView != null) {
                     source = itemView.reportItemExposure(record, 1, StringDecoder.decode(""));
                  } else {
                     source = null;
                  }

                  DiscoverContinueReadingView.access$trackEvent(DiscoverContinueReadingView.this,
                        StringDecoder.decode(""), String.valueOf(record != null ? record.getBookId() : null));
                  DiscoverContinueReadingView.access$openBook(DiscoverContinueReadingView.this, record, source == null ? "" : source);
               } else {
                  DiscoverContinueReadingView outer = DiscoverContinueReadingView.this;
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_left), 0.0F);
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_mid), 1.0F);
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_right), 0.0F);
                  DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_mid);
                  if (itemView != null) {
                     itemView.animateRightPanel(true, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_left);
                  if (itemView != null) {
                     itemView.animateRightPanel(false, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_right);
                  if (itemView != null) {
                     itemView.animateRightPanel(false, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_mid);
                  if (itemView != null) {
                     itemView.reportItemExposure(record, 1, StringDecoder.decode(""));
                  }

                  DiscoverContinueReadingView.access$trackEvent(DiscoverContinueReadingView.this, StringDecoder.decode(""),
                        String.valueOf(record != null ? record.getBookId() : null));
               }

            }
         });
      }

      DiscoverContinueReadingItemView rightView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_right);
      if (rightView != null) {
         rightView.setListener(new DiscoverContinueReadingItemView.ItemActionListener() {
            @Override
            public void onItemAction(RBookReadRecord record, boolean open) {
               // Same flow with position index 0, and the right card takes the weight. This is
               // also the default selection set by initViews.
               if (open) {
                  DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_right);
                  String source;
                  if (itemView != null) {
                     source = itemView.reportItemExposure(record, 0, StringDecoder.decode(""));
                  } else {
                     source = null;
                  }

                  DiscoverContinueReadingView.access$trackEvent(DiscoverContinueReadingView.this,
                        StringDecoder.decode(""), String.valueOf(record != null ? record.getBookId() : null));
                  DiscoverContinueReadingView.access$openBook(DiscoverContinueReadingView.this, record, source == null ? "" : source);
               } else {
                  DiscoverContinueReadingView outer = DiscoverContinueReadingView.this;
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_left), 0.0F);
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_mid), 0.0F);
                  DiscoverContinueReadingView.access$setItemWeight(outer,
                        (DiscoverContinueReadingItemView)outer.findViewCached(R.id.discover_continue_right), 1.0F);
                  DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_right);
                  if (itemView != null) {
                     itemView.animateRightPanel(true, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_mid);
                  if (itemView != null) {
                     itemView.animateRightPanel(false, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_left);
                  if (itemView != null) {
                     itemView.animateRightPanel(false, DiscoverContinueReadingView.access$getCenterOffset$p(DiscoverContinueReadingView.this));
                  }

                  itemView = (DiscoverContinueReadingItemView)DiscoverContinueReadingView.this.findViewCached(R.id.discover_continue_right);
                  if (itemView != null) {
                     itemView.reportItemExposure(record, 0, StringDecoder.decode(""));
                  }

                  DiscoverContinueReadingView.access$trackEvent(DiscoverContinueReadingView.this, StringDecoder.decode(""),
                        String.valueOf(record != null ? record.getBookId() : null));
               }

            }
         });
      }

      RelativeLayout title = (RelativeLayout)this.findViewCached(R.id.view_continue_reading_title);
      if (title != null) {
         // The title listener keeps a reference to this view so it can read and flip expanded and
         // animate the content frame.
         title.setOnClickListener(new TitleClickListener(this));
      }

      LinearLayout root = (LinearLayout)this.findViewCached(R.id.view_discover_continue_root);
      if (root != null) {
         // A single shared listener whose handler does nothing. Setting it makes the root
         // clickable, so its taps are consumed there.
         root.setOnClickListener(RootClickListener.INSTANCE);
      }

   }

   /**
    * Sets the initial state: the left and mid cards hide their right panels and the right card,
    * which shows record 0, gets weight 1. The dimensions are measured once here and are not
    * recomputed later.
    */
   public final void initViews() {
      DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_left);
      if (itemView != null) {
         itemView.hideRightPanel();
      }

      itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_mid);
      if (itemView != null) {
         itemView.hideRightPanel();
      }

      this.setItemWeight((DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_right), 1.0F);
      this.collapsedHeight = DensityUtils.instance.dpToPx(this.getContext(), 108.0F);
      // For example, a 1080 px screen at density 3 gives 1080 − 244×3 = 348. On a screen narrower
      // than 244dp the value is negative.
      this.centerOffset = DensityUtils.instance.getScreenWidth(this.getContext()) - DensityUtils.instance.dpToPx(this.getContext(), 244.0F);
   }

   /**
    * Does nothing for a null record or when ClickThrottle reports the throttle has not elapsed.
    * Otherwise it builds an RBookInfo from the record's id and name and passes source on to
    * whichever launcher is chosen.
    */
   private final void openBook(RBookReadRecord record, String source) {
      if (record != null && ClickThrottle.INSTANCE.isThrottleElapsed()) {
         RBookInfo info = new RBookInfo(record.getBookId(), record.getBookName());
         // A book read before reopens in the reader, one never read opens its detail page.
         if (record.getLastReadProgress() > 0f) {
            BookReaderLauncher.start(this.getContext(), info, StringDecoder.decode(""), 0,
                  StringDecoder.decode(""), null, false, source);
         } else {
            BookDetailLauncher.start(this.getContext(), info, StringDecoder.decode(""),
                  StringDecoder.decode(""), false, source, StringDecoder.decode(""), null, -1, null, null, null, 0,
                  false);
         }
      }

   }

   /**
    * Callers pass the state before they flip it: true turns the arrow from 0 to 180 degrees and
    * false turns it back.
    */
   private final void rotateArrow(boolean expanded) {
      float fromDegrees;
      float toDegrees;
      if (expanded) {
         fromDegrees = 0.0F;
         toDegrees = 180.0F;
      } else {
         fromDegrees = 180.0F;
         toDegrees = 0.0F;
      }

      // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 and 0.5 rotate the arrow about its own
      // center.
      RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, 1, 0.5F, 1, 0.5F);
      animation.setDuration(500L);
      // Fill-after keeps the final angle on screen, since the animation does not change the
      // ImageView's own rotation.
      animation.setFillAfter(true);
      ImageView arrow = (ImageView)this.findViewCached(R.id.imgv_arrow_down);
      if (arrow != null) {
         arrow.startAnimation(animation);
      }

   }

   /**
    * A null card is ignored. The cast assumes the card sits directly in a LinearLayout; any other
    * parent's params would throw ClassCastException.
    */
   private final void setItemWeight(DiscoverContinueReadingItemView itemView, float weight) {
      if (itemView != null) {
         ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layoutParams;
         // -2 is WRAP_CONTENT. With weight 1 the card also takes all the row's spare width, and
         // with weight 0 it keeps only its content width.
         params.width = -2;
         params.weight = weight;
         itemView.setLayoutParams(params);
         // Passes the same 0 or 1 to the card so its content can follow the resize.
         itemView.onSlideProgress(weight);
      }

   }

   /**
    * A null event or value is replaced by "", and the value is sent as one key/value pair under a
    * decoded key.
    */
   private final void trackEvent(String event, String value) {
      String eventName;
      if (event == null) {
         eventName = "";
      } else {
         eventName = event;
      }

      String eventValue;
      if (value == null) {
         eventValue = "";
      } else {
         eventValue = value;
      }

      EventTracker.instance.trackPairs(eventName, new Pair<>(StringDecoder.decode(""), eventValue));
   }

   // Looks views up once by id and keeps them for later calls.
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      // A missing id stores null, and get returns null again, so that id is searched with
      // findViewById on every call.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * A null list or one with fewer than three records is ignored and the previous items stay
    * bound. Records past index 2 are kept in items but not shown.
    */
   public final void bindItems(ArrayList<RBookReadRecord> list) {
      if (list != null && list.size() >= 3) {
         // A pending reset returns the selection to the right card (weights 0, 0, 1, and only the
         // right panel animated open) before the new records are bound.
         if (this.resetPending) {
            this.setItemWeight((DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_left), 0.0F);
            this.setItemWeight((DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_mid), 0.0F);
            this.setItemWeight((DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_right), 1.0F);
            DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_right);
            if (itemView != null) {
               itemView.animateRightPanel(true, this.centerOffset);
            }

            itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_mid);
            if (itemView != null) {
               itemView.animateRightPanel(false, this.centerOffset);
            }

            itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_left);
            if (itemView != null) {
               itemView.animateRightPanel(false, this.centerOffset);
            }

            this.resetPending = false;
         }

         this.items = list;
         // The order is reversed: record 2 goes to the left card, record 1 to mid and record 0 to
         // right, each with the matching position index and the current expanded flag.
         DiscoverContinueReadingItemView itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_left);
         if (itemView != null) {
            itemView.bindItem(list.get(2), 2, this.expanded);
         }

         itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_mid);
         if (itemView != null) {
            itemView.bindItem(list.get(1), 1, this.expanded);
         }

         itemView = (DiscoverContinueReadingItemView)this.findViewCached(R.id.discover_continue_right);
         if (itemView != null) {
            itemView.bindItem(list.get(0), 0, this.expanded);
         }

      }
   }

   /**
    * Acts only while expanded. The arrow turns 0→180 from the old value, the flag becomes false,
    * and then an event is tracked with the ids of the bound items.
    */
   public final void collapse() {
      if (this.expanded) {
         HeightAnimator.INSTANCE.collapse(this.collapsedHeight, (FrameLayout)this.findViewCached(R.id.view_continue_content), true);
         this.rotateArrow(this.expanded);
         this.expanded ^= true;
         this.trackEvent(StringDecoder.decode(""), this.buildIdString(this.items));
      }

   }

   /**
    * Mirror of collapse: acts only while collapsed, turns the arrow 180→0 and sets the flag to
    * true.
    */
   public final void expand() {
      if (!this.expanded) {
         HeightAnimator.INSTANCE.expand(this.collapsedHeight, (FrameLayout)this.findViewCached(R.id.view_continue_content), true);
         this.rotateArrow(this.expanded);
         this.expanded ^= true;
         this.trackEvent(StringDecoder.decode(""), this.buildIdString(this.items));
      }

   }

   /**
    * Read and cleared by the next bindItems call that accepts a list.
    */
   public final void setResetPending(boolean resetPending) {
      this.resetPending = resetPending;
   }

   /**
    * Forces expanded to false before the check, so the branch always runs. It makes the view
    * visible, reveals the content frame, turns the arrow 180→0 and leaves expanded true, and
    * unlike collapse and expand it tracks no event.
    */
   public final void show() {
      this.expanded = false;
      this.setVisibility(View.VISIBLE);
      if (!this.expanded) {
         HeightAnimator.INSTANCE.reveal(this.collapsedHeight, (FrameLayout)this.findViewCached(R.id.view_continue_content), true);
         this.rotateArrow(this.expanded);
         this.expanded ^= true;
      }

   }
}
