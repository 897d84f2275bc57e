/*
 * Serializable record of one touch sample. Every value is held as a string and written to JSON
 * under a short "m_" key. TouchTracker builds one record per MotionEvent through
 * TouchEventTracker.buildTouchRecord. When a gesture ends, it overwrites the three accumulated
 * fields of the final record with totals summed over the whole gesture. keyword is transient, so
 * both Java serialization and Gson leave it out. m_is_ok has no SerializedName, so Gson uses the
 * field name itself as its JSON key.
 */
package app.discover.adapter;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public final class TouchEvent implements Serializable {
    /**
     * 水平位移距离
     */
    @SerializedName(value = "m_x")
    private String horizontal_distance;
    /**
     * 垂直位移距离
     */
    @SerializedName(value = "m_y")
    private String vertical_distance;
    /**
     * 按压时间
     */
    @SerializedName(value = "m_ps")
    private String press_time;
    /**
     * 按压大小
     */
    @SerializedName(value = "m_pv")
    private String pressure;
    /**
     * 接触面积
     */
    @SerializedName(value = "m_ma")
    private String touch_major_distance;
    /**
     * 分段id
     */
    @SerializedName(value = "m_id")
    private String group;

    /**
     * 是否被遮住
     */
    @SerializedName(value = "m_is")
    private String obscured;

    /**
     * 压力累加值
     */
    @SerializedName(value = "m_pvs")
    private String accumulated_pressure;
    /**
     * 接触面积累加值
     */
    @SerializedName(value = "m_mas")
    private String accumulated_touch_major_distance;
    /**
     * 接触的短轴尺寸
     */
    @SerializedName(value = "m_mi")
    private String touch_minor_distance;
    /**
     * 接触的短轴尺寸累加值
     */
    @SerializedName(value = "m_mis")
    private String accumulated_touch_minor_distance;
    /**
     * 触摸来源
     */
    @SerializedName(value = "m_src")
    private String source;
    /**
     * 触摸工具
     */
    @SerializedName(value = "m_tool")
    private String tool_type;
    /**
     * 设备ID
     */
    @SerializedName(value = "m_phy")
    private String device_id;


    /**
     * 是否在有效点击区域内
     */
    @SerializedName(value = "m_in")
    private String in_active_area;

    /**
     * Transient: left out of JSON and serialized form, but still included in toString.
     */
    private transient int keyword;

    /**
     * 动作标识
     */
    @SerializedName(value = "m_act")
    private String action;

    /**
     * Without an annotation, Gson reads and writes this under the key "m_is_ok".
     */
    private String m_is_ok;

    public final String getGroup() {
        return this.group;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final String getPress_time() {
        return this.press_time;
    }

    public final void setPress_time(String press_time) {
        this.press_time = press_time;
    }

    public final String getPressure() {
        return this.pressure;
    }

    public final void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public final String getObscured() {
        return this.obscured;
    }

    public final void setObscured(String obscured) {
        this.obscured = obscured;
    }

    /**
     * TouchTracker sums this value with Long.parseLong, so only whole-number strings count; for
     * example "1.5" or null adds 0.
     */
    public final String getAccumulated_pressure() {
        return this.accumulated_pressure;
    }

    /**
     * At the end of a gesture, TouchTracker calls this on the final record with the total over all
     * records, and that total includes the value this record held before.
     */
    public final void setAccumulated_pressure(String accumulated_pressure) {
        this.accumulated_pressure = accumulated_pressure;
    }

    public final String getHorizontal_distance() {
        return this.horizontal_distance;
    }

    public final void setHorizontal_distance(String horizontal_distance) {
        this.horizontal_distance = horizontal_distance;
    }

    public final String getVertical_distance() {
        return this.vertical_distance;
    }

    public final void setVertical_distance(String vertical_distance) {
        this.vertical_distance = vertical_distance;
    }

    public final String getTouch_major_distance() {
        return this.touch_major_distance;
    }

    public final void setTouch_major_distance(String touch_major_distance) {
        this.touch_major_distance = touch_major_distance;
    }

    /**
     * Summed the same way as accumulated pressure: whole-number strings only, anything else counts
     * as 0.
     */
    public final String getAccumulated_touch_major_distance() {
        return this.accumulated_touch_major_distance;
    }

    public final void setAccumulated_touch_major_distance(String accumulated_touch_major_distance) {
        this.accumulated_touch_major_distance = accumulated_touch_major_distance;
    }


    public final String getTouch_minor_distance() {
        return this.touch_minor_distance;
    }

    public final void setTouch_minor_distance(String touch_minor_distance) {
        this.touch_minor_distance = touch_minor_distance;
    }

    /**
     * Summed the same way as the other accumulated fields; a value that fails Long.parseLong adds
     * 0.
     */
    public final String getAccumulated_touch_minor_distance() {
        return this.accumulated_touch_minor_distance;
    }

    public final void setAccumulated_touch_minor_distance(String accumulated_touch_minor_distance) {
        this.accumulated_touch_minor_distance = accumulated_touch_minor_distance;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getTool_type() {
        return this.tool_type;
    }

    public final void setTool_type(String tool_type) {
        this.tool_type = tool_type;
    }

    public final String getDevice_id() {
        return this.device_id;
    }

    public final void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public final String getIn_active_area() {
        return this.in_active_area;
    }

    public final void setIn_active_area(String in_active_area) {
        this.in_active_area = in_active_area;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final String getM_is_ok() {
        return this.m_is_ok;
    }

    public final void setM_is_ok(String m_is_ok) {
        this.m_is_ok = m_is_ok;
    }

    /**
     * This value never reaches JSON; only toString and direct callers see it.
     */
    public final int getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(int keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // Appends fields in a fixed order with separators between them, and a null field appears
        // as the text "null". keyword is included here although it is transient, while
        // in_active_area and m_is_ok are not appended.
        StringBuilder result = (new StringBuilder(StringDecryptor.decrypt(""))).append(this.horizontal_distance).append(StringDecryptor.decrypt("")).append(this.vertical_distance).append(StringDecryptor.decrypt("")).append(this.press_time).append(StringDecryptor.decrypt("")).append(this.pressure).append(StringDecryptor.decrypt("")).append(this.touch_major_distance).append(StringDecryptor.decrypt("")).append(this.obscured).append(StringDecryptor.decrypt("")).append(this.accumulated_pressure).append(StringDecryptor.decrypt("")).append(this.accumulated_touch_major_distance).append(StringDecryptor.decrypt("")).append(this.source).append(StringDecryptor.decrypt("")).append(this.tool_type).append(StringDecryptor.decrypt("")).append(this.device_id).append(StringDecryptor.decrypt("")).append(this.touch_minor_distance).append(StringDecryptor.decrypt("")).append(this.accumulated_touch_minor_distance).append(StringDecryptor.decrypt("")).append(this.keyword).append(StringDecryptor.decrypt("")).append(this.group).append(StringDecryptor.decrypt("")).append(this.action).append(StringDecryptor.decrypt(""));
        return result.toString();
    }
}
