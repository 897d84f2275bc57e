/*
 * Turns a JSON configuration into an AppConfig. readAsset lists an asset directory, opens the
 * matching file and uses readStream to collect its bytes into a string. parse reads the required
 * top-level fields, an optional timeout and an array of sections, building each section with
 * parseSection. A missing required field makes parse throw JSONException, but read failures are
 * only logged, so readAsset can return an empty or partial string.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//loads and parses the configuration
class ConfigLoader {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * JSON member names used by parse and parseSection; each is resolved once, when the class is
     * initialized.
     */
    private static final String KEY_URL = StringDecryptor.decrypt("");
    private static final String KEY_ID = StringDecryptor.decrypt("");
    private static final String KEY_NAME = StringDecryptor.decrypt("");
    private static final String KEY_LABEL = StringDecryptor.decrypt("");
    private static final String KEY_SECTIONS = StringDecryptor.decrypt("");
    private static final String KEY_TIMEOUT = StringDecryptor.decrypt("");
    private static final String KEY_SECTION_KEY = StringDecryptor.decrypt("");
    private static final String KEY_START = StringDecryptor.decrypt("");
    private static final String KEY_END = StringDecryptor.decrypt("");
    private static final String KEY_ITEMS = StringDecryptor.decrypt("");

    /**
     * Builds an AppConfig object from JSON contents.
     *
     * @param contents JSON contents.
     * @return The parsed AppConfig object.
     * @throws JSONException if a required field is missing or malformed.
     */
    static AppConfig parse(final String contents) throws JSONException {
        AppConfig config = new AppConfig();
        JSONObject root = new JSONObject(contents);
        // The key names do not match the field names one to one: label is read from KEY_NAME and
        // title from KEY_LABEL. All three fields are required, and getString throws if one is
        // absent.
        config.label = root.getString(KEY_NAME);
        config.title = root.getString(KEY_LABEL);
        config.endpoint = root.getString(KEY_ID);

        // The timeout is optional: if it is missing or cannot be read as an int, it falls back to
        // 100 and a warning with the config label is logged, so the parse does not fail.
        try {
            config.timeout = root.getInt(KEY_TIMEOUT);
        } catch (Exception e) {
            config.timeout = 100;
            Log2.warn(TAG, StringDecryptor.decrypt(""), 100, config.label, e.getMessage());
        }

        // Sections are required. Each is stored under its own key, so when two sections share a
        // key only the later one is kept. An array element that is not an object makes the cast
        // throw ClassCastException.
        JSONArray sections = root.getJSONArray(KEY_SECTIONS);
        for (int i = 0; i < sections.length(); i++) {
            AppConfig.Section section = parseSection((JSONObject) sections.get(i));
            config.sections.put(section.key, section);
        }

        return config;
    }

    /**
     * The section key and both offsets are required. Each member of the items object becomes an
     * ItemState built from its string value and is tagged with this section's key.
     */
    static AppConfig.Section parseSection(final JSONObject obj) throws JSONException {
        AppConfig.Section section = new AppConfig.Section();
        section.key = obj.getString(KEY_SECTION_KEY);
        section.startOffset = obj.getInt(KEY_START);
        section.endOffset = obj.getInt(KEY_END);

        JSONObject itemsDesc = obj.getJSONObject(KEY_ITEMS);
        Iterator<String> keyIter = itemsDesc.keys();
        while (keyIter.hasNext()) {
            String k = keyIter.next();
            String v = itemsDesc.getString(k);
            ItemState item = new ItemState(v);
            item.sectionKey = section.key;
            section.items.put(k, item);
        }
        return section;
    }

    /**
     * Lists one asset directory and reads the first entry whose name equals the expected file
     * name, adding the directory prefix to build the path. The loop stops after that entry whether
     * or not the read succeeded. An IOException is logged, and whatever was read so far is
     * returned.
     */
    static String readAsset(Context context) {
        String ret = "";
        AssetManager assetManager = context.getAssets();
        try {
            String[] list = assetManager.list(StringDecryptor.decrypt(""));
            if (list != null) {
                for (String file : list) {
                    if (TextUtils.equals(file, StringDecryptor.decrypt(""))) {
                        try {
                            InputStream inputStream = assetManager.open(StringDecryptor.decrypt("") + file);
                            ret = readStream(inputStream);
                            inputStream.close();
                        } catch (IOException e) {
                            Log2.logException(e);
                        }
                        break;
                    }
                }
            }
        } catch (IOException e) {
            Log2.logException(e);
        }
        return ret;
    }

    /**
     *
     * @param in An InputStream, get a String from its contents.
     * @return The contents of the stream as a String.
     */
    private static String readStream(final InputStream in) {
        final BufferedInputStream inputStream = new BufferedInputStream(in);
        final byte[] buffer = new byte[128];

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String str = "";
        int cnt;

        // Reads up to 128 bytes at a time until end of stream. A read error is logged and ends the
        // loop, so the result holds only the bytes read before the failure.
        while (true) {
            try {
                if ((cnt = inputStream.read(buffer)) == -1) {
                    break;
                }
            } catch (IOException e) {
                Log2.logException(e);
                break;
            }
            bytes.write(buffer, 0, cnt);
        }
        try {
            // Closing the buffered wrapper also closes the stream passed in.
            inputStream.close();
        } catch (IOException e) {
            Log2.logException(e);
        }
        try {
            // The bytes are decoded in one step after reading ends, so a multi-byte character
            // split across two 128-byte reads still decodes correctly. If the charset name is
            // unsupported, the method returns an empty string.
            str = bytes.toString(StringDecryptor.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            Log2.logException(e);
        }
        return str;
    }

}
