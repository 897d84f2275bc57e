package app.discover.adapter;

public interface PositionListener {

    /**
     * 位置改变
     *
     * @param position 位置
     * @param location 位置
     */
    void onPositionChanged(int position, BaseDecorator.Placement2 location);

}
