/*
 * Updates the space screen from integer message codes: profile load results (6 and 8, with
 * failures 3, 5, 7 and 9) and follow and unfollow results (10, 11, 12, 130). It also handles
 * timeline deletion (206 starts it, 204 and 205 finish it), like toggles (5001, 5002), own-profile
 * refreshes (2, 4) and a delayed crop (16). Most branches call notifyDataSetChanged so the list
 * redraws from the state just changed. The load branches call onRefreshComplete to stop the
 * pull-to-refresh indicator. Codes without a case, such as 1 and 207, which this code sends, do
 * nothing here.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.youku.framework.EventPublisher;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.SelectionManager;
import com.youku.paike.x86.R;

final class SpaceMessageHandler extends Handler {

    final Activity_Space_Mine_New activity;
    
    SpaceMessageHandler(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Profile loaded: sets the title to the user's name plus a suffix and shows the follow
            // control that matches the follow state. Case 8 has the same body.
            case 6:
            {
                this.activity.otherTitle.setText(this.activity.userInfo.getName() + this.activity.getString(R.string.space_other_title_string));
                // Follow controls appear only for a logged-in viewer on someone else's space: the
                // add button when not yet followed, the cancel button when followed.
                if (AppConfig.getLoggedIn() && !this.activity.isMine && !this.activity.userInfo.isSelected()) {
                    this.activity.addAttention.setVisibility(View.VISIBLE);
                }
                if (AppConfig.getLoggedIn() && !this.activity.isMine && this.activity.userInfo.isSelected()) {
                    // The cancel button uses the double background when userInfo.isVisible() is
                    // true and the single one otherwise; every follow branch below makes the same
                    // choice.
                    if (this.activity.userInfo.isVisible()) {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_double_btn);
                    } else {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_single_btn_1);
                    }
                    this.activity.cancelAttention.setVisibility(View.VISIBLE);
                }
                this.activity.getAdapter().notifyDataSetChanged();
                // showUserCounts refreshes the header counts once the new user info is in place.
                Activity_Space_Mine_New.showUserCounts(this.activity);
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            // Follow succeeded: marks the user as selected, shows the cancel button with its
            // isVisible-based background, and hides the add button and spinner.
            case 10:
            {
                this.activity.userInfo.setSelected(true);
                this.activity.progressLoad.setVisibility(View.INVISIBLE);
                if (!this.activity.userInfo.isSelected()) {
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.addAttention.setVisibility(View.VISIBLE);
                    this.activity.cancelAttention.setVisibility(View.INVISIBLE);
                } else {
                    if (this.activity.userInfo.isVisible()) {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_double_btn);
                    } else {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_single_btn_1);
                    }
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.cancelAttention.setVisibility(View.VISIBLE);
                    this.activity.addAttention.setVisibility(View.INVISIBLE);
                }
                // The shared selection gets the followed user at the front only when it already
                // holds entries; an empty selection is left alone.
                if (SelectionManager.getSelectedCount() != 0) {
                    SelectionManager.insertItemFirst(this.activity.userInfo);
                }
                this.activity.getAdapter().notifyDataSetChanged();
                // The change is posted by key with true so other screens can react; on one's own
                // space nothing is posted.
                if (!this.activity.isMine) {
                    EventPublisher.postEvent(this.activity.userInfo.getKey(), true);
                }
                break;
            }
            // Follow failed: shows a toast and redraws the buttons from the unchanged selected
            // state, so a user not yet followed gets the add button back and cancel hidden.
            case 11:
            {
                Youku.showToastById(R.string.space_add_focus_failure);
                this.activity.progressLoad.setVisibility(View.INVISIBLE);
                if (!this.activity.userInfo.isSelected()) {
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.addAttention.setVisibility(View.VISIBLE);
                    this.activity.cancelAttention.setVisibility(View.INVISIBLE);
                } else {
                    if (this.activity.userInfo.isVisible()) {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_double_btn);
                    } else {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_single_btn_1);
                    }
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.cancelAttention.setVisibility(View.VISIBLE);
                    this.activity.addAttention.setVisibility(View.INVISIBLE);
                }
                this.activity.getAdapter().notifyDataSetChanged();
                break;
            }
            // Unfollow succeeded: clears the selected flag, so the add button returns and cancel
            // is hidden.
            case 12:
            {
                this.activity.userInfo.setSelected(false);
                this.activity.progressLoad.setVisibility(View.INVISIBLE);
                if (!this.activity.userInfo.isSelected()) {
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.addAttention.setVisibility(View.VISIBLE);
                    this.activity.cancelAttention.setVisibility(View.INVISIBLE);
                } else {
                    if (this.activity.userInfo.isVisible()) {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_double_btn);
                    } else {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_single_btn_1);
                    }
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.cancelAttention.setVisibility(View.VISIBLE);
                    this.activity.addAttention.setVisibility(View.INVISIBLE);
                }
                // Removes the user from the shared selection by key, again only when that
                // selection is non-empty.
                if (SelectionManager.getSelectedCount() != 0) {
                    SelectionManager.removeItem(this.activity.userInfo.getKey());
                }
                this.activity.getAdapter().notifyDataSetChanged();
                // Posts the key with false, the counterpart of case 10's true.
                if (!this.activity.isMine) {
                    EventPublisher.postEvent(this.activity.userInfo.getKey(), false);
                }
                break;
            }
            // Unfollow failed: shows a toast and redraws the buttons from the still-unchanged
            // selected state.
            case 130:
            {
                Youku.showToastById(R.string.space_cancel_focus_failure);
                this.activity.progressLoad.setVisibility(View.INVISIBLE);
                if (!this.activity.userInfo.isSelected()) {
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.addAttention.setVisibility(View.VISIBLE);
                    this.activity.cancelAttention.setVisibility(View.INVISIBLE);
                } else {
                    if (this.activity.userInfo.isVisible()) {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_double_btn);
                    } else {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_single_btn_1);
                    }
                    this.activity.progressLoad.setVisibility(View.INVISIBLE);
                    this.activity.cancelAttention.setVisibility(View.VISIBLE);
                    this.activity.addAttention.setVisibility(View.INVISIBLE);
                }
                this.activity.getAdapter().notifyDataSetChanged();
                break;
            }
            // Deletion failed: closes the blocking dialog opened by case 206, if any, and shows a
            // toast.
            case 205:
            {
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                Youku.showToastById(R.string.space_dynamic_del_failure);
                break;
            }
            // Deletion succeeded; arg1 carries a list position, not a pager index.
            case 204:
            {
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                // List positions sit two above pager indices, so arg1 = 5 removes pager item 3.
                // With arg1 below 2 nothing is removed, yet the success toast still shows.
                int location = msg.arg1 - 2;
                if (location >= 0) {
                    this.activity.getPager().getItems().remove(location);
                    this.activity.getAdapter().notifyDataSetChanged();
                    // Sends 207 after the removal, a code this handler has no case for.
                    this.activity.handler.sendEmptyMessage(207);
                }
                Youku.showToastById(R.string.space_dynamic_del_success);
                break;
            }
            // Cases 5, 7, 9 and 3 all report a user info load failure the same way: a toast, a
            // redraw and the end of the refresh.
            case 5:
            {
                Youku.showToastById(R.string.space_load_userinfo_failure);
                this.activity.getAdapter().notifyDataSetChanged();
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            case 7:
            {
                Youku.showToastById(R.string.space_load_userinfo_failure);
                this.activity.getAdapter().notifyDataSetChanged();
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            case 9:
            {
                Youku.showToastById(R.string.space_load_userinfo_failure);
                this.activity.getAdapter().notifyDataSetChanged();
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            // Liked: arg2 is a list position, so arg2 - 2 is the pager index, and the size check
            // skips indices past the end. The item's video is marked hidden and likeCount goes up
            // by one.
            case 5001:
            {
                if (this.activity.getPager().getItems().size() > msg.arg2 - 2) {
                    PublishDraft item = (PublishDraft) this.activity.getPager().getItems().get(msg.arg2 - 2);
                    item.video.hidden = true;
                    ++item.video.likeCount;
                    this.activity.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 5002:
            {
                if (this.activity.getPager().getItems().size() > msg.arg2 - 2) {
                    PublishDraft item = (PublishDraft) this.activity.getPager().getItems().get(msg.arg2 - 2);
                    item.video.hidden = false;
                    // The count never drops below zero: a likeCount of 0 stays 0, while hidden is
                    // still cleared.
                    if (item.video.likeCount > 0) {
                        --item.video.likeCount;
                    }
                    this.activity.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            // Own profile refreshed: clears isOther, redraws the list and refreshes the profile
            // header.
            case 2:
            {
                this.activity.isOther = false;
                this.activity.getAdapter().notifyDataSetChanged();
                Activity_Space_Mine_New.refreshMyProfile(this.activity);
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            case 4:
            {
                this.activity.isOther = false;
                this.activity.getAdapter().notifyDataSetChanged();
                Activity_Space_Mine_New.refreshMyProfile(this.activity);
                // Unlike case 2, this also reloads the pager so the timeline is fetched again.
                this.activity.getPager().reload();
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            case 3:
            {
                Youku.showToastById(R.string.space_load_userinfo_failure);
                this.activity.getAdapter().notifyDataSetChanged();
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            // Same handling as case 6: title, follow controls, counts and end of refresh.
            case 8:
            {
                this.activity.otherTitle.setText(this.activity.userInfo.getName() + this.activity.getString(R.string.space_other_title_string));
                if (AppConfig.getLoggedIn() && !this.activity.isMine && !this.activity.userInfo.isSelected()) {
                    this.activity.addAttention.setVisibility(View.VISIBLE);
                }
                if (AppConfig.getLoggedIn() && !this.activity.isMine && this.activity.userInfo.isSelected()) {
                    if (this.activity.userInfo.isVisible()) {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_double_btn);
                    } else {
                        this.activity.cancelAttention.setBackgroundResource(R.drawable.cancle_single_btn_1);
                    }
                    this.activity.cancelAttention.setVisibility(View.VISIBLE);
                }
                this.activity.getAdapter().notifyDataSetChanged();
                Activity_Space_Mine_New.showUserCounts(this.activity);
                this.activity.pullListView.onRefreshComplete();
                break;
            }
            // Delayed crop: the source Uri and request code are read from the message bundle and
            // passed straight to startCrop.
            case 16:
            {
                Bundle bundle = msg.getData();
                Uri uri = (Uri) bundle.getParcelable("DELAY_CROP_URI_KEY");
                int reqCode = bundle.getInt("DELAY_CROP_REQCODE_KEY");
                Activity_Space_Mine_New.startCrop(this.activity, uri, reqCode);
                break;
            }
            // Deletion request: the target position comes from the activity's headerOffset, not
            // from the message.
            case 206:
            {
                int location = this.activity.headerOffset;
                // The list is read only when location is at least 2, so no negative index is used.
                // The item's title serves as the id sent with the request.
                String id = location >= 2 ? ((PublishDraft) this.activity.getPager().getItems().get(location - 2)).title : null;
                // An empty or missing id, or a position below 2, shows the error toast and sends
                // no request.
                if (!TextUtils.isEmpty(id) && location >= 2) {
                    // The dialog is built on the parent activity and cannot be cancelled, so it
                    // stays up until case 204 or 205 dismisses it.
                    this.activity.loadingDialog = new ProgressDialog(this.activity.getParent());
                    this.activity.loadingDialog.setMessage(this.activity.getString(R.string.space_dynamic_del_commiting));
                    this.activity.loadingDialog.setCancelable(false);
                    this.activity.loadingDialog.show();
                    // Passes the id with the raw list position; case 204 subtracts two from the
                    // position it receives.
                    Activity_Space_Mine_New.startSpaceRequest(this.activity, id, location);
                } else {
                    Youku.showToastById(R.string.space_dynamic_del_error);
                }
                break;
            }
        }
    }
    
}
