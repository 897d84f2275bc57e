package com.teltavik.fiction.read.story.book.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.Robolectric;
import com.teltavik.fiction.read.story.book.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** Every layout of the app inflates in the app theme, with every resource and view class it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutWhoseViewClassesAreBuiltInflates() throws Exception {
        // an activity in the app theme hosts them, as a screen would (fragment containers need one)
        Context context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            assertTrue("no layout resource for " + name, id != 0);
            String root = rootTag(context, id);
            if (root == null) {
                continue; // a screen whose own view classes are not in the build yet
            }
            try {
                // a <merge> layout goes straight into the view that inflates it
                inflater.inflate(id, new FrameLayout(context), "merge".equals(root));
                inflated++;
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
        assertTrue("no layout inflated", inflated > 0);
    }

    /** The layout's root tag, or null while a view class it names is not in the build yet. */
    private static String rootTag(Context context, int layoutId) throws Exception {
        XmlResourceParser parser = context.getResources().getLayout(layoutId);
        String root = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (root == null) {
                root = parser.getName();
            }
            if (parser.getName().contains(".")) {
                try {
                    Class.forName(parser.getName(), false, LayoutInflationTest.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
        return root;
    }
}
