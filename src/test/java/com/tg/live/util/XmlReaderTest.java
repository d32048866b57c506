package com.tg.live.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XmlReaderTest {

    @Test
    public void readsRoomXmlAndChatLines() throws Exception {
        byte[] room = Arrays.copyOf("<R><RI RN=\"x\"/><PL><ID>7</ID><ID>9</ID></PL><CV><UI ID=\"7\" PS=\"1\"/></CV></R>".getBytes(), 120);
        XmlReader reader = new XmlReader();
        assertTrue(reader.load(room)); // NUL padding of the socket buffer is ignored
        assertTrue(reader.enterPath("//PL/ID"));
        reader.findNext(false);
        assertEquals("7", reader.getValue("."));
        reader.findNext(false);
        assertEquals("9", reader.getValue("."));
        assertNull(reader.findNext(false));
        reader.enterPath("//CV/UI");
        reader.findNext(false);
        assertEquals("1", reader.getValue("PS"));
        assertNull(reader.getValue("FLV"));
        assertFalse(reader.enterPath("//CV/UIEX"));

        String line = XmlReader.buildXml(new String[]{"Fr", "To", "Tx"}, new String[]{"a&b", "所有人", null}, 3);
        assertTrue(reader.load(line.getBytes("GB2312"), "GB2312"));
        reader.enterPath("//Log");
        reader.findNext(false);
        assertEquals("a&b", reader.getValue("Fr"));
        assertEquals("所有人", reader.getValue("To"));
        assertEquals("", reader.getValue("Tx"));
    }

    @Test
    public void readsLittleEndianPayloads() {
        byte[] data = {1, 2, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 'h', 'i', 0, 'x'};
        assertEquals(513, ByteUtil.readInt(data, 0));
        assertEquals(-1, ByteUtil.readInt(data, 4));
        assertEquals("hi", ByteUtil.readString(data, 8, 4));
        byte[] copy = new byte[2];
        assertTrue(ByteUtil.copy(data, 8, copy, 0, 2));
        assertFalse(ByteUtil.copy(data, 11, copy, 0, 2));
    }
}
