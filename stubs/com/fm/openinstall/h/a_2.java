// Stand-in for the OpenInstall SDK's attribution data (obfuscated com.fm.openinstall.h.a, model.AppData):
// a() is the channel, b() the JSON data the link carried.
package com.fm.openinstall.h;

public class a_2 {

    private final String channel;
    private final String data;

    public a_2(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String a() {
        return channel;
    }

    public String b() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel=" + channel + ", data=" + data + "}";
    }
}
