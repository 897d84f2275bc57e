/*
 * Estimates how much of a view is hidden by views later in child order, which by default are drawn
 * on top of it. findOverlappingViews climbs from the target's parent to the top ViewGroup and
 * collects visible later siblings at each level. It keeps those whose overlap with the target is
 * more than one pixel in each direction. uncoveredPercent clips those bounds to the target's
 * global visible rect, subtracts the covered area and reports the rest as an integer percent of
 * the target's full size. unionArea estimates the covered area from individual areas minus
 * pairwise overlaps.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class ViewOcclusion {
    /***
     * 检测View的遮挡
     */
    public static ArrayList<ViewBounds> findOverlappingViews(View targetView) {
        // Candidates and target both get their bounds from ViewBounds.fromView, so they are
        // compared in the coordinate space that method uses.
        ArrayList<ViewBounds> overlappingViews = collectAncestorSiblings(targetView);
        ViewBounds targetBounds = ViewBounds.fromView(targetView);

        ArrayList<ViewBounds> resultViews = new ArrayList<>();

        for (ViewBounds overlappingViewBounds : overlappingViews) {
            Rect rectFirst = new Rect(overlappingViewBounds.left, overlappingViewBounds.top, overlappingViewBounds.left + overlappingViewBounds.width, overlappingViewBounds.top + overlappingViewBounds.height);
            Rect rectSecond = new Rect(targetBounds.left, targetBounds.top, targetBounds.left + targetBounds.width, targetBounds.top + targetBounds.height);

            // intersect shrinks rectFirst to the overlap, so the size checks apply to the overlap.
            // For example, a 1x50 touching strip is rejected and a 2x2 overlap is kept.
            if (rectFirst.intersect(rectSecond) && rectFirst.height() > 1 && rectFirst.width() > 1)
                resultViews.add(overlappingViewBounds);
        }

        return resultViews;
    }

    /*
     * 收集所有的兄弟元素。从我们发现 target view 从左到右在父控件里，我们自顶向上遍历父控件并收集。每找到一个元素我们都会将其加入到集合里。
     */
    private static ArrayList<ViewBounds> collectAncestorSiblings(View target) {
        ArrayList<ViewBounds> siblingViews = new ArrayList<>();

        ViewParent parent = target.getParent();
        // A detached target, or a parent that is not a ViewGroup, yields an empty list.
        if (parent == null || !(parent instanceof ViewGroup))
            return siblingViews;

        // 向上递归收集所有兄弟节点
        ViewGroup parentGroup = (ViewGroup) parent;
        collectSiblingsUpTree(target, parentGroup, siblingViews);

        return siblingViews;
    }

    /* collectSiblingsUpTree
     * 指定节点的父节点，以及当前节点的祖父节点集合，并递归遍历祖父的祖父节点
     */
    private static void collectSiblingsUpTree(View target, ViewGroup parent, ArrayList<ViewBounds> siblingViews) {
        // 1. 找到 self 在 parent 中的位置
        int index = parent.indexOfChild(target);

        // 2. 遍历 self “右/下”方的所有兄弟
        if (index >= 0) {
            // Only siblings after the target's index are taken. An index of -1 (not found) skips
            // this level but still climbs to the next.
            for (int i = index + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                if (isViewVisible(sibling)) {
                    siblingViews.add(ViewBounds.fromView(sibling));
                }
            }
        }

        // 3. 往上一层继续递归（祖父）
        ViewParent grand = parent.getParent();
        // Recursion stops at the first ancestor that is not a ViewGroup. Each ViewGroup ancestor
        // contributes one level.
        if (grand != null && grand instanceof ViewGroup)
            collectSiblingsUpTree((View) parent, (ViewGroup) grand, siblingViews);    // 仅处理ViewGroup类型的节点
    }

    /*
     * 检测每个兄弟 View 是否可见（即使它不在 target 区域内，也可能遮住 target 的一部分）。
     */
    public static boolean isViewVisible(View view) {
        // Below KitKat the attachment check is skipped. A translucent view with any alpha above
        // zero still counts as visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !view.isAttachedToWindow()) {
            return false;
        }

        if (!view.isShown()) {
            return false;
        }

        if (view.getAlpha() == 0.0f) {
            return false;
        }

        return true;
    }

    /*
    * 多视图交差面积计算
    */
    public static int uncoveredPercent(View target, List<ViewBounds> overlappingViews) {
        int uncoveredPercent = 0;

        Rect targetVisibleRect = new Rect();
        // Returns 0 when no part of the target is visible on screen.
        if (!target.getGlobalVisibleRect(targetVisibleRect))
            return uncoveredPercent;

        ArrayList<Rect> coveredRects = new ArrayList<>(); // 被被覆盖的矩形区域集合
        for (ViewBounds viewBounds : overlappingViews) {
            // Each covering rect is clipped to the target's visible rect, so parts of the target
            // already off screen never count as covered.
            Rect intersectedRect = new Rect(targetVisibleRect);
            if (intersectedRect.intersect(viewBounds.left, viewBounds.top, viewBounds.left + viewBounds.width, viewBounds.top + viewBounds.height))
                coveredRects.add(intersectedRect);
        }

        int unionArea = unionArea(coveredRects);
        // Example: a 100x100 visible rect with 2500 covered, on a 100x200 target, gives 7500 * 100
        // / 20000 = 37 with integer division.
        int visibleArea = (targetVisibleRect.bottom - targetVisibleRect.top) * (targetVisibleRect.right - targetVisibleRect.left) - unionArea;
        int fullArea = target.getWidth() * target.getHeight();

        uncoveredPercent = visibleArea * 100 / fullArea;

        return uncoveredPercent;
    }


    /*
     * 计算多个矩形的面积并集
     */
    public static int unionArea(ArrayList<Rect> rects) {
        // Two rects (0,0)-(10,10) and (5,0)-(15,10) give 100 + 100 - 50 = 150. An empty or
        // single-item list skips the pair loop.
        int allArea = 0;

        ArrayList<Rect> allCrossRect = new ArrayList<Rect>();   // 所有的交差矩形
        for (int i = 0; i < rects.size()-1; i++) {
            for (int j = i+1; j < rects.size(); j++) {
                Rect rectI = new Rect(rects.get(i));
                if (rectI.intersect(new Rect(rects.get(j))))
                    allCrossRect.add(rectI);
            }
        }

        for (Rect rect : rects) {
            allArea += (rect.right - rect.left) * (rect.bottom - rect.top); // 累加所有的矩形
        }

        for (Rect rect : allCrossRect) {
            allArea -= (rect.right - rect.left) * (rect.bottom - rect.top); // 减去重叠矩形
        }

        return allArea;
    }
}
