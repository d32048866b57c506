/*
 * Keeps VoiceLuck entries newest first in one shared instance and signals changes through a
 * Boolean LiveData. The value is set to false on each add, or to a caller-chosen value by
 * postLuckChanged.
 */
package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.VoiceLuck;

import java.util.ArrayList;
import java.util.List;

public class VoiceLuckManager {

    private static VoiceLuckManager instance;
    private List<VoiceLuck> voiceLuckList;
    private MutableLiveData<Boolean> luckChangedLiveData;

    public VoiceLuckManager() {
        voiceLuckList = new ArrayList<>();
        luckChangedLiveData = new MutableLiveData<>();
    }

    public static VoiceLuckManager getInstance() {
        if (instance == null) {
            synchronized (VoiceLuckManager.class) {
                if (instance == null) instance = new VoiceLuckManager();
            }
        }
        return instance;
    }

    /**
     * setValue must run on the main thread, unlike postLuckChanged, which may be called from any
     * thread.
     */
    public void addVoiceLuck(VoiceLuck luck) {
        voiceLuckList.add(0, luck);
        luckChangedLiveData.setValue(false);
    }

    /**
     * Clearing sends no LiveData signal, so observers are not told that the list emptied.
     */
    public void clearVoiceLuck() {
        if (voiceLuckList == null || voiceLuckList.size() == 0) {
            return;
        }
        voiceLuckList.clear();
    }

    public List<VoiceLuck> getVoiceLuckList() {
        return voiceLuckList;
    }

    public MutableLiveData<Boolean> getLuckChangedLiveData() {
        return luckChangedLiveData;
    }

    public void postLuckChanged(Boolean isRefresh) {
        luckChangedLiveData.postValue(isRefresh);
    }
}
