/*
 * Binds a list of RBookInfo into item_trial_read rows and reports which rows are on screen.
 * Binding fills the cover, name, detail, up to two tags, a want-count line and a last-row scroll
 * hint, and resets each optional view so recycled holders never keep the previous book's state.
 * The read-now button and the like area pass the book, an action string and the bound position to
 * the Function3 callback. A like click first plays a fade-and-rise animation, and its
 * TrialLikeListener swaps the icon and background. reportVisibleBooks walks the list under its
 * lock, reports visible books through ReaderChapterManager and keeps each book's record flag in
 * step with visibility.
 */
package app.discover.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * @Description 免费看书籍适配器，处理点赞动画与阅读点击回调
 */
public final class TrialReadAdapter extends RecyclerView.Adapter<TrialReadAdapter.BookViewHolder> {
  // region Properties & State

  /** 适配器上下文。 */
  private final Context context;

  /** 布局类型：为 1 时隐藏点赞区域。 */
  private final int layoutMode;

  /** 点击回调：返回书籍、操作标记与位置。 */
  private final Function3<RBookInfo, String, Integer, Unit> onItemClick;

  /** 书籍列表。 */
  private ArrayList<RBookInfo> books;

  /** 是否展示底部滚动提示。 */
  private boolean scrollHintShown;

  public TrialReadAdapter(
      Context context,
      int layoutMode,
      Function3<? super RBookInfo, ? super String, ? super Integer, Unit> onItemClick) {
    super();
    this.context = context;
    this.layoutMode = layoutMode;
    // The cast drops the wildcards so the field can be invoked with RBookInfo, String and Integer;
    // a callback typed with supertypes of these still accepts such arguments.
    this.onItemClick = (Function3<RBookInfo, String, Integer, Unit>) onItemClick;
    // Starts empty, so getItemCount returns 0 until setBooks supplies data.
    this.books = new ArrayList<>();
  }

  // endregion

  // region RecyclerView 基础方法

  @Override
  public TrialReadAdapter.BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so every row uses the same layout.
    return this.inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(TrialReadAdapter.BookViewHolder holder, int position) {
    // bindItem re-sets every view and both click listeners on each bind.
    this.bindItem(holder, position);
  }

  @Override
  public int getItemCount() {
    // setBooks(null) is allowed and yields zero items.
    return this.books == null ? 0 : this.books.size();
  }

  // endregion

  // region 属性访问

  /**
   * @Description 获取上下文
   */
  public final Context getContext() {
    return this.context;
  }

  /**
   * @Description 获取布局类型
   */
  public final int getLayoutMode() {
    return this.layoutMode;
  }

  /**
   * @Description 获取点击回调
   */
  public final Function3<RBookInfo, String, Integer, Unit> getOnItemClick() {
    return this.onItemClick;
  }

  /**
   * @Description 设置底部滚动提示是否显示
   */
  public final void setScrollHintShown(boolean isShown) {
    // The flag is only read while binding, so a change shows once the last row is bound again.
    this.scrollHintShown = isShown;
  }

  /**
   * @Description 查询底部滚动提示是否显示
   */
  public final boolean isScrollHintShown() {
    return this.scrollHintShown;
  }

  /**
   * @Description 设置书籍列表
   */
  public final void setBooks(ArrayList<RBookInfo> books) {
    // Stores the caller's list itself and notifies nothing, so the caller must call a notify
    // method before the RecyclerView redraws. Later edits to that list change the adapter's data
    // directly.
    this.books = books;
  }

  /**
   * @Description 获取书籍列表
   */
  public final ArrayList<RBookInfo> getBooks() {
    // Returns the live list, not a copy.
    return this.books;
  }

