/*
 * Maps each item in the reply list to a delegate class. Items typed footer_comment go to
 * CommentFooterAdapter, and every other type, including normal_comment and null, goes to
 * CommentItemAdapter.
 */
package feature.taskcenter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import app.discover.adapter.CommentItemAdapter;
import app.discover.adapter.CommentFooterAdapter;
import app.discover.adapter.ItemDelegate;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

// Picks the item delegate for a review by its type.
final class ItemTypeResolver extends Lambda implements Function2 {
    public static final ItemTypeResolver INSTANCE = new ItemTypeResolver();

    @Override
    public Object invoke(Object o, Object o1) {
        // Unboxes the position and casts the item, as the untyped Function2 interface requires.
        return invoke(((Number) o).intValue(), (NPChapterReviews) o1);
    }

    /**
     * The position is ignored, so the choice depends only on the item's type.
     */
    public final KClass<? extends ItemDelegate<NPChapterReviews, ?>> invoke(int position, NPChapterReviews item) {
        Intrinsics.checkNotNullParameter(item, "item");
        String type = item.getType();
        return Intrinsics.areEqual(type, "normal_comment") ? Reflection.getOrCreateKotlinClass(CommentItemAdapter.class) : Reflection.getOrCreateKotlinClass(Intrinsics.areEqual(type, "footer_comment") ? CommentFooterAdapter.class : CommentItemAdapter.class);
    }

    ItemTypeResolver() {
        super(2);
    }
}
