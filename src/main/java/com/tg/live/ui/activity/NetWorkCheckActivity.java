/*
 * Runs a network diagnostic and writes the report into one TextView. Device and app details come
 * first, then a public-IP lookup, then pings of a fixed host list one after another. Each finished
 * ping appends its result and starts the next host through pingIndex, so pings never overlap.
 * After the last host the index resets and an end line is written. The IP lookup completes
 * asynchronously and patches its values into the text already shown.
 */
package com.tg.live.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.R;
import com.tg.live.entity.NetIp;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.PingUtil;
import com.tg.live.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class NetWorkCheckActivity extends BaseActivity {
    /**
     * Hosts are pinged in insertion order, and the total in the "n/total" progress line is this
     * list's size.
     */
    private List<String> hosts = new ArrayList<>();
    /**
     * Index of the host being pinged. Each finished ping, successful or not, advances it and starts the next one.
     */
    private int pingIndex;

    /**
     * Holds only the header and device block; all later output is appended straight to the
     * TextView.
     */
    private StringBuilder infoBuilder = new StringBuilder();

    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_check);
        infoView = findViewById(R.id.tv_info);
        setTitle("网络检测");
        hosts.add("streamhost.example");
        hosts.add("proxy1.streamhost.example");
        hosts.add("videohost.example");
        startCheck();
    }

    private void startCheck() {
        // Clearing first keeps a repeated run from duplicating the header and device block.
        infoBuilder.setLength(0);
        infoBuilder.append("-----------开始检测-----------" + '\n');
        appendDeviceInfo();
        fetchPublicIp();
        infoView.setText(infoBuilder.toString());
        pingNext();
    }

    private void pingNext() {
        if (pingIndex < hosts.size()) {
            String host = hosts.get(pingIndex);
            // For example, the second of three hosts prints "2/3".
            infoView.append("\n" + (pingIndex + 1) + "/" + hosts.size());
            infoView.append("-----------" + host);
            PingUtil.ping(host)
                    .as(RxLife.b(this))
                    .a(this::onPingSuccess, e -> this.onPingError(host, e))
                    .isDisposed();
        } else {
            // Resetting lets another startCheck run begin again at the first host.
            pingIndex = 0;
            infoView.append("\n-----------检测结束-----------");
        }
    }

    private void onPingSuccess(String s) throws Exception {
        infoView.append("\n" + s);
        ++pingIndex;
        pingNext();
    }

    private void onPingError(String host, Throwable throwable) throws Exception {
        infoView.append("\n" + "ping " + host + " " + "异常");
        ++pingIndex;
        pingNext();
    }

    private void appendDeviceInfo() {
        infoBuilder
                .append("\n应用名称:")
                .append(getString(R.string.app_name) + "_" + ChannelUtils.getChannel())
                .append("_")
                .append("com.night.live")
                .append("\n应用版本:")
                .append("5.1.0" + "(" + 510 + ")")
                .append("\n设备型号:")
                .append(Build.BRAND + " " + Build.MODEL)
                .append("\n系统版本:")
                .append(Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE + ")")
                .append("\n网络类型:")
                .append(NetworkUtils.getNetworkType())
                .append("\n本机IP1:")
                .append(NetworkUtils.getIpAddress(true))
                .append("\n本机外网IP:")
                .append("\n运营商:")
                .append("\n");
    }

    private void fetchPublicIp() {
        r.a(UrlUtil.NET_IP_URL)
                .a(NetIp.class)
                .as(RxLife.b(this))
                .a(this::showPublicIp, throwable -> { });
    }

    private void showPublicIp(NetIp netIp) throws Exception {
        String ip = netIp.getIp();
        String desc = netIp.getAddr();
        // Works on the current view text, so ping lines appended before the lookup returns are
        // kept. replace inserts the value after every occurrence of each label.
        String info = infoView.getText().toString();
        info = info.replace("本机外网IP:", "本机外网IP:" + ip)
                .replace("运营商:", "运营商:" + desc);
        infoView.setText(info);
    }
}
