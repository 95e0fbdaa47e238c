/*
 * Bottom sheet that lists the picked audio paths and hands removals and the final confirm back to
 * its creator. A tap on a row's remove icon changes nothing here: it posts the row position over
 * EventBus and then redraws, so the row only goes if a subscriber has dropped that path from the
 * list. The confirm button closes the sheet and then calls the supplied listener.
 */
package com.peldevo.audio.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.mvvm.adapter.PopAudioAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Lists the picked audios. Removing one posts "delete_pos" with its position: the listener drops
 * it from the given list along with its own lists. Confirm closes the popup and runs the callback.
 */
public class AudioListPopup extends BottomPopupView {
    public List<String> paths;
    public OnConfirmListener onConfirm;

    public AudioListPopup(@NonNull Context context, List<String> paths, OnConfirmListener onConfirm) {
        super(context);
        this.paths = paths;
        this.onConfirm = onConfirm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_audio_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.rv_pop_audio);
        PopAudioAdapter adapter = new PopAudioAdapter(paths);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.ivAudioRemove) {
                EventBus.getDefault().post(new MessageEvent("delete_pos", position));
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_pop_confirm).setOnClickListener(v -> {
            // Dismiss comes first, so the listener runs with the sheet already on its way out.
            dismiss();
            onConfirm.onConfirm();
        });
    }
}
