package app.discover.adapter;

import android.graphics.Path;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * All fields are final, so a fill's settings are fixed at construction.
 */
public class ShapeFill implements ShapeContentFactory {
    private final String name;
    private final boolean fillEnabled;
    private final Path.FillType fillType;
    private final ColorValue color;

    private final IntegerAnimatable opacity;
    /**
     * Exposed only through isHidden. It is set once here and never changes afterward.
     */
    private final boolean hidden;

    public ShapeFill(String name, boolean isEnabled, Path.FillType fillType, ColorValue color,
                     IntegerAnimatable opacity, boolean hidden) {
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

    public ColorValue getColor() {
        return color;
    }

    public IntegerAnimatable getOpacity() {
        return opacity;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Returns a new FillContent on every call. It receives this model, so each layer gets its own
     * content.
     */
    @Override
    public Content createContent(BaseLayer layer, LottieDrawable context) {
        return new FillContent(layer, context, this);
    }

    @Override
    public String toString() {
        return "ShapeFill{color=, fillEnabled=" + fillEnabled + '}';
    }
}
