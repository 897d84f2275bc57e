/*
 * Holds a book id and whether its indicator dot is selected; value equality and hashing cover both
 * fields.
 */
package app.discover.adapter;

/**
 * RcyIndicatorBean 指示器数据实体
 */
public final class IndicatorBean {
    
    // ==================== 字段 ====================
    
    private int bookId;
    
    private boolean selected;
    
    // ==================== 构造 ====================
    
    public IndicatorBean(int i, boolean selected) {
        this.bookId = i;
        this.selected = selected;
    }
    
    // ==================== 属性访问 ====================

    public final void setSelected(boolean z) {
        selected = z;
    }

    public final boolean isSelected() {
        return selected;
    }
    
    // ==================== 比较方法 ====================
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IndicatorBean)) {
            return false;
        }
        IndicatorBean entity = (IndicatorBean) other;
        if (bookId != entity.bookId) {
            return false;
        }
        // Equal only when both bookId and selected match, so a selected bean and an unselected
        // bean for the same book are not equal.
        return selected == entity.selected;
    }
    
    @Override
    public int hashCode() {
        int bookIdHash = bookId;
        int selectedHash = selected ? 1 : 0;
        // Example: bookId 7 with selected true gives 7*31+1 = 218. Because selected is part of the
        // hash, toggling it changes the hash.
        return (bookIdHash * 31) + selectedHash;
    }
    
    @Override
    public String toString() {
        return "RcyIndicatorBean(bookId=" + bookId + ", selected=" + selected + ")";
    }
}
