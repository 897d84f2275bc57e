/*
 * RegionEndpoints whose primary and fallback values are the same empty string.
 * NullConfigProvider.createLoader returns a new one for every region.
 */
package app.discover.adapter;

public final class EmptyStrings implements RegionEndpoints {
    private final String firstValue;
    private final String secondValue;

    @Override
    public String getPrimary() {
        return this.firstValue;
    }

    @Override
    public String getFallback() {
        return this.secondValue;
    }

    EmptyStrings() {
        String empty = "";
        this.firstValue = empty;
        this.secondValue = empty;
    }
}
