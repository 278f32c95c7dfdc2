/*
 * Checks VideoAdManager's counters for the front and mid ads and how it picks an ad list by type.
 * This plain JUnit test runs without Robolectric. INSTANCE is one shared object whose state lasts
 * between tests, so setUp brings it back to zero counts with every interval and position set to
 * DISABLED.
 */
package com.mg.xyvideo.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mg.xyvideo.module.common.data.ADRec25;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideoAdManagerTest {
    /**
     * The singleton is shared by all tests in this class.
     */
    private final VideoAdManager ads = VideoAdManager.INSTANCE;

    @Before
    public void setUp() {
        // The intervals go to 0 before the counts are reset, and only then to DISABLED. Each test
        // therefore starts with zero counts and every setting off.
        ads.setFrontAdInterval(0);
        ads.setMidAdInterval(0);
        ads.resetFrontAdCount();
        ads.resetMidAdCount();
        ads.setFrontAdInterval(VideoAdManager.DISABLED);
        ads.setMidAdInterval(VideoAdManager.DISABLED);
        ads.setMidAdPosition(VideoAdManager.DISABLED);
    }

    @Test
    public void theFrontAdIsDueOnTheNthVideoOfItsInterval() {
        ads.addFrontAdCount();
        ads.addFrontAdCount();
        // While the interval is DISABLED the ad is never due, and the two adds are not counted.
        assertFalse(ads.isFrontAdDue());
        // nothing was counted while it was off
        ads.setFrontAdInterval(3);
        assertFalse(ads.isFrontAdDue());
        ads.addFrontAdCount();
        assertFalse(ads.isFrontAdDue());
        ads.addFrontAdCount();
        // Worked case: interval 3 with two counted videos makes the ad due, so it falls on the
        // third video.
        assertTrue(ads.isFrontAdDue());
        ads.resetFrontAdCount();
        assertFalse(ads.isFrontAdDue());
        ads.setFrontAdInterval(0);
        // Interval 0 makes the ad due even with a count of zero.
        assertTrue(ads.isFrontAdDue());
    }

    @Test
    public void theMidAdIsDueAfterAFullIntervalAtItsPosition() {
        // The mid ad needs a full interval of counts plus a matching position.
        ads.setMidAdInterval(3);
        ads.addMidAdCount();
        ads.addMidAdCount();
        assertFalse(ads.isMidAdDue(5));
        ads.addMidAdCount();
        // the position is still off
        assertFalse(ads.isMidAdDue(5));
        ads.setMidAdPosition(5);
        assertTrue(ads.isMidAdDue(5));
        // Only the configured position, 5, matches.
        assertFalse(ads.isMidAdDue(4));
        ads.resetMidAdCount();
        assertFalse(ads.isMidAdDue(5));
        ads.setMidAdInterval(VideoAdManager.DISABLED);
        assertFalse(ads.isMidAdDue(5));
    }

    @Test
    public void theAdsOfATypeAreItsListOrNone() {
        List<ADRec25> front = Arrays.asList(new Gson().fromJson("{\"adId\":\"f\",\"optionValue\":\"1\"}", ADRec25.class));
        List<ADRec25> mid = Arrays.asList(new Gson().fromJson("{\"adId\":\"m\",\"optionValue\":\"1\"}", ADRec25.class));
        ads.setFrontAdList(front);
        ads.setMidAdList(Collections.emptyList());
        assertEquals(front, ads.getAdsByType(0));
        // An empty mid list is returned as null rather than as an empty list.
        assertNull(ads.getAdsByType(1));
        ads.setMidAdList(mid);
        assertEquals(mid, ads.getAdsByType(1));
        // Type 2 has no list, so it also gives null.
        assertNull(ads.getAdsByType(2));
    }
}
