/*
 * Immutable model of a shape fill: its name, enabled flag, path fill rule, animated color and
 * opacity, and hidden flag. createContent turns it into a FillContent bound to the given layer and
 * drawable, and that content receives this model with its getters. Nothing can be changed after
 * construction, so one instance can back several contents.
 */
package app.discover.adapter;

import android.graphics.Path;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ContentModel;

public class ShapeFill implements ContentModel {
    private final String name;
    private final boolean fillEnabled;
    /**
     * Android path fill rule, which decides which regions of overlapping or self-crossing subpaths
     * count as inside and get painted.
     */
    private final Path.FillType fillType;
    private final AnimatableColorValue color;

    private final AnimatableIntegerValue opacity;
    private final boolean hidden;

    public ShapeFill(String name, boolean isEnabled, Path.FillType fillType, AnimatableColorValue color,
                     AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = isEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public AnimatableColorValue getColor() {
        return color;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Content createContent(BaseLayer layer, LottieDrawable context) {
        // Builds a new FillContent on each call and passes this model along, so the content can
        // read color, opacity and fill type from it.
        return new FillContent(layer, context, this);
    }

    @Override
    public String toString() {
        return "ShapeFill{color=, fillEnabled=" + fillEnabled + '}';
    }
}
