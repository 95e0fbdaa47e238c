package com.peldevo.audio.mvvm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import c.d.a.b;
import c.d.a.o.r.d.z;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.audio.R;

import java.io.File;
import java.util.List;

/**
 * Grid of image files, one item_gridview_image cell per File, loaded from the file's path.
 */
public class ImageAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    public ImageAdapter(@Nullable List<File> data) {
        super(R.layout.item_gridview_image, data);
    }

    @Override
    public void j(BaseViewHolder helper, File item) {
        ImageView iv = helper.getView(R.id.ivCover);

        c.d.a.s.g_2 options = new c.d.a.s.g_2()
                .k0(true)
                .f(c.d.a.o.p.j.a)
                .c();


        b.t(w).s(item.getPath())
                .a(new c.d.a.s.g_2().s0(new c.d.a.o.r.d.i(), new z(8)))
                .G0(iv);
    }
}
