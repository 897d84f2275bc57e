package app.discover.adapter;

/**
 * Marks a page-load report with whether the page's data came in.
 */
public final class TrackParamsExt {
    private TrackParamsExt() {
    }

    public static TrackParams withLoadResult(TrackParams params, boolean success) {
        return params.putChained("load_result", success ? "success" : "fail");
    }
}
