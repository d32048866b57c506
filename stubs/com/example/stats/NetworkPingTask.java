// Stand-in for the maker's push-statistics module: com.example.stats.NetworkPingTask. It resolves the host of
// the given address and times one TCP connect to it; the handler gets a message with the given what, obj = the
// resolved IP and arg2 = the connect time in ms (-1 when the connect failed). Nothing is posted when the host
// cannot be resolved.
package com.example.stats;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetworkPingTask extends Thread {
    private final int what;
    private final Handler handler;
    private final String address;
    private final int port;

    /** @param port -1 takes the address's own port, else 1935 (RTMP). */
    public NetworkPingTask(int what, Handler handler, String address, int port) {
        super("NetworkPingTask");
        this.what = what;
        this.handler = handler;
        this.address = address;
        this.port = port;
    }

    @Override
    public void run() {
        if (address == null) {
            return;
        }
        Uri uri = Uri.parse(address.contains("://") ? address : "rtmp://" + address);
        String host = uri.getHost();
        int p = port > 0 ? port : uri.getPort() > 0 ? uri.getPort() : 1935;
        InetAddress ip;
        try {
            ip = InetAddress.getByName(host);
        } catch (Exception e) {
            return;
        }
        int delay;
        long begin = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, p), 3000);
            delay = (int) (System.currentTimeMillis() - begin);
        } catch (Exception e) {
            delay = -1;
        }
        Message msg = Message.obtain(handler, what);
        msg.obj = ip.getHostAddress();
        msg.arg2 = delay;
        msg.sendToTarget();
    }
}
