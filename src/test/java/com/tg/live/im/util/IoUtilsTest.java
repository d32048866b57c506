package com.tg.live.im.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class IoUtilsTest {

    /** A text longer than one 8 KB read, with a character across the read boundary, reads back whole. */
    @Test
    public void characterAcrossTheReadBoundaryReadsWhole() {
        StringBuilder text = new StringBuilder("a");
        while (text.length() < 4000) text.append("直播");
        assertEquals(text.toString(), IoUtils.readText(new ByteArrayInputStream(text.toString().getBytes())));
    }
}
