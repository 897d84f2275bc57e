package app.discover.adapter;

import android.graphics.Path;

public class ShapeFill2 implements ShapeContentFactory {
    private final boolean hidden;
    private final GradientType color;
    private final Path.FillType fillType;
    private final GradientValue opacity;
    private final IntegerAnimatable alpha;
    private final PointAnimatable offsetStart;
    private final PointAnimatable offsetEnd;
    private final AnimatableDimension width;
    private final AnimatableDimension height;
    private final String name;

    public ShapeFill2(String name, GradientType color, Path.FillType fillType, GradientValue opacity, IntegerAnimatable alpha, PointAnimatable offsetStart, PointAnimatable offsetEnd, AnimatableDimension width, AnimatableDimension height, boolean hidden) {
        this.color = color;
        this.fillType = fillType;
        this.opacity = opacity;
        this.alpha = alpha;
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
        this.name = name;
        this.width = width;
        this.height = height;
        this.hidden = hidden;
    }

    public String getName() {
        return this.name;
    }

    public GradientType getColor() {
        return this.color;
    }

    public Path.FillType getFillType() {
        return this.fillType;
    }

    public GradientValue getOpacity() {
        return this.opacity;
    }

    public IntegerAnimatable getAlpha() {
        return this.alpha;
    }

    public PointAnimatable getOffsetStart() {
        return this.offsetStart;
    }

    public PointAnimatable getOffsetEnd() {
        return this.offsetEnd;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public DrawableContent createContent(ContentLayer layer, ContentContext context) {
        return new FillContent(layer, context, this);
    }
}
