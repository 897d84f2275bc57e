package app.discover.adapter;

public interface ShapeContentFactory {
    DrawableContent createContent(ContentLayer layer, ContentContext context);
}
