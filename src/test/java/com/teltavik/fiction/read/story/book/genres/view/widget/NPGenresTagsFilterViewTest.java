package com.teltavik.fiction.read.story.book.genres.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NPGenresTagsFilterViewTest {
    @Test
    public void theRecordOfAConfirmedSortStaysTheSameOnEveryRead() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NPGenresTagsFilterView filterView = new NPGenresTagsFilterView(activity, null);
        activity.setContentView(filterView);
        filterView.bind(activity, new NPGenresQueryTag("Romance", null, 0), null, new String[]{"Hot", "New"}, "genres", false);

        filterView.findViewById(R.id.view_filter_item_sort).findViewById(R.id.view_genre_tag_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NpGenresTagsFilterDlg");
        RecyclerView sorts = dialog.getDialog().findViewById(R.id.rcy_genres_tags_sort);
        View hot = sorts.getLayoutManager().findViewByPosition(0);
        hot.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("sorted=Hot", filterView.getFilterRecord());
        assertEquals("sorted=Hot", filterView.getFilterRecord());
    }
}
