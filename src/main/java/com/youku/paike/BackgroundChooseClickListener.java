/*
 * Returns one background choice to the caller under the CHOSE_BG_PARAM extra, with result -1
 * (Activity.RESULT_OK), and closes the chooser activity.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class BackgroundChooseClickListener implements View.OnClickListener {
    final BgChoseAdapter chooser;
    final int index;

    BackgroundChooseClickListener(BgChoseAdapter chooser, int index) {
        this.chooser = chooser;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("CHOSE_BG_PARAM", index);
        chooser.bg.setResult(-1, intent);
        chooser.bg.finish();
    }
}
