package app.discover.adapter;

/**
 * What a discover screen hands a hot-review module besides its module listener
 * (HotReviewModuleDelegate passes it on to NPV3HotReviewView as given; no caller asks anything of it).
 */
public interface HotReviewListener {
}
