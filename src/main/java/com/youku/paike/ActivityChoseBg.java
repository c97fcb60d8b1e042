/*
 * Lists the selectable background images. A static table pairs each id string with a drawable
 * resource, and the activity loads its data through the base class, then binds a BgChoseAdapter to
 * the list view it finds. initData relies on listView3, which initViews sets.
 */
package com.youku.paike;

import android.widget.ListView;

import com.youku.framework.BaseActivity;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityChoseBg extends BaseActivity {
    public static final List backgrounds = new ArrayList();

    static {
        // One instance is created here and never started as a screen. It is passed to every
        // BgEntry, so all four entries share the same activity object.
        ActivityChoseBg bg = new ActivityChoseBg();
        backgrounds.add(new BgEntry(bg, "system:05320108503E2010670D900005211174", Integer.valueOf(R.drawable.space_avator_background_1)));
        backgrounds.add(new BgEntry(bg, "system:05320108503E2016670D900005C8A76A", Integer.valueOf(R.drawable.space_avator_background_2)));
        backgrounds.add(new BgEntry(bg, "system:05320108503E2017670D90000520A793", Integer.valueOf(R.drawable.space_avator_background_3)));
        backgrounds.add(new BgEntry(bg, "system:05320108503E2018670D9000051567ED", Integer.valueOf(R.drawable.space_avator_background_4)));
    }

    private ListView listView3;

    @Override
    protected final void loadData() {
        lockLoading();
        // An empty string goes in as the request argument, and ChoseBgCallback receives the
        // result. Loading is locked just before the request is sent.
        requestPage("", new ChoseBgCallback(this));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.chose_bg);
        listView3 = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected final void initData() {
        setupAdapter(listView3, new BgChoseAdapter(this));
    }
}
