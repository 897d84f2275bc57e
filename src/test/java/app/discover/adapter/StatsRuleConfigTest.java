package app.discover.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsRuleConfigTest {
    private static final String RULE_FILE = "stats_rules.json";

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        StatsReporter.config = new ReportConfig() {
            @Override protected void setActive(boolean active) { }
            @Override protected boolean isDebug() { return false; }
            @Override protected TrustMeta getTrustMeta() { return null; }
            @Override protected String getAppId() { return "test"; }
            @Override protected String getAppKey() { return "key"; }
            @Override protected void onUploadFinished() { }
            @Override protected String getAssetName() { return RULE_FILE; }
        };
        write("{\"rules\":[{\"name\":\"ads\",\"count\":50,\"enabled\":false,\"ttl\":60000,\"interval\":5000}],"
                + "\"paths\":[{\"prefix\":\"ad_\",\"rule\":\"ads\",\"priority\":30},"
                + "{\"prefix\":\"ad_show\",\"rule\":\"ads\",\"priority\":80}]}");
    }

    @After
    public void tearDown() {
        StatsReporter.config = null;
    }

    private static void write(String text) throws Exception {
        File file = RuntimeEnvironment.getApplication().getFileStreamPath(RULE_FILE);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    @Test
    public void anEventPathTakesTheLongestMatchingPrefixAndItsCategorysRule() {
        RuleConfig rules = RuleConfig.getInstance();
        assertTrue(rules.initialize());

        assertEquals("ads", rules.findUrl("ad_show_banner"));
        assertEquals(80, rules.getPriority("ad_show_banner"));
        assertEquals(30, rules.getPriority("ad_click"));
        RuleConfig.CacheRule rule = rules.getCacheRule("ads");
        assertEquals(50, rule.count);
        assertFalse(rule.enabled);
        assertEquals(60000L, rule.ttlMs);

        assertEquals(RuleConfig.DEFAULT_RULE, rules.findUrl("page_view"));
        assertEquals(100, rules.getPriority("page_view"));
    }

    @Test
    public void aBrokenRuleFileIsRefusedAndTheRulesStay() throws Exception {
        RuleConfig rules = RuleConfig.getInstance();
        assertTrue(rules.initialize());
        write("{not json");

        assertFalse(rules.initialize());
        assertEquals("ads", rules.findUrl("ad_click"));
    }
}
