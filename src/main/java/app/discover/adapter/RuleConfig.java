package app.discover.adapter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stats cache rules, read from the reporter's rule file (ReportConfig.getAssetName(): the copy in the app's
 * files, else the one in its assets). Each event path goes to the category of the longest path prefix that names
 * one, kept at that prefix's priority (percent of events kept); each category has its cache rule: how many files
 * it keeps, whether they go out encrypted, and after how long they are sent (ttl, or interval on wifi).
 * Without a rule file, every event is kept under one default rule that sends at each upload.
 *
 * <pre>{"rules": [{"name": "c", "count": 500, "enabled": true, "ttl": 0, "interval": -1}],
 *  "paths": [{"prefix": "p", "rule": "c", "priority": 100}]}</pre>
 */
final class RuleConfig {
    static final String DEFAULT_RULE = "default";
    private static final RuleConfig INSTANCE = new RuleConfig();

    static final class CacheRule {
        final String name;
        final int count;
        final boolean enabled;
        final long ttlMs;
        final long intervalMs;

        CacheRule(String name, int count, boolean enabled, long ttlMs, long intervalMs) {
            this.name = name;
            this.count = count;
            this.enabled = enabled;
            this.ttlMs = ttlMs;
            this.intervalMs = intervalMs;
        }

        @Override
        public String toString() {
            return name + " count=" + count + " enabled=" + enabled + " ttl=" + ttlMs + " interval=" + intervalMs;
        }
    }

    private static final class PathRule {
        final String prefix;
        final String rule;
        final int priority;

        PathRule(String prefix, String rule, int priority) {
            this.prefix = prefix;
            this.rule = rule;
            this.priority = priority;
        }
    }

    private volatile Map<String, CacheRule> rules = new HashMap<>();
    private volatile List<PathRule> paths = new ArrayList<>();
    private boolean loaded;

    static RuleConfig getInstance() {
        synchronized (INSTANCE) {
            if (!INSTANCE.loaded) {
                INSTANCE.loaded = true;
                INSTANCE.initialize();
            }
        }
        return INSTANCE;
    }

    /** Reads the rule file again; false (rules unchanged) when it can't be read or parsed. */
    boolean initialize() {
        String text = readRuleFile();
        if (text == null) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(text);
            Map<String, CacheRule> newRules = new HashMap<>();
            JSONArray ruleArray = root.optJSONArray("rules");
            for (int i = 0; ruleArray != null && i < ruleArray.length(); i++) {
                JSONObject item = ruleArray.getJSONObject(i);
                String name = item.getString("name");
                newRules.put(name, new CacheRule(name, item.optInt("count", 0), item.optBoolean("enabled", true),
                        item.optLong("ttl", 0L), item.optLong("interval", -1L)));
            }
            List<PathRule> newPaths = new ArrayList<>();
            JSONArray pathArray = root.optJSONArray("paths");
            for (int i = 0; pathArray != null && i < pathArray.length(); i++) {
                JSONObject item = pathArray.getJSONObject(i);
                newPaths.add(new PathRule(item.getString("prefix"), item.getString("rule"), item.optInt("priority", 100)));
            }
            rules = newRules;
            paths = newPaths;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static String readRuleFile() {
        ReportConfig config = StatsReporter.config;
        Context context = ContextHolder.getContext();
        if (config == null || context == null || config.getAssetName() == null) {
            return null;
        }
        File file = context.getFileStreamPath(config.getAssetName());
        try (InputStream in = file.exists() && file.length() > 0
                ? new FileInputStream(file) : context.getAssets().open(config.getAssetName())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private PathRule match(String path) {
        PathRule best = null;
        for (PathRule rule : paths) {
            if (path != null && path.startsWith(rule.prefix) && (best == null || rule.prefix.length() > best.prefix.length())) {
                best = rule;
            }
        }
        return best;
    }

    /** Percent of the path's events that are kept. */
    int getPriority(String path) {
        PathRule rule = match(path);
        return rule == null ? 100 : rule.priority;
    }

    /** The category (cache rule name, and cache folder) the path's events go to. */
    String findUrl(String path) {
        PathRule rule = match(path);
        return rule == null ? DEFAULT_RULE : rule.rule;
    }

    CacheRule getCacheRule(String category) {
        CacheRule rule = rules.get(category);
        return rule != null ? rule : new CacheRule(category, 0, true, 0L, -1L);
    }
}
