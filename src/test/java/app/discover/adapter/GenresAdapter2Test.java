package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The onboarding genres grid: filler cells, the selection a cell shows and what a tap asks for. */
@RunWith(RobolectricTestRunner.class)
public class GenresAdapter2Test {

    @Test
    public void aTapAsksForTheOppositeOfTheShownSelectionAndFillersStayInert() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<NpGenres> genres = new ArrayList<>();
        genres.add(new NpGenres("romance", "", "", null, false, "Romance", 24, null));
        genres.add(new NpGenres("fantasy", "", "", null, true, "Fantasy", 8, null));
        genres.add(new NpGenres("", "STYLE_BOTTOM", null, null, false, null, 60, null));
        GenresAdapter2 adapter = new GenresAdapter2(activity, true);
        adapter.setGenres(genres);
        List<Boolean> asked = new ArrayList<>();
        adapter.setListener((genre, holder, isChecked) -> asked.add(isChecked));
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(3, adapter.getItemViewType(2));
        RecyclerView.ViewHolder filler = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        assertFalse(filler instanceof GenresAdapter2.GenresViewHolder);

        GenresAdapter2.GenresViewHolder unselected = (GenresAdapter2.GenresViewHolder) adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(unselected, 0);
        GenresAdapter2.GenresViewHolder selected = (GenresAdapter2.GenresViewHolder) adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(selected, 1);

        // check mode shows the second check box, which mirrors the genre's selection
        assertEquals(View.GONE, unselected.getCheckBox().getVisibility());
        assertFalse(unselected.getCheckBoxV2().isChecked());
        assertTrue(selected.getCheckBoxV2().isChecked());
        assertEquals(View.VISIBLE, selected.getSelectBgImage().getVisibility());
        assertEquals("Romance", unselected.getTitleText().getText().toString());

        unselected.itemView.performClick();
        selected.itemView.performClick();
        assertEquals(List.of(true, false), asked);
        // the tap only asks: the shown selection changes when the screen takes it
        assertFalse(unselected.getCheckBoxV2().isChecked());
    }
}