  /**
   * @Description 填充视图
   */
  public BookViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row itself; parent is still passed
    // so the root's layout params resolve.
    View rootView =
        LayoutInflater.from(this.context).inflate(R.layout.item_trial_read, parent, false);
    return new BookViewHolder(rootView);
  }

  // endregion

  // region 绑定与点击处理

  /**
   * @Description 绑定数据
   */
  public void bindItem(BookViewHolder holder, int position) {
    // For a null list or an out-of-range position, the holder keeps whatever it showed before.
    RBookInfo book = this.getBook(position);
    if (book == null) {
      return;
    }

    NPRCornerImgView cover = holder.getCover();
    if (cover != null) {
      // The placeholder replaces a recycled cover right away and stays until the square image
      // loads.
      GlideHelper.glideWith(this.getContext())
          .load(book.getSquareImg())
          .placeholder(R.drawable.book_squre_one)
          .into((ImageView) cover);
    }

    LatoBoldTextView bookName = holder.getBookName();
    if (bookName != null) {
      bookName.setText((CharSequence) book.getBookName());
    }

    LatoRegularTextView content = holder.getContent();
    if (content != null) {
      content.setText((CharSequence) book.getBookDetail());
    }

    // Both tag views are hidden first so that a book with fewer tags does not keep a recycled
    // row's old tags.
    LatoRegularTextView tagOne = holder.getTagOne();
    if (tagOne != null) {
      tagOne.setVisibility(View.GONE);
    }

    LatoRegularTextView tagTwo = holder.getTagTwo();
    if (tagTwo != null) {
      tagTwo.setVisibility(View.GONE);
    }

    String[] tags = book.getBookTags();
    if (tags != null) {
      int loopIndex = 0;
      // Only indexes 0 and 1 are shown: for tags {"Romance","CEO","Drama"}, tagOne shows Romance
      // and tagTwo shows CEO. The third tag is skipped, while the loop still runs to the end.
      for (String tag : tags) {
        int index = loopIndex++;
        if (index <= 1) {
          if (index == 0) {
            LatoRegularTextView tagOneView = holder.getTagOne();
            if (tagOneView != null) {
              tagOneView.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView tagOneText = holder.getTagOne();
            if (tagOneText != null) {
              tagOneText.setText((CharSequence) tag);
            }
          } else {
            LatoRegularTextView tagTwoView = holder.getTagTwo();
            if (tagTwoView != null) {
              tagTwoView.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView tagTwoText = holder.getTagTwo();
            if (tagTwoText != null) {
              tagTwoText.setText((CharSequence) tag);
            }
          }
        }
      }
    }

    // A null or zero want count hides the line; any other value shows it, and the count picks the
    // text.
    if (book.getWantUserNum() == null || book.getWantUserNum() == 0) {
      LatoRegularTextView likeCount = holder.getLikeCount();
      if (likeCount != null) {
        likeCount.setVisibility(View.GONE);
      }
    } else {
      LatoRegularTextView likeCount = holder.getLikeCount();
      if (likeCount != null) {
        likeCount.setVisibility(View.VISIBLE);
      }

      int wantNum = book.getWantUserNum() != null ? book.getWantUserNum() : 0;
      // Counts above 1 use trial_read_want_more_02 and every other non-zero count, negative ones
      // included, uses _01, each formatted with the count as text: 12 gives _02 with "12".
      if (wantNum > 1) {
        LatoRegularTextView likeCountView = holder.getLikeCount();
        if (likeCountView != null) {
          String wantText =
              this.getContext()
                  .getString(R.string.trial_read_want_more_02, String.valueOf(book.getWantUserNum()));
          likeCountView.setText((CharSequence) wantText);
        }
      } else {
        LatoRegularTextView likeCountView = holder.getLikeCount();
        if (likeCountView != null) {
          String wantText =
              this.getContext()
                  .getString(R.string.trial_read_want_more_01, String.valueOf(book.getWantUserNum()));
          likeCountView.setText((CharSequence) wantText);
        }
      }
    }

    // With 5 books only position 4 can show the hint, and only while the flag is set; every other
    // bind hides it.
    if (position == this.getItemCount() - 1 && this.isScrollHintShown()) {
      LatoRegularTextView scrollBottom = holder.getScrollBottom();
      if (scrollBottom != null) {
        scrollBottom.setVisibility(View.VISIBLE);
      }
    } else {
      LatoRegularTextView scrollBottom = holder.getScrollBottom();
      if (scrollBottom != null) {
        scrollBottom.setVisibility(View.GONE);
      }
    }

    // No branch shows the like area again, but layoutMode is final, so all rows of one adapter
    // share the same setting.
    if (this.getLayoutMode() == 1) {
      ConstraintLayout likeView = holder.getLikeView();
      if (likeView != null) {
        likeView.setVisibility(View.GONE);
      }
    }

    LatoBoldTextView readNowBtn = holder.getReadNowButton();
    if (readNowBtn != null) {
      // Listeners are replaced on every bind, so each one captures that bind's book and position.
      // The position is the value at bind time and is not refreshed if items move without a
      // rebind.
      readNowBtn.setOnClickListener(
              (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                  Function3<RBookInfo, String, Integer, Unit> callback = TrialReadAdapter.this.getOnItemClick();
                  if (callback != null) {
                    callback.invoke(book, "read_now", position);
                  }
                }
              }));
    }

    ConstraintLayout likeView = holder.getLikeView();
    if (likeView != null) {
      likeView.setOnClickListener(
              (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                  // The animation starts before the callback runs, and each tap starts a new
                  // animation.
                  TrialReadAdapter.this.playLikeAnimation(holder.getLikeTips(),
                          holder);
                  Function3<RBookInfo, String, Integer, Unit> callback = TrialReadAdapter.this.getOnItemClick();
                  if (callback != null) {
                    callback.invoke(book, "read_like", position);
                  }
                }
              }));
    }
  }

  // endregion

  // region 内部工具方法

  /**
   * @Description 根据位置取书
   */
  private final RBookInfo getBook(int position) {
    // Negative or past-the-end positions give null instead of throwing.
    return this.books == null ? null : (position >= 0 && position < this.books.size() ? (RBookInfo) this.books.get(position) : null);
  }

  /**
   * @Description 播放点赞动画，更新图标与背景
   */
  private final void playLikeAnimation(TextView tips,
                                       BookViewHolder holder) {
    if (tips != null) {
      tips.setVisibility(View.VISIBLE);
    }
    if (tips != null) {
      tips.setText((CharSequence) context.getString(R.string.reader_comment_16));
    }

    // The five keyframes are evenly spaced over 600 ms. Alpha rises from 0 to 1 in the first
    // quarter, holds through the middle half and falls to 0 in the last quarter.
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
        tips,
        "alpha",
        0.0F, 1.0F, 1.0F, 1.0F, 0.0F);
    // Moves the tip up by 20 dp converted to pixels, so it rises while it fades.
    ObjectAnimator translationAnimator =
        ObjectAnimator.ofFloat(
                tips,
                "translationY",
            0.0F, -(float) DimensionUtils.dpToPx(context, 20));
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator((TimeInterpolator) (new AccelerateDecelerateInterpolator()));
    // The set's duration overrides both animators' own durations, so they run in step.
    animatorSet.setDuration(600L);
    animatorSet.playTogether(new Animator[]{(Animator) alphaAnimator, (Animator) translationAnimator});
    animatorSet.addListener(new TrialLikeListener(tips, holder.getLikeView() ,holder.getLikeIcon()));
    animatorSet.start();
  }

  /**
   * @Description 批量上报曝光；mask 含位 4 时 showEvent 取默认值 false
   */
  public static void reportVisibleBooks(TrialReadAdapter adapter,
                                        RecyclerView recyclerView,
                                        String scene,
                                        boolean showEvent,
                                        int mask, Object marker) {
    // Bit value 4 in mask forces showEvent to false: mask 5 gives 5 & 4 = 4 and overrides the
    // argument, while mask 3 gives 0 and keeps it.
    if ((mask & 4) != 0) {
      showEvent = false;
    }

    adapter.reportVisibleBooks(recyclerView, scene, showEvent);
  }

  /**
   * @Description 批量上报曝光
   */
  public final void reportVisibleBooks(RecyclerView recyclerView,
                                       String scene,
                                       boolean showEvent) {
    // A null or empty list reports nothing and changes no record flags.
    if (this.books != null && !this.books.isEmpty()) {
      ArrayList<RBookInfo> list = this.books;
      if (list != null) {
        // Locks the list object itself, which holds off only writers that synchronize on the same
        // list while the flags change.
        synchronized (list) {
          int nextIndex = 0;

          for (RBookInfo item : list) {
            int index = nextIndex++;
            View itemView;
            if (recyclerView != null) {
              RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
              if (layoutManager != null) {
                // findViewByPosition returns null for positions that are not laid out, so
                // off-screen books count as not visible.
                itemView = layoutManager.findViewByPosition(index);
              } else {
                itemView = null;
              }
            } else {
              itemView = null;
            }

            // getLocalVisibleRect is true when any part of the row is on screen, so a partly
            // visible row counts.
            boolean visible = itemView != null ? itemView.getLocalVisibleRect(new Rect()) : false;
            if (index >= 0 && index < list.size()) {
              if (visible) {
                String eventScene = scene;
                // The report is sent before setRecord(true). With showEvent false, a book is
                // reported on the first pass that sees it and skipped while it stays visible. It
                // is reported again once a pass that found it off screen has reset its flag.
                this.reportBookShown(item, eventScene, showEvent);
                item.setRecord(true);
              } else {
                item.setRecord(false);
              }
            }
          }
        }
      }
    }
  }

  /**
   * @Description 上报单本曝光事件
   */
  private final void reportBookShown(RBookInfo book, String scene, boolean showEvent) {
    if (book == null) {
      return;
    }

    // A book that is already recorded is reported again only when showEvent is true.
    if (book.isRecord() && !showEvent) {
      return;
    }

    Integer bookId = book.getBookId();
    // Id -1 is never reported; a null id is still reported, as the text "null".
    if (bookId != null && bookId == -1) {
      return;
    }

    // Sends a "show" action for page "trial_read_page" with the book's rec id, its id as text, the
    // scene and its serial flag; every other argument is a fixed value.
    ReaderChapterManager.reportRecAction(
        ReaderChapterManager.Companion.getInstance(),
            book.getRecTuId(),
            String.valueOf(book.getBookId()),
        "trial_read_page",
        "show",
            false,
            0L,
            0L,
            0L,
        scene,
        null,
        null,
        null,
            null,
        null,
        null,
        0,
            book.getIsRealSerial(),
            false,
        0,
        null,
        982768,
        null);
  }

  // endregion

  // region 内部视图容器

  public static final class BookViewHolder extends RecyclerView.ViewHolder {

    /** 书籍封面。 */
    private final NPRCornerImgView cover;

    /** 书名。 */
    private final LatoBoldTextView bookName;

    /** 标签一。 */
    private final LatoRegularTextView tagOne;

    /** 标签二。 */
    private final LatoRegularTextView tagTwo;

    /** 内容简介。 */
    private final LatoRegularTextView content;

    /** 立即阅读按钮。 */
    private final LatoBoldTextView readNowButton;

    /** 点赞区域容器。 */
    private final ConstraintLayout likeView;

    /** 点赞计数文本。 */
    private final LatoRegularTextView likeCount;

    /** 点赞图标。 */
    private final AppCompatImageView likeIcon;

    /** 点赞提示文本。 */
    private final DDinExpBoldTextView likeTips;

    /** 底部滚动提示文本。 */
    private final LatoRegularTextView scrollBottom;

    /**
     * Views are looked up once per holder. An id missing from the layout yields null, which is why
     * bindItem checks each view before use.
     */
    public BookViewHolder(View view) {
      super(view);
      this.cover = view.findViewById(R.id.imgv_trial_read_book_cover);
      this.bookName = view.findViewById(R.id.tv_trial_read_book_name);
      this.tagOne = view.findViewById(R.id.tv_trial_read_tag_01);
      this.tagTwo = view.findViewById( R.id.tv_trial_read_tag_02);
      this.content = view.findViewById(R.id.tv_trial_read_content);
      this.readNowButton = view.findViewById(R.id.tv_trial_read_now);
      this.likeView = view.findViewById(R.id.view_trial_read_like);
      this.likeCount = view.findViewById( R.id.tv_trial_read_like);
      this.likeIcon = view.findViewById(R.id.img_trial_read_like);
      this.likeTips = view.findViewById(R.id.tv_trial_read_like_tips);
      this.scrollBottom = view.findViewById(R.id.tv_trial_read_scroll_bottom);
    }

    /**
     * @Description 书籍封面
     */
    public final NPRCornerImgView getCover() {
      return this.cover;
    }

    /**
     * @Description 书名
     */
    public final LatoBoldTextView getBookName() {
      return this.bookName;
    }

    /**
     * @Description 标签一
     */
    public final LatoRegularTextView getTagOne() {
      return this.tagOne;
    }

    /**
     * @Description 标签二
     */
    public final LatoRegularTextView getTagTwo() {
      return this.tagTwo;
    }

    /**
     * @Description 简介文本
     */
    public final LatoRegularTextView getContent() {
      return this.content;
    }

    /**
     * @Description 立即阅读按钮
     */
    public final LatoBoldTextView getReadNowButton() {
      return this.readNowButton;
    }

    /**
     * @Description 点赞区域
     */
    public final ConstraintLayout getLikeView() {
      return this.likeView;
    }

    /**
     * @Description 点赞计数文本
     */
    public final LatoRegularTextView getLikeCount() {
      return this.likeCount;
    }

    /**
     * @Description 点赞图标
     */
    public final AppCompatImageView getLikeIcon() {
      return this.likeIcon;
    }

    /**
     * @Description 点赞提示文本
     */
    public final DDinExpBoldTextView getLikeTips() {
      return this.likeTips;
    }

    /**
     * @Description 底部滑动提示文本
     */
    public final LatoRegularTextView getScrollBottom() {
      return this.scrollBottom;
    }
  }

  // endregion
}
