/*
 * Builds a debug settings screen from a preference XML, filling summaries with channel, patch id
 * and build info, and wiring listeners for a network check and a custom socket endpoint. customIp
 * and customPort are seeded from stored prefs in onCreatePreferences and then updated by the
 * change listeners. Each accepted socket-related change goes through applySocketConfig, which
 * pushes the switch flag, host and port to the BaseSocket singleton and then closes the socket.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tg.live.R;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.NetWorkCheckActivity;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.ToastUtil;

public class MiaoDebugFragment extends PreferenceFragmentCompat {

    private String customIp;
    private String customPort;

    public static MiaoDebugFragment newInstance() {
        
        Bundle args = new Bundle();
        
        MiaoDebugFragment fragment = new MiaoDebugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.debug_setting);
        customIp = PrefsUtil.getString("custom_ip", null);
        customPort = PrefsUtil.getString("custom_port", null);
        findPreference("channel").setSummary(ChannelUtils.getChannel());
        findPreference("tinker_id").setSummary(TinkerManager.isTinkerManagerInstalled() ? TinkerManager.getTinkerId() : "tinker未安装");
        findPreference("build_time").setSummary("2020-01-09 16:29:01");
        findPreference("network_check").setOnPreferenceClickListener(preference -> openNetworkCheck(preference));
        findPreference("debug_socket").setOnPreferenceChangeListener((preference, newValue) -> setSocketEnabled(preference,newValue));
        findPreference("custom_ip").setOnPreferenceChangeListener((preference, newValue) -> onCustomIpChanged(preference,newValue));
        findPreference("custom_port").setOnPreferenceChangeListener((preference, newValue) -> onCustomPortChanged(preference,newValue));
    }

    private boolean openNetworkCheck(Preference preference) {
        startActivity(new Intent(getActivity(), NetWorkCheckActivity.class));
        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs after the activity is started.
        return false;
    }

    private boolean setSocketEnabled(Preference preference, Object newValue) {
        // The switch value is passed straight through, so turning the switch off still rewrites
        // the host and port and closes the socket.
        applySocketConfig((Boolean)newValue, customIp, customPort);
        return true;
    }

    private boolean onCustomIpChanged(Preference preference, Object newValue) {
        customIp = (String)newValue;
        // This checks the stored debug_socket flag: a new host is applied at once only while that
        // flag is on, and otherwise it is just kept for when the switch is next enabled.
        if (PrefsUtil.getBoolean("debug_socket",false)) {
            applySocketConfig(true, customIp, customPort);
        }
        return true;
    }

    private boolean onCustomPortChanged(Preference preference, Object newValue) {
        String port = (String)newValue;
        // isDigitsOnly accepts the empty string, so clearing the field is allowed and later falls
        // back to the default port. fitsInt rejects digit strings too long for an int, such as
        // "99999999999", which would otherwise make parseInt in applySocketConfig throw. Returning
        // false keeps the old value.
        if (!TextUtils.isDigitsOnly(port) || (!TextUtils.isEmpty(port) && !fitsInt(port))) {
            ToastUtil.show("输入纯数字");
            return false;
        }
        customPort = port;
        if (PrefsUtil.getBoolean("debug_socket",false)) {
            applySocketConfig(true, customIp, customPort);
        }
        return true;
    }

    private static boolean fitsInt(String port) {
        try {
            Integer.parseInt(port);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A null or empty host and a null or empty port each fall back independently to built-in
     * defaults, and the socket is closed only after the new endpoint is set.
     */
    private void applySocketConfig(boolean enable,String ip,String port){
        BaseSocket.getInstance().switchIP(enable);
        if (!TextUtils.isEmpty(ip)) {
            BaseSocket.getInstance().customIP(ip);
        } else {
            BaseSocket.getInstance().customIP("203.0.113.10");
        }
        if (!TextUtils.isEmpty(port)) {
            BaseSocket.getInstance().customPort(Integer.parseInt(port));
        } else {
            BaseSocket.getInstance().customPort(9007);
        }
        BaseSocket.getInstance().closeSocket();
    }
}
