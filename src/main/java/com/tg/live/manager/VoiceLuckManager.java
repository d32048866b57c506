package com.tg.live.manager;

import androidx.lifecycle.p;

import com.tg.live.entity.VoiceLuck;

import java.util.ArrayList;
import java.util.List;

public class VoiceLuckManager {

    private static VoiceLuckManager instance;
    private List<VoiceLuck> voiceLuckList;
    private p<Boolean> luckChangedLiveData;

    public VoiceLuckManager() {
        voiceLuckList = new ArrayList<>();
        luckChangedLiveData = new p<>();
    }

    public static VoiceLuckManager getInstance() {
        if (instance == null) {
            synchronized (VoiceLuckManager.class) {
                if (instance == null) instance = new VoiceLuckManager();
            }
        }
        return instance;
    }

    public void addVoiceLuck(VoiceLuck luck) {
        voiceLuckList.add(0, luck);
        luckChangedLiveData.b(false);
    }

    public void clearVoiceLuck() {
        if (voiceLuckList == null || voiceLuckList.size() == 0) {
            return;
        }
        voiceLuckList.clear();
    }

    public List<VoiceLuck> getVoiceLuckList() {
        return voiceLuckList;
    }

    public p<Boolean> getLuckChangedLiveData() {
        return luckChangedLiveData;
    }

    public void postLuckChanged(Boolean isRefresh) {
        luckChangedLiveData.a(isRefresh);
    }
}
