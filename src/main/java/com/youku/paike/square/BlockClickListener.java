/*
 * Opens the block's target screen on a tap, using the position field of the block's first sub item
 * as the type given to startTargetActivity.
 */
package com.youku.paike.square;

import android.view.View;

final class BlockClickListener implements View.OnClickListener {

    final Activity_Block_Square activity;
    final BlockInfo block;

    BlockClickListener(Activity_Block_Square activity, BlockInfo block) {
        this.activity = activity;
        this.block = block;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startTargetActivity(
                ((BlockRefInfo) block.subItems.get(0)).position, block);
    }

}
