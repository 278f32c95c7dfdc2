/*
 * Checks that ADPositionIdData maps ad position codes to display names exactly as written,
 * including codes that share a name, a name with a leading space, and codes with no name.
 */
package com.mg.xyvideo.common.ad.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ADPositionIdDataTest {

    @Test
    public void aPositionCodeGivesItsNameAsWritten() {
        ADPositionIdData data = ADPositionIdData.INSTANCE;
        assertEquals("启动页广告位_Android", data.getPositionName("1"));
        // Codes 1 and 4 share one name, and so do 19 and 42.
        assertEquals(data.getPositionName("1"), data.getPositionName("4"));
        assertEquals("锁屏广告_Android", data.getPositionName("19"));
        assertEquals(data.getPositionName("19"), data.getPositionName("42"));
        assertEquals("锁屏H5广告_Android", data.getPositionName("40"));
        // The leading space is part of the stored name, and it must be kept as written.
        assertEquals(" 搜索页广告位_Android", data.getPositionName("17"));
        assertEquals("视频结束广告位", data.getPositionName("53"));
        assertEquals("视频中间广告位_Android", data.getPositionName("15"));
        // An unknown code gives an empty string, not null. A named ADType code gives the same.
        assertEquals("", data.getPositionName("5"));
        assertEquals("", data.getPositionName(ADType.baiduSplash));
    }
}
