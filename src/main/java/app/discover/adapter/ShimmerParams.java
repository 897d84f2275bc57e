/*
 * A count, a long duration and a float alpha, passed to ShimmerView.setShimmerParam.
 */
package app.discover.adapter;

public interface ShimmerParams {
    int getCount();

    long getDuration();

    float getAlpha();
}
