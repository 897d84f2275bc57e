/*
 * A ConstraintLayout shown at the end of a book that recommends a book together with a chapter
 * video or image. The constructor inflates the layout, sets the sound icon and background height,
 * and wires five click listeners; those listeners reach this view's private state through the
 * static accessors below. bindRecommendItem fetches an item from VideoRecommendRepository, fills
 * the book card, starts playback or loads an image through updateMediaView, and logs statistics
 * events. The firstShow flag gates both that work and the cleanup in onDetachedFromWindow. The
 * muted flag is shared with the sound toggle listener and, through it, with VideoPlayerHelper.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookVideoRecommendItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReadBookChapterVideoInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;
import java.util.Map;

import app.discover.adapter.EventReporter;
import app.discover.adapter.EventStatistics;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.ReaderHelper;
import app.discover.adapter.ReaderLayoutHelper;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.VideoPlayerHelper;
import app.discover.adapter.VideoRecommendRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NReadEndVideoRecommendView extends ConstraintLayout {
   /**
    * Null until setVideoRecommendCallBack is called, and null again after reset. The four
    * listeners that forward taps do nothing while it is null.
    */
   private VideoRecommendCallback callback;
   private RBookInfo bookInfo;
   private ReadModeType readMode;
   private NReadBookChapterVideoInfo chapterVideoInfo;
   private NPBookVideoRecommendItem recommendItem;
   /**
    * True until bindRecommendItem has run once. setFirstShowRefresh sets it back to true so the
    * next bind reloads the item.
    */
   private boolean firstShow;
   /**
    * Starts true and is set back to true by reset and on detach. The sound toggle listener inverts
    * it after each tap.
    */
   private boolean muted;
   /**
    * -1 until bindRecommendItem copies its chapterId argument here. It is sent with every tracked
    * event and with the page event.
    */
   private int position;
   /**
    * Created lazily by findCachedView and keyed by view id.
    */
   private HashMap viewCache;


   /**
    * These static accessors let the separate listener classes read and change private state and
    * call the private trackEvent.
    */
   public static final void reportEvent(NReadEndVideoRecommendView view, String action, String label, String bookId, Integer position) {
      view.trackEvent(action, label, bookId, position);
   }

   public static final void setMuted(NReadEndVideoRecommendView $this, boolean muted) {
      $this.muted = muted;
   }

   public static final boolean isMuted(NReadEndVideoRecommendView $this) {
      return $this.muted;
   }

   public static final RBookInfo getBookInfo(NReadEndVideoRecommendView $this) {
      return $this.bookInfo;
   }

   public static final int getPosition(NReadEndVideoRecommendView $this) {
      return $this.position;
   }

   public static final NReadEndVideoRecommendView.VideoRecommendCallback  getCallback(NReadEndVideoRecommendView $this) {
      return $this.callback;
   }

   public static final NReadBookChapterVideoInfo getChapterVideoInfo(NReadEndVideoRecommendView $this) {
      return $this.chapterVideoInfo;
   }

   // Default-argument bridge: bit 4 of the mask selects defStyleAttr = 0
   public NReadEndVideoRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public NReadEndVideoRecommendView(Context context, AttributeSet attrs) {
      // Passes mask 4, so the bridge constructor finds (4 & 4) != 0 and uses 0 for defStyleAttr.
      this(context, attrs, 0, 4, null);
   }

   public NReadEndVideoRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.readMode = ReadModeType.READ_MODE_DAY_WHITE;
      this.firstShow = true;
      this.muted = true;
      this.position = -1;
      // Inflates the layout into this view itself, so the ids looked up later resolve among its
      // own children. updateViews and initListeners depend on this step running first.
      LayoutInflater.from(context).inflate(R.layout.layout_book_reader_end_video, (ViewGroup)this);
      this.updateViews();
      this.initListeners();
   }

   public final void updateViews() {
      // The icon follows the current muted flag: soundoff while muted, soundon otherwise.
      if (this.muted) {
         ImageView soundStatus = (ImageView) this.findCachedView(R.id.img_sound_status);
         if (soundStatus != null) {
            soundStatus.setImageResource(R.drawable.ic_video_soundoff);
         }
      } else {
         ImageView soundStatus = (ImageView) this.findCachedView(R.id.img_sound_status);
         if (soundStatus != null) {
            soundStatus.setImageResource(R.drawable.ic_video_soundon);
         }
      }

      RelativeLayout endBackground = (RelativeLayout) this.findCachedView(R.id.view_reader_end_bg);
      if (endBackground != null) {
         // The height is the status bar height plus 100 dp converted to pixels, minus the
         // navigation bar height. For example, a status bar of 60, a dpToPx result of 300 and a
         // navigation bar of 120 give 240 pixels.
         endBackground.getLayoutParams().height = DensityUtils.getStatusBarHeight(null) + DensityUtils.dpToPx(100.0F) - ReaderLayoutHelper.Companion.getInstance().getNavBarHeight();
      }

   }

   public final void initListeners() {
      ImageView soundStatus = (ImageView) this.findCachedView(R.id.img_sound_status);
      if (soundStatus != null) {
         // The sound icon and recommend picture are null-checked, but the read-now text, serial
         // video block and discover-more text are used directly, so the layout must contain those
         // three ids.
         soundStatus.setOnClickListener((OnClickListener)(new SoundToggleClickListener( this)));
      }

      ((LatoBoldTextView) this.findCachedView(R.id.tv_book_recommend_read_now)).setOnClickListener((OnClickListener)(new ReadNowClickListener( this)));
      ImageView recommendPic = (ImageView) this.findCachedView(R.id.view_recommend_pic);
      if (recommendPic != null) {
         recommendPic.setOnClickListener((OnClickListener)(new RecommendPicClickListener( this)));
      }

      ((ConstraintLayout) this.findCachedView(R.id.view_serial_video)).setOnClickListener((OnClickListener)(new SerialVideoClickListener( this)));
      ((LatoBoldTextView) this.findCachedView(R.id.tv_book_recommend_discover_more)).setOnClickListener((OnClickListener)(new DiscoverMoreClickListener( this)));
   }

   /**
    * index selects the repository item, while chapterId only becomes position. All of the work
    * below is skipped unless firstShow is set.
    */
   public final void bindRecommendItem(int index, boolean forceRefresh, int chapterId) {
      this.position = chapterId;
      if (this.firstShow) {
         NPBookVideoRecommendItem item = VideoRecommendRepository.Companion.getInstance().getRecommendItem(index);
         this.recommendItem = item;
         if (item != null) {
            this.bookInfo = item.getBookLists();
            this.chapterVideoInfo = item.getVideoInfo();
            // With no book, the video title comes from the video info and the chapter recommend
            // block is hidden. With a book, that block is made visible instead.
            if (this.bookInfo == null) {
               LatoBoldTextView videoTitle = (LatoBoldTextView) this.findCachedView(R.id.tv_video_title);
               if (videoTitle != null) {
                  NReadBookChapterVideoInfo videoInfo = item.getVideoInfo();
                  videoTitle.setText((CharSequence)(videoInfo != null ? videoInfo.getTitle() : null));
               }

               ConstraintLayout chapterRecommend = (ConstraintLayout) this.findCachedView(R.id.view_reader_chapter_recommend);
               if (chapterRecommend != null) {
                  chapterRecommend.setVisibility(View.GONE);
               }
            } else {
               ConstraintLayout chapterRecommend = (ConstraintLayout) this.findCachedView(R.id.view_reader_chapter_recommend);
               if (chapterRecommend != null) {
                  chapterRecommend.setVisibility(View.VISIBLE);
               }
            }

            RBookInfo book = this.bookInfo;
            if (book != null) {
               // The cover loads with a placeholder. The title and author views are used without
               // null checks.
               Glide.with(this.getContext()).load(book.getCoverUrl()).placeholder(R.drawable.book_sample_one).into((NPRCornerImgView) this.findCachedView(R.id.img_recommend_book_cover));
               LatoMediumTextView bookTitle = (LatoMediumTextView) this.findCachedView(R.id.tv_book_recommend_title);
               bookTitle.setText((CharSequence)book.getBookName());
               LatoMediumTextView authorName = (LatoMediumTextView) this.findCachedView(R.id.tv_book_recommend_name);
               authorName.setText((CharSequence)book.getAuthorName());
            }

            // Runs only when the repository returned an item.
            this.updateMediaView();
         }

         // Cleared even when the repository returned no item, so later binds do nothing until
         // setFirstShowRefresh is called.
         this.firstShow = false;
         EventStatistics statistics = EventStatistics.Companion.getInstance();
         String bookIdText = null;
         // The book id text stays null, and the chapter index stays -1, when there is no book or
         // the field is null.
         if (this.bookInfo != null) {
            Integer bookId = this.bookInfo.getBookId();
            if (bookId != null) {
               bookIdText = String.valueOf(bookId.intValue());
            }
         }
         String eventName = StringDecoder.decode("");
         String eventType = StringDecoder.decode("");
         int chapterIndex = -1;
         if (this.bookInfo != null) {
            Integer bookChapterIndex = this.bookInfo.getChapterIndex();
            if (bookChapterIndex != null) {
               chapterIndex = bookChapterIndex;
            }
         }
         EventStatistics.logEvent$default(statistics, bookIdText, eventName, eventType, chapterIndex, null, 0L,
                 this.bookInfo != null ? this.bookInfo.getExtra() : null, 48, null);
         String pageKey = EventStatistics.Companion.getInstance().buildPageKey(StringDecoder.decode(""), StringDecoder.decode(""), 3, 1);
         EventStatistics pageStatistics = EventStatistics.Companion.getInstance();
         Object bookIdValue;
         // For the page event, a missing book or id becomes the empty string rather than null.
         if (this.bookInfo == null || (bookIdValue = this.bookInfo.getBookId()) == null) {
            bookIdValue = "";
         }
         String bookIdString = bookIdValue.toString();

         String actionType =  StringDecoder.decode("");
         String pageParam =  StringDecoder.decode("");
         NReadBookChapterVideoInfo videoInfo = this.chapterVideoInfo;
         EventStatistics.logPageEvent$default(pageStatistics, pageKey, bookIdString, actionType, pageParam, false, 0L, 0L,
                 null, null, videoInfo != null ? videoInfo.getVideoId() : null, String.valueOf(this.position), 496, null);
         String action = StringDecoder.decode("");
         // Unlike the page event above, a missing id reaches trackEvent here as the text "null".
         String bookIdForEvent = String.valueOf(this.bookInfo != null ? this.bookInfo.getBookId() : null);
         this.trackEvent(action, "", bookIdForEvent, Integer.valueOf(this.position));
      }

   }

   /**
    * Shows the loading frame and hides the sound icon before choosing between video and image. The
    * icon's image is still set from muted, but this method leaves the icon hidden.
    */
   private final void updateMediaView() {
      FrameLayout loading = (FrameLayout) this.findCachedView(R.id.view_loading);
      loading.setVisibility(View.VISIBLE);

      ImageView soundStatus = (ImageView) this.findCachedView(R.id.img_sound_status);
      if (soundStatus != null) {
         soundStatus.setVisibility(View.GONE);
      }

      if (this.muted) {
         soundStatus = (ImageView) this.findCachedView(R.id.img_sound_status);
         if (soundStatus != null) {
            soundStatus.setImageResource(R.drawable.ic_video_soundoff);
         }
      } else {
         soundStatus = (ImageView) this.findCachedView(R.id.img_sound_status);
         if (soundStatus != null) {
            soundStatus.setImageResource(R.drawable.ic_video_soundon);
         }
      }

      NReadBookChapterVideoInfo videoInfo = this.chapterVideoInfo;
      // A video URL takes precedence over an image URL. With neither, only the shown loading frame
      // and the hidden icon result.
      if (videoInfo != null) {
         if (videoInfo.getVideoUrl() != null) {
            ImageView recommendPic = (ImageView) this.findCachedView(R.id.view_recommend_pic);
            if (recommendPic != null) {
               recommendPic.setVisibility(View.GONE);
            }

            ConstraintLayout serialVideo = (ConstraintLayout) this.findCachedView(R.id.view_serial_video);
            if (serialVideo != null) {
               serialVideo.setVisibility(View.VISIBLE);
            }

            // The player receives the loading frame and sound icon views along with the URL.
            VideoPlayerHelper.Companion.getInstance().play(this.getContext(), (PlayerView) this.findCachedView(R.id.video_view), (FrameLayout) this.findCachedView(R.id.view_loading)
                    , videoInfo.getVideoUrl(), false, (ImageView) this.findCachedView(R.id.img_sound_status));
            // Display type 0 shows the read-now text. Any other value makes it INVISIBLE, which
            // keeps its layout space.
            if (videoInfo.getDisplayType() == 0) {
               LatoBoldTextView readNow = (LatoBoldTextView) this.findCachedView(R.id.tv_book_recommend_read_now);
               if (readNow != null) {
                  readNow.setVisibility(View.VISIBLE);
               }
            } else {
               LatoBoldTextView readNow = (LatoBoldTextView) this.findCachedView(R.id.tv_book_recommend_read_now);
               if (readNow != null) {
                  readNow.setVisibility(View.INVISIBLE);
               }
            }
         } else if (videoInfo.getImageUrl() != null) {
            ImageView recommendPic = (ImageView) this.findCachedView(R.id.view_recommend_pic);
            if (recommendPic != null) {
               recommendPic.setVisibility(View.VISIBLE);
            }

            ConstraintLayout serialVideo = (ConstraintLayout) this.findCachedView(R.id.view_serial_video);
            if (serialVideo != null) {
               serialVideo.setVisibility(View.GONE);
            }

            // In image mode the read-now text is always made invisible.
            LatoBoldTextView readNow = (LatoBoldTextView) this.findCachedView(R.id.tv_book_recommend_read_now);
            if (readNow != null) {
               readNow.setVisibility(View.INVISIBLE);
            }

            Glide.with(this.getContext()).load(videoInfo.getImageUrl()).placeholder(R.drawable.bg_recommend_img).into((ImageView) this.findCachedView(R.id.view_recommend_pic));
         }
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Cleanup runs only if a bind has happened since firstShow was last set. It puts muted back
      // to true and releases the shared player.
      if (!this.firstShow) {
         ReaderHelper.clear(StringDecoder.decode(""));
         this.muted = true;
         VideoPlayerHelper.Companion.getInstance().release();
      }

   }

   /**
    * Re-arms bindRecommendItem so its next call reloads the item and logs its events again.
    */
   public final void setFirstShowRefresh() {
      this.firstShow = true;
   }

   public final void setReadMode(ReadModeType readMode) {
      this.readMode = readMode;
      ReadModeType nightMode = ReadModeType.READ_MODE_NIGHT_BLACK;
   }

   /**
    * Sends one event whose map holds five entries. A null label, book id or position becomes the
    * empty string; otherwise position stays an Integer.
    */
   private final void trackEvent(String action, String label, String bookId, Integer position) {
      EventReporter reporter = EventReporter.INSTANCE;
      String eventName = StringDecoder.decode("");
      HashMap event = new HashMap();
      event.put(StringDecoder.decode(""), action);
      event.put(StringDecoder.decode(""), StringDecoder.decode(""));
      event.put(StringDecoder.decode(""), label == null ? "" : label);
      event.put(StringDecoder.decode(""), bookId == null ? "" : bookId);
      event.put(StringDecoder.decode(""), position == null ? "" : position);
      reporter.report(eventName, (Map) event);
   }

   public final void setVideoRecommendCallBack(VideoRecommendCallback callBack) {
      this.callback = callBack;
   }

   public final void reset() {
      // Clearing the callback turns the four forwarding listeners into no-ops until a new callback
      // is set.
      this.callback = (VideoRecommendCallback)null;
      this.muted = true;
      VideoPlayerHelper.Companion.getInstance().release();
   }

   /**
    * A cache hit returns the stored view. A view that is not found is stored as null, which reads
    * as a miss, so its lookup repeats on every call.
    */
   public View findCachedView(int id) {
      if (viewCache == null) {
         viewCache = new HashMap();
      }

      View view = (View) viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Set by the host through setVideoRecommendCallBack. onDiscoverMoreClick comes from the
    * discover-more text. onRecommendClick comes from taps on the read-now text, the recommend
    * picture and the serial video block, each passing fromRecommend as true.
    */
   public interface VideoRecommendCallback {
      void onDiscoverMoreClick();

      void onRecommendClick(RBookInfo bookInfo, boolean fromRecommend, NReadBookChapterVideoInfo videoInfo);
   }

}
