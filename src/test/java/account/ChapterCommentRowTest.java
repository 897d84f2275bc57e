package account;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ChapterCommentAdapter;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NChapterCommentBean;
import com.teltavik.fiction.read.story.book.naccount.view.adapter.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chapter comment row on the personal page. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCommentRowTest {

    @Test
    public void aBoundCommentStartsCollapsedToFiveLines() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContextHolder.init(activity.getApplication());
        NChapterCommentBean comment = new Gson().fromJson("{\"user_name\":\"Mara\",\"review\":\"The ferry left without"
                + " them, and the tide came in over the stones while they argued about the map.\","
                + "\"create_time\":\"2024-05-02\",\"chapter_title\":\"Chapter 4\"}", NChapterCommentBean.class);
        List<NChapterCommentBean> comments = new ArrayList<>();
        comments.add(comment);
        ChapterCommentAdapter adapter = new ChapterCommentAdapter();
        adapter.setList(comments);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        CommentViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        assertEquals(5, ((TextView) row.itemView.findViewById(R.id.tvComment)).getMaxLines());
    }
}
