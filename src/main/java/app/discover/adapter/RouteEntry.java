/*
 * Pairs a route name, matched against a deep-link path minus its leading slash, with the activity
 * class to start.
 */
package app.discover.adapter;

public final class RouteEntry {

    private String path;

    private Class<?> target;

    public RouteEntry(String path, Class<?> targetClass) {
        super();
        this.path = path;
        this.target = targetClass;
    }

    public final Class<?> getTarget() {
        return this.target;
    }

    public final String getPath() {
        return this.path;
    }
}
