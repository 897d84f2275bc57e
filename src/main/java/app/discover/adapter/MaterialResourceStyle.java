/*
 * Supplies a fixed white material style for native ads. Colors and drawables come from app
 * resources, while the corner radius is 0, the icon and logo are null, and the tag is hidden.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.gardavio.android.armada.R;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialResourceStyle implements MaterialStyle {
    /**
     * Only the Resources of the given context are kept, not the context itself.
     */
    private final Resources resources;

    @Override
    public int getCornerRadius() {
        return 0;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public Drawable getLogo() {
        return null;
    }

    @Override
    public boolean isShowTag() {
        return false;
    }

    /**
     * Each getter reads its resource on every call, and nothing is cached. The single-argument
     * Resources methods used here apply no theme.
     */
    @Override
    public int getCtaColor() {
        return this.resources.getColor(R.color.white_ad_cta_color);
    }

    @Override
    public int getTextColor() {
        return this.resources.getColor(R.color.white_ad_text_color);
    }

    @Override
    public int getTagTextColor() {
        return this.resources.getColor(R.color.material_tag_text_color);
    }

    public MaterialResourceStyle(Context context) {
        // Throws if context is null. Resources are fetched once here and reused by every getter.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Resources resources2 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, StringDecryptor.decrypt(""));
        this.resources = resources2;
    }

    @Override
    public Drawable getBackground() {
        return this.resources.getDrawable(R.drawable.white_material_bg);
    }

    @Override
    public Drawable getTagBackground() {
        return this.resources.getDrawable(R.drawable.material_tag_bg);
    }

    @Override
    public Drawable getCtaBackground() {
        return this.resources.getDrawable(R.drawable.white_material_cta_bg);
    }

    @Override
    public int getDescriptionColor() {
        return this.resources.getColor(R.color.white_ad_description_color);
    }
}
