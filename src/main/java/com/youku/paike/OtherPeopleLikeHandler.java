/*
 * Applies the results of follow requests to the people-like list. Codes 10 and 12 set the item's
 * uploading flag to true or false and post an event keyed by its getFilePath. Codes 11 and 130
 * show a failure toast instead. All four reset the activity's loading flag and the row's retryable
 * flag, then refresh the list. Code 101 updates the empty view, and code 300 only redraws the
 * adapter.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

import com.youku.framework.EventPublisher;
import com.youku.paike.model.UploadState;
import com.youku.paike.x86.R;

final  class OtherPeopleLikeHandler extends Handler {
	 final Activity_Other_People_Like activity;
	/**
     * Constructs a new {@link OtherPeopleLikeHandler}.
     */
    OtherPeopleLikeHandler(Activity_Other_People_Like activity) {
        super();
        this. activity = activity;
    }
	@Override
	public void handleMessage(final Message msg) {
	        switch (msg.what) {
	        
	        case 10:
	            // loading is cleared before the bounds check, so the next tap can start a request
	            // even if the item is gone.
	            activity.loading = false;
	            // arg1 carries the row position. If the list has since shrunk, for example after a
	            // reload, the item update is skipped but the list is still refreshed.
	            if(msg.arg1<activity.getPager().getItems().size()){
	                ((UploadState) activity.getPager().getItems().get(msg.arg1)).setUploading(true);
	                ((UploadState)activity.getPager().getItems().get(msg.arg1)).retryable = false;
	                // The boolean sent with the event matches the new uploading flag: true here
	                // and false in case 12.
	                EventPublisher.postEvent(((UploadState) activity.getPager().getItems().get(msg.arg1)).getFilePath(), true);
	            }
	            Activity_Other_People_Like.refreshList(activity);
	            break;
	        case 12:
	            activity.loading = false;
	            if(msg.arg1<activity.getPager().getItems().size()){
	                ((UploadState)activity.getPager().getItems().get(msg.arg1)).setUploading(false);
	                ((UploadState)activity.getPager().getItems().get(msg.arg1)).retryable = false;
	                EventPublisher.postEvent(((UploadState) activity.getPager().getItems().get(msg.arg1)).getFilePath(), false);
	            }
	            Activity_Other_People_Like.refreshList(activity);
	            break;
	        case 11:
	            activity.loading = false;
	            if(msg.arg1<activity.getPager().getItems().size()){
	                ((UploadState)activity.getPager().getItems().get(msg.arg1)).retryable = false;
	            }
	            Activity_Other_People_Like.refreshList(activity);
	            Youku.showToastById(R.string.space_add_focus_failure);
	            break;
	        case 130:
	            activity.loading = false;
	            if(msg.arg1<activity.getPager().getItems().size()){
	                ((UploadState)activity.getPager().getItems().get(msg.arg1)).retryable = false;
	            }
	            Activity_Other_People_Like.refreshList(activity);
	            Youku.showToastById(R.string.space_cancel_focus_failure);
	            break;
	        case 101:
	            Activity_Other_People_Like.updateEmptyView(activity);
	            break;
	        case 300:
	            // The follow listeners send this right after marking a row retryable, so the
	            // spinner appears before their task finishes.
	            activity.getAdapter().notifyDataSetChanged();
	            break;
	        default:
	            break;
	        }
	    }
}
