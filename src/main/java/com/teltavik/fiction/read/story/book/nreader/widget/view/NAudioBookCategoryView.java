/*
 * Shows an audiobook's name, author, cover, completion status and chapter list. The list is a
 * RecyclerView driven by one AudioChapterAdapter that is created on the first chapter bind and
 * reused afterwards. bindBook fills the header and then passes the book to bindChapters, which
 * loads the chapters and the total-count label. selectChapter only works after that, since it
 * reads the chapters back from the adapter. Page changes reported by the adapter are forwarded to
 * the callback set with setCategoryActionCallback.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioChapter;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.Iterator;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AudioChapterAdapter;
import app.discover.adapter.GlideHelper;
import app.discover.adapter.PageChangeListener;
import app.discover.adapter.ResourceUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NAudioBookCategoryView extends LinearLayout {
    /**
     * Created lazily by bindChapters and null until a book with a non-null chapter list is bound;
     * while it is null, selectChapter does nothing.
     */
    private AudioChapterAdapter adapter;
    /**
     * Receiver of forwarded page-change events; it may be null or replaced at any time, because
     * the adapter listener reads it on each event.
     */
    private PageChangeListener categoryActionCallback;

    public NAudioBookCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public NAudioBookCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // The layout is inflated with this view as parent, so every later findViewById lookup
        // searches that inflated content.
        LayoutInflater.from(context).inflate(R.layout.layout_audio_book_category, this);
    }

    public final void setCategoryActionCallback(PageChangeListener callback) {
        this.categoryActionCallback = callback;
    }

    /**
     * A null book is ignored and leaves the view as it was.
     */
    public final void bindBook(NPAudioBook audioBook) {
        if (audioBook != null) {
            
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findViewById(R.id.tv_book_name);
            if (latoBoldTextView2 != null) {
                latoBoldTextView2.setText(audioBook.getBookName());
            }
            
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_book_author);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(audioBook.getBookAuthor());
            }
            
            // Glide loads the cover from its URL and shows book_sample_one until it arrives;
            // DiskCacheStrategy.DATA keeps the fetched source data on disk.
            GlideHelper.glideWith(AppContextHolder.INSTANCE.getContext()).load(audioBook.getBookCoverUrl()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((NPReaderCornerImgView) findViewById(R.id.imgv_book_cover));
            
            // Only an isComplete value of exactly 1 shows the completed label; null, 0 or any
            // other number shows ongoing.
            Integer isComplete = audioBook.isComplete();
            if (isComplete != null && isComplete.intValue() == 1) {
                LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_book_status);
                if (latoRegularTextView2 != null) {
                    latoRegularTextView2.setText(ResourceUtils.instance.getString2(R.string.reader_cover_completed));
                }
            } else {
                LatoRegularTextView latoRegularTextView3 = (LatoRegularTextView) findViewById(R.id.tv_book_status);
                if (latoRegularTextView3 != null) {
                    latoRegularTextView3.setText(ResourceUtils.instance.getString2(R.string.reader_cover_ongoing));
                }
            }
            bindChapters(audioBook);
        }
    }

    
    /**
     * Nothing happens when the book has no chapter list, so the adapter and the total label keep
     * their earlier state.
     */
    private final void bindChapters(NPAudioBook audioBook) {
        List<NPAudioChapter> chapters;
        if (audioBook != null && (chapters = audioBook.getChapters()) != null) {
            // The first bind builds the adapter with this book's id, wires its listener and
            // attaches it with a vertical LinearLayoutManager. Later binds only swap the chapter
            // list and redraw, keeping the book id given on the first bind.
            if (this.adapter == null) {
                
                Context context = getContext();
                int bookId = audioBook.getBookId();
                
                AudioChapterAdapter audioChapterAdapter = new AudioChapterAdapter(context, bookId);
                this.adapter = audioChapterAdapter;
                if (audioChapterAdapter != null) {
                    audioChapterAdapter.setChapters(chapters);
                }
                AudioChapterAdapter audioChapterAdapter2 = this.adapter;
                if (audioChapterAdapter2 != null) {
                    audioChapterAdapter2.setListener(new PageChangeListener() {
                        @Override
                        public void onPageChanged(int currentPage, int pageSize, boolean lastChapter) {
                            PageChangeListener pageChangeListener = categoryActionCallback;
                            if (pageChangeListener != null) {
                                
                                pageChangeListener.onPageChanged(currentPage, pageSize, lastChapter);
                            }
                        }
                    });
                }
                
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_book_category);
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rcy_book_category);
                if (recyclerView2 != null) {
                    recyclerView2.setAdapter(this.adapter);
                }
            } else {
                AudioChapterAdapter audioChapterAdapter3 = this.adapter;
                if (audioChapterAdapter3 != null) {
                    audioChapterAdapter3.setChapters(chapters);
                }
                AudioChapterAdapter audioChapterAdapter4 = this.adapter;
                if (audioChapterAdapter4 != null) {
                    audioChapterAdapter4.notifyDataSetChanged();
                }
            }
            
            Integer chapterCount = audioBook.getChapterCount();
            // An explicit chapter count wins over the list size: a null count with 3 chapters
            // gives 3, while a count of 50 with 3 loaded chapters gives 50.
            int totalChapters = chapterCount != null ? chapterCount.intValue() : audioBook.getChapters() == null ? 0 : audioBook.getChapters().size();
            
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_book_total_chapters);
            if (latoRegularTextView != null) {
                // Totals of 0 or 1 show the plain book_chapters text; from 2 up, the number is
                // formatted into book_total_chapters, for example 12.
                latoRegularTextView.setText(totalChapters <= 1 ? AppContextHolder.INSTANCE.getContext().getString(R.string.book_chapters) : AppContextHolder.INSTANCE.getContext().getString(R.string.book_total_chapters, Integer.valueOf(totalChapters)));
            }
        }
    }

    
    // Marks earlier chapters as read, selects the given chapter and scrolls to it.
    public final void selectChapter(int chapterNum) {
        List<NPAudioChapter> chapters;
        // The chapters are read back from the adapter, so this only works after bindChapters has
        // created it.
        AudioChapterAdapter audioChapterAdapter = this.adapter;
        if (audioChapterAdapter == null) {
            chapters = null;
        } else {
            chapters = audioChapterAdapter.getChapters();
        }
        // chapterNum is bounds-checked against the list size, but the loop below matches on each
        // chapter's own number, not on its position.
        if (chapters != null && chapterNum >= 0 && chapterNum <= chapters.size()) {
            
            Iterator<NPAudioChapter> it = chapters.iterator();
            int index = 0;
            int readIndex = -1;
            int chapterTotal = 0;
            while (it.hasNext()) {
                int i = index + 1;
                NPAudioChapter chapter = it.next();
                // Example with chapter numbers 1, 2, 3 and chapterNum 2: chapter 1 becomes read
                // and unselected, chapter 2 becomes selected, and chapter 3 becomes unread and
                // unselected, with readIndex set to 1. The matching chapter keeps its previous
                // read flag.
                if (chapter.getChapterNum() == chapterNum) {
                    chapter.setHadSelected(true);
                    readIndex = index;
                } else if (chapter.getChapterNum() < chapterNum) {
                    chapter.setHadRead(true);
                    chapter.setHadSelected(false);
                } else {
                    chapter.setHadRead(false);
                    chapter.setHadSelected(false);
                }
                index = i;
            }
            // Scrolling happens only when some chapter matched; if none did, the flags are still
            // updated but the list stays where it is.
            if (readIndex >= 0) {
                AudioChapterAdapter audioChapterAdapter2 = this.adapter;
                if (audioChapterAdapter2 != null) {
                    List<NPAudioChapter> chapters2 = audioChapterAdapter2.getChapters();
                    if (chapters2 != null) {
                        chapterTotal = chapters2.size();
                    }
                }
                if (readIndex < chapterTotal) {
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_book_category);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(readIndex);
                    }
                }
            }
            // Redraws every row so the changed read and selected flags become visible.
            AudioChapterAdapter audioChapterAdapter3 = this.adapter;
            if (audioChapterAdapter3 != null) {
                audioChapterAdapter3.notifyDataSetChanged();
            }
        }
    }

    /**
     * Default-argument constructor: bit 4 in the mask replaces defStyleAttr with 0, which is how
     * the two-argument constructor gets its default.
     */
    public NAudioBookCategoryView(Context context, AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }

    /**
     * Static accessor returning the current callback field, which may be null.
     */
    public static final PageChangeListener access$getCategoryActionCallback$p(NAudioBookCategoryView nAudioBookCategoryView) {
        return nAudioBookCategoryView.categoryActionCallback;
    }
}
