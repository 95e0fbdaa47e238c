/*
 * Holds the editor's draft list as LiveData and reloads it off the main thread on request, so
 * observers get each new list that loadDrafts finds.
 */
package com.peldevo.audio.mvvm.service;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.ui.api.DraftInfo;
import com.huawei.hms.audioeditor.ui.api.HAEUIManager;

import java.util.List;

public class MainViewModel extends AndroidViewModel {
    public MutableLiveData<List<DraftInfo>> drafts = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<DraftInfo>> getDrafts() {
        return drafts;
    }

    public void loadDrafts(){
        // 异步化
        new Thread(()->{
            List<DraftInfo> draftList = HAEUIManager.getInstance().getDraftList();
            if(draftList!=null){
                // postValue is used because this runs on a worker thread. A null list leaves the
                // previous value in place.
                drafts.postValue(draftList);
            }
        }).start();
    }
}
