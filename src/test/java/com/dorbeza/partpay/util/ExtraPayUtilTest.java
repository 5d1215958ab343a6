/*
 * Checks ExtraPayUtil's weekly-allowance formulas and its slash-separated link parser with plain
 * JUnit, without an Android runtime.
 */
package com.dorbeza.partpay.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class ExtraPayUtilTest {
    private final ExtraPayUtil util = ExtraPayUtil.INSTANCE;

    @Test
    public void weekPayScalesEightHoursBelowFortyAndPaysEightHoursAbove() {
        // 10000 × 8 × 20 / 40 = 40000, and 15 hours gives 30000; above forty hours it is a flat 8
        // × 10000.
        assertEquals(40000, util.getWeekPayUnder(10000, "20"));
        assertEquals(30000, util.getWeekPayUnder(10000, "15"));
        assertEquals(80000, util.getWeekPayOver(10000));
    }

    @Test
    public void linkListSplitsOnSlashesAndKeepsEmptyPieces() {
        assertEquals(Arrays.asList("400", "800", "400"), util.getExtraPayLinkList("400/800/400"));
        assertEquals(Arrays.asList("400", "", "800"), util.getExtraPayLinkList("400//800"));
        assertEquals(Collections.singletonList("400"), util.getExtraPayLinkList("400"));
        // The literal text "null" is treated like null and yields an empty list.
        assertEquals(Collections.emptyList(), util.getExtraPayLinkList("null"));
        assertEquals(Collections.emptyList(), util.getExtraPayLinkList(null));
    }
}
