package app.discover.adapter;

public final class EmptyStrings implements RegionEndpoints {
    private final String firstValue;
    private final String secondValue;

    @Override
    public String getValue_1() {
        return this.firstValue;
    }

    @Override
    public String getValue_2() {
        return this.secondValue;
    }

    EmptyStrings() {
        String empty = "";
        this.firstValue = empty;
        this.secondValue = empty;
    }
}
