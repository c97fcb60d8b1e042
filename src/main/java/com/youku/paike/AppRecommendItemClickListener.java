/*
 * Opens a tapped app recommendation. The item at the tapped position in the pager's list is a
 * ShareInfo, and its title is passed to openUrl as the address.
 */
package com.youku.paike;

import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.ShareInfo;

final class AppRecommendItemClickListener
        implements AdapterView.OnItemClickListener {

    final Activity_More_App_Recommend activity;

    AppRecommendItemClickListener(Activity_More_App_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        String url = ((ShareInfo) activity.getPager().getItems()
                .get(position)).getTitle();
        activity.openUrl(url);
    }

}
