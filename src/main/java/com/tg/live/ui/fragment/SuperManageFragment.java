/*
 * Shows a dialog of connection and device details for one SuperManageBox: its IP fields, product,
 * version, phone, device type, anchor and room ids, locations and a stream address. loadBox must
 * run before the view is created, or onViewCreated dismisses the dialog at once. The ids come from
 * the argument bundle, and the static labels are filled in onViewCreated and fillDeviceInfo. The
 * stream address is pushed in by RoomMessageHandler's LiveData for as long as the fragment's
 * lifecycle allows. The two location setters only reach the screen once the views exist, and
 * onStart sizes the window to 85% by 90% of the display.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tg.live.R;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.ui.view.IpInputDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Desc 超管下的弹框
 */
public class SuperManageFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set only by loadBox; if it is still null when the view is created, the dialog closes itself
     * without showing anything.
     */
    private SuperManageBox superManageBox;
    private TextView flvAddressView, idView, roomView, phoneView, versionView,
            serverLocationView, anchorLocationView, deviceTypeView;
    /**
     * Stay 0 when the fragment has no arguments.
     */
    private int anchorId, roomId;
    /**
     * Gets entries only from loadBox, which appends on each call; nothing here clears it.
     */
    private List<String> anchorIpList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_super_manager, container, false);
        // The title feature is requested from onCreateView, which runs before the dialog is shown,
        // as requestWindowFeature needs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked before anything touches the box, because every label below reads from it.
        if (null == superManageBox) {
            dismiss();
            return;
        }
        Bundle bundle = getArguments();
        if (null != bundle) {
            // When arguments exist, both keys must hold Integer values; the casts unbox them.
            anchorId = (int) bundle.get("super_anchor_id");
            roomId = (int) bundle.get("super_room_id");
        }
        ((TextView) view.findViewById(R.id.label1)).setText(superManageBox.getProxyIP());
        ((TextView) view.findViewById(R.id.label2)).setText(superManageBox.getRoomIP());
        ((TextView) view.findViewById(R.id.label3)).setText(superManageBox.getTransIP());
        ((TextView) view.findViewById(R.id.label4)).setText(superManageBox.getUserIP());
        ((TextView) view.findViewById(R.id.label6)).setText(superManageBox.getProduct());
        // These views are kept as fields because fillDeviceInfo and the location setters write to
        // them after binding.
        versionView = view.findViewById(R.id.label7);
        phoneView = view.findViewById(R.id.label_phone);
        idView = view.findViewById(R.id.label_id);
        roomView = view.findViewById(R.id.label_room);
        serverLocationView = view.findViewById(R.id.label_server_location);
        anchorLocationView = view.findViewById(R.id.anchor_ip_location);
        deviceTypeView = view.findViewById(R.id.label8);
        flvAddressView = view.findViewById(R.id.tv_flv_address);
        view.findViewById(R.id.input_ip).setOnClickListener(this);

        // Must run after the fields above are assigned, since it writes into them.
        fillDeviceInfo();
        // Observing with the fragment as lifecycle owner delivers URLs only while it is started
        // and drops the observer when it is destroyed.
        RoomMessageHandler.getInstance().getLiveData().observe(this,this::updateFlvAddress);
    }

    private void updateFlvAddress(String url){
        flvAddressView.setText(url);
    }

    //信息填充
    private void fillDeviceInfo() {
        idView.setText(String.valueOf(anchorId));
        roomView.setText(String.valueOf(roomId));
        // A null operator or client type is replaced by "-1" on the box itself; for the client
        // type this keeps parseInt from getting null and sends it to the default case.
        if (null == superManageBox.getOperator()) {
            superManageBox.setOperator("-1");
        }
        if (null == superManageBox.getClientType()) {
            superManageBox.setClientType("-1");
        }
        String deviceType;
        // The client type must be a decimal integer string. Only 3 (PC), 8 (iOS) and 9 (Android)
        // get their own labels; 1, 2, 4 to 7, -1 and every other value show system_no.
        switch (Integer.parseInt(superManageBox.getClientType())) {
            case 1:
                deviceType = getString(R.string.system_no);
                break;
            case 2:
                deviceType = getString(R.string.system_no);
                break;
            case 3:
                deviceType = getString(R.string.system_pc);
                break;
            case 4:
                deviceType = getString(R.string.system_no);
                break;
            case 5:
                deviceType = getString(R.string.system_no);
                break;
            case 6:
                deviceType = getString(R.string.system_no);
                break;
            case 7:
                deviceType = getString(R.string.system_no);
                break;
            case 8:
                deviceType = getString(R.string.system_ios);
                break;
            case 9:
                deviceType = getString(R.string.system_android);
                break;
            default:
                deviceType = getString(R.string.system_no);
                break;
        }
        deviceTypeView.setText(deviceType);
        String device = superManageBox.getVersion();
        // With no ';', the whole string goes to the version label and the phone label is left
        // unchanged. For example "a;b" shows "a" as version and "b" as phone.
        if (null == device || "".equals(device) || !device.contains(";")) {
            versionView.setText(device);
        } else {
            String tvAndroid = device.substring(0, device.indexOf(";"));
            // Everything after the first ';' goes to the phone label, so "a;b;c" gives version "a"
            // and phone "b;c".
            String tvNum = device.substring(device.indexOf(";") + 1, device.length());
            versionView.setText(tvAndroid);
            phoneView.setText(tvNum);
        }
    }

    /**
     * Mutates the given box: a null anchor IP string becomes ";". Splitting ";" gives an empty
     * array, because split drops trailing empty strings, so nothing is appended.
     */
    public void loadBox(SuperManageBox superManageBox) {
        this.superManageBox = superManageBox;
        if (null == superManageBox.getAnchorIps()) {
            superManageBox.setAnchorIps(";");
        }
        String[] ipList = superManageBox.getAnchorIps().split(";");
        anchorIpList.addAll(Arrays.asList(ipList));
    }

    /**
     * Has no visible effect if it is called before onViewCreated has bound the view.
     */
    public void setServerLocation(String serverLocation) {
        if(serverLocationView!=null)
            serverLocationView.setText(serverLocation);
    }

    public void setAnchorLocation(String anchorLocation) {
        if(anchorLocationView!=null)
            anchorLocationView.setText(anchorLocation);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_ip) {
            // Opens IpInputDialog on the hosting activity, not on this dialog.
            new IpInputDialog(getActivity()).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // For example, a 1080×1920 display gives a 918×1728 window, because the casts
            // truncate.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout((int) (dm.widthPixels * 0.85), (int) (dm.heightPixels * 0.9));
        }
    }
}
