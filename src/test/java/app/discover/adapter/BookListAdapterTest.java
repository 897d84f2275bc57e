package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookListAdapterTest {
    /** Shows an item as "<tag>:<item>". */
    static class TagDelegate<T> extends BaseViewDelegate<T, RecyclerView.ViewHolder> {
        private final String tag;

        TagDelegate(String tag) {
            this.tag = tag;
        }

        @Override
        public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
            ((TextView) holder.itemView).setText(tag + ":" + item);
        }

        @Override
        public void onAttach() {
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void onRecycle() {
        }
    }

    static final class ShortDelegate extends TagDelegate<String> {
        ShortDelegate() {
            super("short");
        }
    }

    static final class LongDelegate extends TagDelegate<String> {
        LongDelegate() {
            super("long");
        }
    }

    private String shown(BookListAdapter adapter, RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void eachItemIsShownByTheDelegateOfItsClass() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        BookListAdapter adapter = new BookListAdapter(null, 0, null, false, 15, null);
        TagDelegate<Integer> numbers = new TagDelegate<>("number");
        adapter.register(Integer.class, numbers);
        adapter.register(String.class, new TagDelegate<>("text"));
        adapter.setItems(Arrays.asList("a", 7, "b"));

        assertEquals(3, adapter.getItemCount());
        assertEquals("text:a", shown(adapter, parent, 0));
        assertEquals("number:7", shown(adapter, parent, 1));
        assertEquals("text:b", shown(adapter, parent, 2));
        assertSame(adapter, numbers.getAdapter());
    }

    @Test
    public void aLinkerPicksAmongSeveralDelegatesOfOneClass() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        BookListAdapter adapter = new BookListAdapter();
        adapter.register(String.class)
                .to(new ShortDelegate(), new LongDelegate())
                .withLinker((position, item) -> item.length() > 3
                        ? JvmClassMappingKt.getKotlinClass(LongDelegate.class)
                        : JvmClassMappingKt.getKotlinClass(ShortDelegate.class));
        adapter.setItems(Arrays.asList("abc", "abcdef"));

        assertEquals("short:abc", shown(adapter, parent, 0));
        assertEquals("long:abcdef", shown(adapter, parent, 1));
    }
}
