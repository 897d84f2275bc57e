package app.discover.adapter;

import android.view.ViewGroup;

/**
 * 可曝光接口
 * 支持曝光追踪的组件
 */
public interface ExposureItem {
    
    /** 设置选中状态 */
    void setSelected(boolean selected);
    
    /** 获取选中状态 */
    boolean isSelected();
    
    /** 取消选中 */
    void deselect();
    
    /** 获取所有者 */
    ViewGroup getOwner();
}
