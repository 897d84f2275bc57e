// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by the registry): the served 2.x
// layout (jetified in the build) under the 1.x name; 2.x keeps the 1.x members that the code calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
