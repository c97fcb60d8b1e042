/*
 * Click handler that opens Activity_Space_Mine_New for the owner of the VideoInfo given at
 * construction, passing that owner as the "uid" extra.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.model.VideoInfo;

final class OpenUserSpaceListener2 implements View.OnClickListener {
    final VideoInfo item;
    final Activity_WaterFall_Sort sort;

    OpenUserSpaceListener2(Activity_WaterFall_Sort activityWaterfallSort, VideoInfo videoinfo) {
        sort = activityWaterfallSort;
        item = videoinfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(sort, Activity_Space_Mine_New.class);
        intent.putExtra("uid", item.owner);
        sort.startActivity(intent);
    }
}
