/*
 * Shows a reader-side panel with either the current book's chapter list or the list of books in
 * its collection, switching between them with a 300 ms cross-fade. bindData fills the header from
 * an NBookCollection and the current RBookInfo and loads both adapters. setCurrentChapter marks
 * chapters as read or selected and scrolls the list to them. The expanded flag records which list
 * is visible, and every switch calls updateFoldState(expanded) and then flips the flag, so the two
 * must stay in step. Picking a book rebinds the chapter list to it and reports it through the
 * BookInfoCallback, while chapter unlock requests go to the ReaderControlListener given to
 * setListeners; fold changes and book picks are also sent to ScreenEventTracker as
 * book_collection_reader events.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.ReaderCollectionBookAdapter;
import app.discover.adapter.BookInfoCallback;
import app.discover.adapter.ChapterAdapter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.GlideHelper;
import com.bumptech.glide.RequestManager;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReaderControlListener;

public final class NBookCollectionCategoryView extends FrameLayout {
    public static final Companion Companion = new Companion();
    /**
     * Last chapter number given to setCurrentChapter. toggleFold scrolls to this value minus one,
     * so the default 0 becomes index -1, which scrollToChapter sends to the top.
     */
    private int currentChapter;
    /**
     * True while the chapter list is the visible one, which is the starting state because
     * initViews hides the collection list. It is passed to updateFoldState before being flipped,
     * so true there means "switch to the collection list".
     */
    private boolean expanded;
    private ReaderCollectionBookAdapter collectionAdapter;
    /**
     * Built once in the constructor and restarted on each switch; this one brings the chapter list
     * in, and collectionAnimator brings the collection list in.
     */
    private AnimatorSet chapterListAnimator;
    private AnimatorSet collectionAnimator;
    /**
     * Set by bindData. Item clicks index into its serial book list, and analytics read its list
     * id, sending -1 when it or the id is null.
     */
    private NBookCollection bookCollection;
    private BookInfoCallback bookClickListener;
    /**
     * Receives forwarded unlock requests and answers isUnlockEnabled. clearListener does not reset
     * it.
     */
    private ReaderControlListener chapterListener;
    private ChapterAdapter chapterAdapter;
    /**
     * Kept as a field so scrollToChapter can scroll the chapter list; the collection list's layout
     * manager is not stored.
     */
    private LinearLayoutManager chapterLayoutManager;

    /**
     * Click handler for the fold row: switches to the list that is not showing, then flips
     * expanded so the next click goes back.
     */
    private static final void onFoldClick(NBookCollectionCategoryView categoryView, View clickedView) {
        categoryView.updateFoldState(categoryView.expanded);
        categoryView.expanded ^= true;
    }

    public NBookCollectionCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. The layout must be inflated before any findViewById, and initViews must
     * create the adapters before setupListeners, which attaches listeners only to adapters that
     * are non-null.
     */
    public NBookCollectionCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.expanded = true;
        LayoutInflater.from(context).inflate(R.layout.layout_book_collections_category, this);
        initViews();
        setupListeners();
        // Created last because each animator targets views looked up from the inflated layout.
        initAnimators();
    }

    private final void initAnimators() {
        createCollectionAnimator();
        createChapterAnimator();
    }

    /**
     * Either argument may be null; every use checks for null first, so a missing listener just
     * drops the event.
     */
    public final void setListeners(BookInfoCallback bookClickListener, ReaderControlListener chapterListener) {
        this.bookClickListener = bookClickListener;
        this.chapterListener = chapterListener;
    }

    /**
     * Run when switching to the chapter list. It fades the chapter list in, fades the collection
     * list out while sliding it 36dp down, and turns the fold icon from 180 to 0 degrees. The end
     * values match the start values of createCollectionAnimator, so the two animations mirror each
     * other.
     */
    private final void createChapterAnimator() {
        ObjectAnimator chapterListAlpha = ObjectAnimator.ofFloat(findViewById(R.id.cl_book_chapter_list), "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator collectionAlpha = ObjectAnimator.ofFloat(findViewById(R.id.rv_book_collection), "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator foldRotation = ObjectAnimator.ofFloat(findViewById(R.id.iv_fold), "rotation", new float[]{180.0F, 0.0F});
        // 36 is in dp and DensityUtils converts it to pixels for the current screen density.
        ObjectAnimator collectionTranslation = ObjectAnimator.ofFloat(findViewById(R.id.rv_book_collection), "translationY", new float[]{0.0F, DensityUtils.DimensionUtilsInstance.toPx(getContext(), 36.0F)});
        chapterListAnimator = new AnimatorSet();
        if (chapterListAnimator != null) {
            chapterListAnimator.setDuration(300L);
        }
        if (chapterListAnimator != null) {
            chapterListAnimator.playTogether((Animator) chapterListAlpha, (Animator) collectionAlpha, (Animator) foldRotation, (Animator) collectionTranslation);
        }
    }

    /**
     * Mirror of createChapterAnimator, run when switching to the collection list. The collection
     * list moves from 36dp down back to 0 while it fades in, and the icon turns from 0 to 180
     * degrees.
     */
    private final void createCollectionAnimator() {
        ObjectAnimator chapterListAlpha = ObjectAnimator.ofFloat(findViewById(R.id.cl_book_chapter_list), "alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator collectionAlpha = ObjectAnimator.ofFloat(findViewById(R.id.rv_book_collection), "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator foldRotation = ObjectAnimator.ofFloat(findViewById(R.id.iv_fold), "rotation", new float[]{0.0F, 180.0F});
        ObjectAnimator collectionTranslation = ObjectAnimator.ofFloat(findViewById(R.id.rv_book_collection), "translationY", new float[]{DensityUtils.DimensionUtilsInstance.toPx(getContext(), 36.0F), 0.0F});
        collectionAnimator = new AnimatorSet();
        if (collectionAnimator != null) {
            collectionAnimator.setDuration(300L);
        }
        if (collectionAnimator != null) {
            collectionAnimator.playTogether((Animator) chapterListAlpha, (Animator) collectionAlpha, (Animator) foldRotation, (Animator) collectionTranslation);
        }
    }

    /**
     * Public way to bring back the chapter list and bring the current chapter into view. If the
     * chapter list already shows, only the scroll happens.
     */
    public final void toggleFold() {
        // Switch back to the chapter list when the collection list is showing
        if (!expanded) {
            updateFoldState(expanded);
            expanded = expanded ^ true;
        }

        // currentChapter is treated as 1-based here. For example, chapter 5 scrolls to adapter
        // position 4, and the default 0 gives -1, which scrollToChapter sends to position 0.
        scrollToChapter(currentChapter - 1);
    }

    /**
     * Puts the row at the given adapter position at the top of the chapter list (offset 0).
     * Nothing happens while the adapter has no chapters.
     */
    private final void scrollToChapter(int index) {

        AppLogger.debug("NBookCollectionCategoryView_", "mCurChapter:" + index);

        try {
            ChapterAdapter adapter = chapterAdapter;
            List<RBookChapter> chapters;
            // Counts as 0 when there is no adapter or its chapter list is null, so both cases end
            // at the early return below.
            int size = adapter != null && (chapters = adapter.getChapters()) != null ? chapters.size() : 0;

            if (size <= 0) return;

            // At this point size is at least 1, so the branch is taken for any negative index, and
            // those are sent to the first row. An index of 0 or more is passed on as it is.
            if (index < 0 && index < size) {
                if (chapterLayoutManager != null) chapterLayoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                if (chapterLayoutManager != null) chapterLayoutManager.scrollToPositionWithOffset(index, 0);

            }
        } catch (Exception e) {

            // Any exception thrown while scrolling is only logged, with the index that was asked
            // for, so a bad index cannot crash the reader.
            AppLogger.debug("NBookCollectionCategoryView_", "mCurChapter:" + index + ",error:" + e);
        }
    }

    /**
     * Fills the header and both lists for a collection and the book being read. Either argument
     * may be null: texts then become null, and the counts and the id default to 0 or -1.
     */
    public final void bindData(NBookCollection bookCollection, RBookInfo currentBook) {
        AppLogger.debug("NBookCollectionCategoryView_", "bindData,bookCollection:" + bookCollection + ":" + currentBook);
        this.bookCollection = bookCollection;

        List<RBookChapter> chapterList;
        // The chapter count comes from the book's own chapter list, not from the adapter. It is 0
        // when the book or its list is null.
        int size = currentBook != null && (chapterList = currentBook.getChapterList()) != null ? chapterList.size() : 0;

        LatoBoldTextView collectionNameView = (LatoBoldTextView) findViewById(R.id.tv_book_collections_name);

        if (collectionNameView != null) {
            String name;
            if (bookCollection == null) {
                name = null;
            } else {
                name = bookCollection.getBookListName();
            }
            collectionNameView.setText(name);
        }

        LatoRegularTextView collectionNumView = (LatoRegularTextView) findViewById(R.id.tv_book_collections_num);
        if (collectionNumView != null) {
            // Format string with a single argument, the number of books in the collection's serial
            // list. For example, a collection with 4 books formats with 4, and a null collection
            // or list with 0.
            String format = getContext().getString(R.string.reader_book_collection_3);
            Object[] args = new Object[1];
            NBookCollection collection = this.bookCollection;
            ArrayList<RBookInfo> serialBooks;
            int bookCount = collection != null &&
                    (serialBooks = collection.getMSerialBookList()) != null
                    ? serialBooks.size() : 0;

            args[0] = bookCount;
            String text = String.format(format, Arrays.copyOf(args, args.length));
            collectionNumView.setText(text);
        }

        LatoRegularTextView chapterNumView = (LatoRegularTextView) findViewById(R.id.tv_book_collections_chapter_num);
        if (chapterNumView != null) {
            String format = getContext().getString(R.string.reader_book_collection_5);
            // Same single-argument pattern, using the chapter count computed above.
            String text = String.format(format, Arrays.copyOf(new Object[]{size}, 1));
            chapterNumView.setText(text);
        }

        // Cover, title, author, status and chapter list are set through the same method an item
        // click uses, so both paths show a book the same way.
        bindBookInfo(currentBook);

        // The series tag row is shown with its text only when the tag is non-empty. A null book or
        // an empty tag hides the row with GONE, so it takes no space.
        if (!TextUtils.isEmpty(currentBook == null ? null : currentBook.getSeriesTag())) {
            LatoBoldTextView seriesView = (LatoBoldTextView) findViewById(R.id.tv_series_num);

            if (seriesView != null) {
                seriesView.setText(currentBook == null ? null : currentBook.getSeriesTag());
            }

            LatoBoldTextView seriesView1 = (LatoBoldTextView) findViewById(R.id.tv_series_num);
            if (seriesView1 != null) {
                seriesView1.setVisibility(View.VISIBLE);
            }
        } else {
            LatoBoldTextView seriesView = (LatoBoldTextView) findViewById(R.id.tv_series_num);

            if (seriesView != null) {
                seriesView.setVisibility(View.GONE);
            }
        }

        // The adapter is given the book id, not a list index, to mark the current book; -1 is sent
        // when the book or its id is null.
        ReaderCollectionBookAdapter adapter = collectionAdapter;
        if (adapter != null) {
            int bookId;
            if (currentBook == null) {
                bookId = -1;
            } else {
                Integer integer = currentBook.getBookId();
                if (integer == null) {
                    bookId = -1;
                } else {
                    bookId = integer;
                }
            }

            adapter.setSelectedPosition(bookId);
        }

        // The selection above is set before the book list is replaced.
        ReaderCollectionBookAdapter booksAdapter = collectionAdapter;
        if (booksAdapter != null) {
            List books = null;

            if (bookCollection != null) {
                ArrayList<RBookInfo> serialBooks = bookCollection.getMSerialBookList();
                if (serialBooks != null) {
                    // toList hands the adapter its own list object holding the same RBookInfo
                    // elements.
                    books = CollectionsKt.toList(serialBooks);
                }
            }

            // null reaches the adapter when there is no collection or it has no serial list.
            booksAdapter.setBooks(books);
        }
    }

    /**
     * Shows one book's cover, name, author, completion status and chapters. It is used both by
     * bindData and when a book is picked from the collection list.
     */
    private final void bindBookInfo(RBookInfo currentBook) {
        // Glide is bound to the application context rather than this view's context. A null cover
        // URL leaves the placeholder drawable in place.
        RequestManager requests = GlideHelper.glideWith(AppContextHolder.INSTANCE.getAppContext());
        requests.load(currentBook == null ? null : currentBook.getBookCoverUrl())
                .placeholder(R.drawable.book_sample_one)
                .into((ImageView) (NPReaderCornerImgView) findViewById(R.id.iv_book_cover));

        LatoBoldTextView bookNameView = (LatoBoldTextView) findViewById(R.id.tv_book_name);
        if (bookNameView != null) {
            bookNameView.setText(currentBook == null ? null : currentBook.getBookName());
        }

        LatoRegularTextView authorView = (LatoRegularTextView) findViewById(R.id.tv_book_author);
        if (authorView != null) {
            authorView.setText(currentBook == null ? null : currentBook.getBookAuthor());
        }

        ChapterAdapter adapter = chapterAdapter;
        if (adapter != null) {
            List chapters = null;
            if (currentBook != null) {
                List<RBookChapter> chapterList = currentBook.getChapterList();
                if (chapterList != null) {
                    // As in bindData, the adapter gets a list from toList, and null when the book
                    // or its chapter list is null.
                    chapters = CollectionsKt.toList(chapterList);
                }
            }
            adapter.setChapters(chapters);
        }

        ChapterAdapter adapter1 = chapterAdapter;
        if (adapter1 != null) {
            // Redraws every chapter row after the data was swapped.
            adapter1.notifyDataSetChanged();
        }

        // With a null book the status label is left untouched and keeps its previous text.
        if (currentBook != null) {
            Integer isComplete = currentBook.getIsComplete();
            // Any book still in serial shows as ongoing. "Completed" is shown only when isComplete
            // is exactly 1 and isInSerial is false; a null isComplete counts as ongoing.
            if (isComplete == null || isComplete.intValue() != 1 || currentBook.isInSerial()) {
                LatoRegularTextView statusView = (LatoRegularTextView) findViewById(R.id.tv_book_chapter_num);
                if (statusView != null) {
                    statusView.setText(AppContextHolder.INSTANCE.getAppContext().getString(R.string.reader_cover_ongoing));
                }
            } else {
                LatoRegularTextView statusView = (LatoRegularTextView) findViewById(R.id.tv_book_chapter_num);
                if (statusView != null) {
                    statusView.setText(AppContextHolder.INSTANCE.getAppContext().getString(R.string.reader_cover_completed));
                }
            }
        }
    }

    /**
     * Creates the chapter adapter and the layout manager that scrollToChapter relies on, and
     * attaches both to the chapter RecyclerView.
     */
    private final void initChapterList() {
        Context context = getContext();
        chapterAdapter = new ChapterAdapter(context, false, 2, null);
        Context context1 = getContext();
        chapterLayoutManager = new LinearLayoutManager(context1);

        RecyclerView chapterListView = (RecyclerView) findViewById(R.id.rv_book_chapter_list);
        if (chapterListView != null) {
            chapterListView.setLayoutManager(chapterLayoutManager);
            chapterListView.setAdapter(chapterAdapter);
        }
    }

    /**
     * Creates the collection adapter. The list's layout manager is made inline because nothing
     * else needs to reach it.
     */
    private final void initCollectionList() {
        Context context = getContext();
        collectionAdapter = new ReaderCollectionBookAdapter(context);

        RecyclerView collectionListView = (RecyclerView) findViewById(R.id.rv_book_collection);
        if (collectionListView != null) {
            Context context1 = getContext();
            collectionListView.setLayoutManager(new LinearLayoutManager(context1));
            collectionListView.setAdapter(collectionAdapter);
        }

    }

    /**
     * Sets the first visible state: the fold label uses the same string updateFoldState sets for
     * the chapter-list state, and the collection list starts GONE, which matches expanded being
     * true.
     */
    private final void initViews() {
        LatoRegularTextView foldView = (LatoRegularTextView) findViewById(R.id.tv_fold);
        if (foldView != null) {
            foldView.setText(getContext().getResources().getString(R.string.reader_book_collection_2));
        }

        // Both adapters must exist before setupListeners runs, or their listeners are never
        // attached.
        initCollectionList();
        initChapterList();

        RecyclerView collectionListView = (RecyclerView) findViewById(R.id.rv_book_collection);
        if (collectionListView != null) {
            collectionListView.setVisibility(View.GONE);
        }
    }

    private final void setupListeners() {
        ConstraintLayout foldLayout = (ConstraintLayout) findViewById(R.id.cl_fold);
        if (foldLayout != null) {
            // The lambda delegates to the static onFoldClick, which switches the view and flips
            // expanded.
            foldLayout.setOnClickListener((view) -> onFoldClick(NBookCollectionCategoryView.this, view));
        }

        ReaderCollectionBookAdapter adapter;
        if ((adapter = collectionAdapter) != null) {
            adapter.setItemClickListener(new ReaderCollectionBookAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The collection list only shows while expanded is false, so this switches
                    // back to the chapter list. The switch happens even when no collection is
                    // bound.
                    updateFoldState(NBookCollectionCategoryView.this.expanded);
                    NBookCollectionCategoryView.this.expanded ^= true;
                    NBookCollection collection = NBookCollectionCategoryView.this.bookCollection;
                    if (collection != null) {
                        ArrayList<RBookInfo> serialBooks = collection.getMSerialBookList();
                        RBookInfo info;
                        if (serialBooks == null) {
                            info = null;
                        } else {
                            // position is used directly as an index into the same serial list that
                            // bindData handed to the adapter. A null list gives a null book, which
                            // bindBookInfo and the callback both receive.
                            info = serialBooks.get(position);
                        }

                        // Rebinds the header and chapter list to the picked book before the
                        // listener is told, so the panel already shows it when the callback runs.
                        bindBookInfo(info);
                        BookInfoCallback callback = NBookCollectionCategoryView.this.bookClickListener;
                        if (callback != null) {
                            callback.onBookInfo(info);
                        }


                        ScreenEventTracker analytics = ScreenEventTracker.Analytics;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("action", "category_book_click");
                        // Positions are sent 1-based, so the first book in the list is reported as
                        // position 1.
                        params.put("position", position + 1);
                        int bookId;
                        if (info == null) {
                            bookId = -1;
                        } else {
                            Integer integer = info.getBookId();
                            if (integer == null) {
                                bookId = -1;
                            } else {
                                bookId = integer;
                            }
                        }

                        params.put("book_id", bookId);
                        Integer collectionId = collection.getBookListId();
                        // A null collection id is sent as -1 so the key is always present.
                        params.put("book_collection_id", collectionId == null ? -1 : collectionId);
                        analytics.track("book_collection_reader", params);
                    }
                }
            });
        }

        ChapterAdapter chapterAdapter2;

        if ((chapterAdapter2 = chapterAdapter) != null) {
            // Only two of the callbacks do anything; book, more, unlocked and download events from
            // the chapter rows are ignored here.
            chapterAdapter2.setListener(new ReaderControlListener() {
                @Override
                public void onBookClick() {
                }

                @Override
                public void onMoreClick() {
                }

                @Override
                public void onChapterUnlocked(int bookId, int chapterPosition, boolean isHadSelected, String unlockType, int type) {

                }

                @Override
                public void onChapterUnlockRequest(int bookId, int chapterPosition, boolean isHadSelected, String unlockType, int type) {
                    // Marks the tapped chapter in this panel and scrolls to it before forwarding
                    // the request, so the highlight does not depend on the outer listener.
                    setCurrentChapter(chapterPosition);
                    ReaderControlListener listener1 = NBookCollectionCategoryView.this.chapterListener;
                    if (listener1 != null) {
                        listener1.onChapterUnlockRequest(bookId, chapterPosition, isHadSelected, unlockType, type);
                    }
                }

                @Override
                public boolean isUnlockEnabled() {
                    ReaderControlListener listener1 = NBookCollectionCategoryView.this.chapterListener;
                    // With no outer listener, unlocking is reported as disabled.
                    boolean intercept = listener1 == null ? false : listener1.isUnlockEnabled();
                    return intercept;
                }

                @Override
                public void onDownloadClick() {

                }

            });
        }
    }

    /**
     * isExpand true switches to the collection list, and false to the chapter list. Each branch
     * sets the label, starts the matching animator, swaps which list is VISIBLE and GONE, and
     * sends one analytics event. Callers flip expanded afterwards.
     */
    private final void updateFoldState(boolean isExpand) {
        if (isExpand) {
            LatoRegularTextView foldView = (LatoRegularTextView) findViewById(R.id.tv_fold);
            if (foldView != null) {
                foldView.setText(getContext().getResources().getString(R.string.reader_book_collection_1));
            }

            AnimatorSet animator = this.collectionAnimator;
            if (animator != null) {
                // The animator starts before visibility changes. The switch takes effect at once,
                // and the fade then plays on the newly visible list.
                animator.start();
            }

            RecyclerView collectionListView = (RecyclerView) findViewById(R.id.rv_book_collection);
            if (collectionListView != null) {
                collectionListView.setVisibility(View.VISIBLE);
            }

            ConstraintLayout chapterListLayout = (ConstraintLayout) findViewById(R.id.cl_book_chapter_list);
            if (chapterListLayout != null) {
                chapterListLayout.setVisibility(View.GONE);
            }

            ScreenEventTracker analytics = ScreenEventTracker.Analytics;
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "collection_category_fold");
            NBookCollection collection = this.bookCollection;
            Integer collectionId = collection == null ? null : collection.getBookListId();
            params.put("book_collection_id", collectionId == null ? -1 : collectionId);
            // Sent as the "fold" action whenever the collection list is opened.
            analytics.track("book_collection_reader", params);
        } else {
            LatoRegularTextView foldView = (LatoRegularTextView) findViewById(R.id.tv_fold);
            if (foldView != null) {
                foldView.setText(getContext().getResources().getString(R.string.reader_book_collection_2));
            }

            // Runs the animation that fades the chapter list back in and rotates the fold icon
            // back to 0 degrees.
            AnimatorSet animator = this.chapterListAnimator;
            if (animator != null) {
                animator.start();
            }

            ConstraintLayout chapterListLayout = (ConstraintLayout) findViewById(R.id.cl_book_chapter_list);
            if (chapterListLayout != null) {
                // The chapter animator leaves the collection list at alpha 0, shifted down 36dp,
                // and the collection list is also set GONE below.
                chapterListLayout.setVisibility(View.VISIBLE);
            }

            RecyclerView collectionListView = (RecyclerView) findViewById(R.id.rv_book_collection);
            if (collectionListView != null) {
                collectionListView.setVisibility(View.GONE);
            }

            ScreenEventTracker analytics = ScreenEventTracker.Analytics;
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "collection_category_view_all");
            NBookCollection collection = this.bookCollection;
            Integer collectionId = collection == null ? null : collection.getBookListId();
            params.put("book_collection_id", collectionId == null ? -1 : collectionId);
            // Sent as the "view all" action whenever the chapter list is brought back.
            analytics.track("book_collection_reader", params);
        }
    }

    /**
     * Records the current chapter, updates each chapter's read and selected flags, and scrolls to
     * it. curChapter is matched against display chapter numbers, not list positions.
     */
    public final void setCurrentChapter(int curChapter) {

        currentChapter = curChapter;

        ChapterAdapter adapter = chapterAdapter;
        List<RBookChapter> chapters;


        if (adapter == null) chapters = null;
        else chapters = adapter.getChapters();


        // Flags are changed only for a value from 0 up to and including the chapter count. With no
        // adapter or no chapters, only the field and the scroll are updated.
        if (chapters != null && curChapter >= 0 && curChapter <= chapters.size()) {

            for (RBookChapter chapter : chapters) {

                // Example with display numbers 1 to 5 and curChapter 3: chapter 3 is selected and
                // keeps its read flag, 1 and 2 become read and unselected, and 4 and 5 are cleared
                // of both flags.
                if (chapter.getDisplayChapterNum() == curChapter) chapter.setHadSelected(true);

                else if (chapter.getDisplayChapterNum() < curChapter) {

                    chapter.setHadRead(true);

                    chapter.setHadSelected(false);
                } else {
                    chapter.setHadRead(false);
                    chapter.setHadSelected(false);
                }
            }

            ChapterAdapter adapter1;
            if ((adapter1 = chapterAdapter) != null)
                adapter1.notifyDataSetChanged();

        }

        // The scroll runs even when the range check above failed. curChapter 3 scrolls to position
        // 2, which is the third row.
        scrollToChapter(curChapter - 1);
    }

    /**
     * Redraws the chapter rows without changing their data, for example after a caller changed
     * chapter objects in place.
     */
    public final void refreshChapters() {
        ChapterAdapter chapterAdapter2;
        if ((chapterAdapter2 = chapterAdapter) != null) chapterAdapter2.notifyDataSetChanged();

    }

    /**
     * Only the book callback is dropped; the chapter listener set through setListeners stays in
     * place.
     */
    public final void clearListener() {
        bookClickListener = null;
    }

    /**
     * READ_MODE_NIGHT_BLACK gets the dark background drawable, white titles and black_3
     * backgrounds. Every other mode falls into the light branch with black_33 titles and white
     * backgrounds.
     */
    public final void applyReadMode(ReadModeType readMode) {
        if (readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            AppCompatImageView headerView = (AppCompatImageView) findViewById(R.id.iv_header);
            if (headerView != null) {
                headerView.setBackgroundResource(R.drawable.bg_reader_category_night);
            }

            LatoBoldTextView collectionNameView = (LatoBoldTextView) findViewById(R.id.tv_book_collections_name);
            if (collectionNameView != null) {
                collectionNameView.setTextColor(getContext().getResources().getColor(R.color.white));
            }

            LatoBoldTextView bookNameView = (LatoBoldTextView) findViewById(R.id.tv_book_name);
            if (bookNameView != null) {
                bookNameView.setTextColor(getContext().getResources().getColor(R.color.white));
            }

            ConstraintLayout contentLayout = (ConstraintLayout) findViewById(R.id.lv_category_content);
            if (contentLayout != null) {
                contentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.black_3));
            }

            RecyclerView chapterListView = (RecyclerView) findViewById(R.id.rv_book_chapter_list);
            if (chapterListView != null) {
                chapterListView.setBackgroundColor(getContext().getResources().getColor(R.color.black_3));
            }

            LatoRegularTextView chapterNumView = (LatoRegularTextView) findViewById(R.id.tv_book_collections_chapter_num);
            if (chapterNumView != null) {
                // The chapter count text gets the lighter black_e1 color in night mode, and
                // black_1 in the light branch.
                chapterNumView.setTextColor(getContext().getResources().getColor(R.color.black_e1));
            }

        } else {
            AppCompatImageView headerView = (AppCompatImageView) findViewById(R.id.iv_header);
            if (headerView != null) {
                headerView.setBackgroundResource(R.drawable.bg_reader_category);
            }

            LatoBoldTextView collectionNameView = (LatoBoldTextView) findViewById(R.id.tv_book_collections_name);
            if (collectionNameView != null) {
                collectionNameView.setTextColor(getContext().getResources().getColor(R.color.black_33));
            }

            LatoBoldTextView bookNameView = (LatoBoldTextView) findViewById(R.id.tv_book_name);
            if (bookNameView != null) {
                bookNameView.setTextColor(getContext().getResources().getColor(R.color.black_33));
            }

            ConstraintLayout contentLayout = (ConstraintLayout) findViewById(R.id.lv_category_content);
            if (contentLayout != null) {
                contentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }

            RecyclerView chapterListView = (RecyclerView) findViewById(R.id.rv_book_chapter_list);
            if (chapterListView != null) {
                chapterListView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }

            LatoRegularTextView chapterNumView = (LatoRegularTextView) findViewById(R.id.tv_book_collections_chapter_num);
            if (chapterNumView != null) {
                chapterNumView.setTextColor(getContext().getResources().getColor(R.color.black_1));
            }

        }

        ChapterAdapter adapter;
        // Both adapters are switched only for the night-black mode, matching the branch above, so
        // rows and header change theme together.
        if ((adapter = chapterAdapter) != null)
            adapter.setNightMode(readMode == ReadModeType.READ_MODE_NIGHT_BLACK);

        ReaderCollectionBookAdapter booksAdapter;
        if ((booksAdapter = collectionAdapter) != null) {
            boolean night;
            if (readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
                night = true;
            } else {
                night = false;
            }
            // Gray text in the collection list is turned on only in night-black mode.
            booksAdapter.setUseGrayText(night);
        }
    }

    /**
     * Holds no members besides its private constructor; the static Companion field is the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
