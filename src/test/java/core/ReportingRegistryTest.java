package core;

import static org.junit.Assert.assertEquals;

import app.discover.adapter.AdType;
import app.discover.adapter.AppState;
import app.discover.adapter.EventTracker8;
import app.discover.adapter.ReportingRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportingRegistryTest {
    private final List<Map<String, ?>> reports = new ArrayList<>();

    @Before
    public void listen() {
        AppState.statsListener = new EventTracker8() {
            @Override
            public void trackEvent(String event, Map<String, ?> params) {
                reports.add(params);
            }
        };
    }

    @After
    public void stopListening() {
        AppState.statsListener = null;
    }

    @Test
    public void valuesAreReportedOnceTheRequiredPartnersAreIn() {
        ReportingRegistry.INSTANCE.storeValue(AdType.am, Boolean.TRUE);
        assertEquals(0, reports.size());
        ReportingRegistry.INSTANCE.storeValue(AdType.mp, Boolean.FALSE);
        assertEquals(1, reports.size());
        ReportingRegistry.INSTANCE.storeValue(AdType.mp, Boolean.TRUE);
        assertEquals(1, reports.size());
    }

    @Test
    public void aFlagIsReportedOnlyWhenItChanges() {
        ReportingRegistry.INSTANCE.storeFlag(AdType.unity, true);
        ReportingRegistry.INSTANCE.storeFlag(AdType.unity, true);
        assertEquals(1, reports.size());
        ReportingRegistry.INSTANCE.storeFlag(AdType.unity, false);
        assertEquals(2, reports.size());
    }
}
