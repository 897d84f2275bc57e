/*
 * Builds a text path that identifies a view by walking from it up through its ViewGroup ancestors,
 * adding one segment to the front for each level. A segment holds the view's position in its
 * parent: the adapter position inside AdapterView or RecyclerView, the matching page inside
 * ViewPager, and otherwise its index among siblings with the same class and resource name. The
 * static viewNames map is shared state: getPagerPosition fills it, and wrapWithFragmentName reads
 * it so a recorded fragment root view is named by its fragment class instead of its own class and
 * id. Fixed text pieces come from StringDecryptor.decrypt.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewPathHelper {
    // Fragment hash code -> (hash code of the fragment's root view, fragment class name)
    private static final Map<Integer, Pair<Integer, String>> viewNames = new HashMap();

    public static String buildViewPath(View view) {
        String parent;
        if (view == null) {
            return "";
        }
        ViewParent viewParent = view.getParent();
        StringBuilder sb = new StringBuilder();
        // Walk up the hierarchy, prepending one segment per ancestor
        while (viewParent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            if (viewGroup instanceof AdapterView) {
                parent = getAdapterViewPosition(view, (AdapterView) viewGroup);
            } else if (viewGroup instanceof RecyclerView) {
                parent = getRecyclerViewPosition(view, (RecyclerView) viewGroup);
            } else if (viewGroup instanceof ViewPager) {
                parent = getPagerPosition(view, (ViewPager) viewGroup);
            } else {
                int indexInGroup = indexInGroup(view, viewGroup);
                // -1 means the view was not found among matching siblings, so a segment without an
                // index is used.
                if (indexInGroup == -1) {
                    parent = StringDecryptor.decrypt("");
                } else {
                    parent = StringDecryptor.decrypt("") + indexInGroup + "]";
                }
            }
            String wrapWithFragmentName = wrapWithFragmentName(view, parent);
            // Empty means this view is not a recorded fragment root, so the segment is built from
            // its class name, position and resource entry name.
            if (wrapWithFragmentName.isEmpty()) {
                int id = view.getId();
                Context context = view.getContext();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecryptor.decrypt(""));
                sb2.append(view.getClass().getSimpleName());
                sb2.append(parent);
                sb2.append(StringDecryptor.decrypt(""));
                String resourceName = getResourceName(context, id);
                // StringBuilder writes a null resource name as the text "null".
                sb.insert(0, sb2.append(resourceName));
                String viewResourceName = getViewResourceName(context, view);
                // The walk ends early when the view's entry name equals this literal. A view
                // without a resolvable id yields null and never matches.
                if (StringDecryptor.decrypt("").equals(viewResourceName)) {
                    break;
                }
                // Move up one level: the parent becomes the view whose segment comes next.
                view = (View) viewParent;
                viewParent = viewParent.getParent();
            } else {
                sb.insert(0, wrapWithFragmentName);
                view = (View) viewParent;
                viewParent = viewParent.getParent();
            }
        }
        // One leading piece is added once, after all segments.
        sb.insert(0, StringDecryptor.decrypt(""));
        return sb.toString();
    }

    private static int indexInGroup(View view, ViewGroup viewGroup) {
        String resourceName = getResourceName(view.getContext(), view.getId());
        // A view with no resolvable id name always gets index 0.
        if (TextUtils.isEmpty(resourceName)) {
            return 0;
        }
        int i = 0;
        // Counts matching siblings in child order until the view itself is reached. For example,
        // with three "title" TextViews as children 0, 2 and 4, the one at child 4 gets index 2.
        for (int i2 = 0; i2 <= viewGroup.getChildCount(); i2++) {
            View childAt = viewGroup.getChildAt(i2);
            if (hasSameClassInHierarchy(view, childAt) && TextUtils.equals(resourceName, getResourceName(childAt.getContext(), childAt.getId()))) {
                if (childAt == view) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    private static boolean hasSameClassInHierarchy(View view, View view2) {
        String canonicalName = view.getClass().getCanonicalName();
        if (view2 == null) {
            return false;
        }
        // Walks the candidate's class and its superclasses, so a sibling whose class extends the
        // view's class also matches. The walk stops at Object or at a class with no canonical
        // name, such as an anonymous class.
        for (Class<?> cls = view2.getClass(); cls.getCanonicalName() != null; cls = cls.getSuperclass()) {
            if (TextUtils.equals(cls.getCanonicalName(), canonicalName)) {
                return true;
            }
            if (Object.class.equals(cls)) {
                return false;
            }
        }
        return false;
    }

    public static String getResourceName(Context context, int i) {
        // -1 is View.NO_ID. Any lookup failure also yields null.
        if (i == -1) {
            return null;
        }
        try {
            return context.getResources().getResourceEntryName(i);
        } catch (Exception unused) {
            return null;
        }
    }

    private static String getViewResourceName(Context context, View view) {
        int id = view.getId();
        if (id == -1) {
            return null;
        }
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Exception unused) {
            return null;
        }
    }

    private static String wrapWithFragmentName(View view, String str) {
        StringBuilder sb = new StringBuilder();
        // Matches on the view's hash against the stored root-view hash and uses the first match
        // found.
        for (Map.Entry<Integer, Pair<Integer, String>> entry : viewNames.entrySet()) {
            int intValue = entry.getValue().first.intValue();
            String str2 = entry.getValue().second;
            if (intValue == view.hashCode()) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(str2);
                sb.append(str);
                break;
            }
        }
        return sb.toString();
    }

    private static String getAdapterViewPosition(View view, AdapterView adapterView) {
        // AdapterView.getPositionForView gives -1 when the view is not inside the adapter view.
        int positionForView = adapterView.getPositionForView(view);
        boolean isExpandable = adapterView instanceof ExpandableListView;
        return StringDecryptor.decrypt("") + positionForView + "]";
    }

    private static String getRecyclerViewPosition(View view, RecyclerView recyclerView) {
        // getChildAdapterPosition gives -1 when the view has no adapter position.
        return StringDecryptor.decrypt("") + recyclerView.getChildAdapterPosition(view) + "]";
    }

    // Looks up the pager item shown at the current position through reflection
    private static String getPagerPosition(View view, ViewPager viewPager) {
        // Stays -1 when no page at the current item matches the view, or when the reflector cannot
        // initialize.
        int i = -1;
        // The reflector is set up lazily on first use and checked again, since init may fail.
        if (!ViewPagerReflector.getInstance().isInitialized()) {
            ViewPagerReflector.getInstance().init();
        }
        boolean isInitialized = ViewPagerReflector.getInstance().isInitialized();
        if (isInitialized) {
            try {
                // Reads the pager's internal item list through a reflected field. Any reflection
                // error makes the whole segment empty.
                List list = (List) ViewPagerReflector.getInstance().getPagerField().get(viewPager);
                int currentItem = viewPager.getCurrentItem();
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    int intValue = ((Integer) ViewPagerReflector.getInstance().getPositionField().get(next)).intValue();
                    // Only the item at the current page is tested, and the adapter decides whether
                    // the view belongs to it.
                    if (intValue == currentItem) {
                        Object obj = ViewPagerReflector.getInstance().getObjectField().get(next);
                        if (viewPager.getAdapter().isViewFromObject(view, obj)) {
                            // Records platform android.app.Fragment pages, keyed by the fragment's
                            // hash, with its root view's hash and simple class name for
                            // wrapWithFragmentName.
                            if (!(obj instanceof Fragment) && (obj instanceof android.app.Fragment)) {
                                viewNames.put(Integer.valueOf(obj.hashCode()), new Pair(Integer.valueOf(((android.app.Fragment) obj).getView().hashCode()), obj.getClass().getSimpleName()));
                            }
                            i = intValue;
                            break;
                        }
                    }
                }
            } catch (Exception unused) {
                return "";
            }
        }
        return StringDecryptor.decrypt("") + i + "]";
    }
}
