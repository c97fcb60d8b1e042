/*
 * List adapter for pending uploads: one row per element of the uploads list, each bound to an
 * UploadInfo. getView recycles rows through an UploadItemHolder kept in the view tag, fills the
 * title and progress, then switches on the upload state to pick the status text, action button
 * icon and size/speed line. Live speed, session and processing status come from the upload task's
 * active upload. Thumbnail, row and delete-button clicks go to listeners that receive the row's
 * upload. deleteUpload drops state-4 uploads at once and otherwise keeps a confirmation dialog in
 * deleteDialog.
 */
package com.youku.paike.videolist;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.paike.Youku;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.upload.UploadUtil;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 待上传列表适配器
 */
public final class LocalVideoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list whose elements getView casts to UploadInfo; its size is the row count.
     */
    List uploads;

    /**
     * Used for inflation, dialogs, broadcasts, resources, notifications and starting playback.
     */
    Context context;

    private final int idBase = 10000;

    public LocalVideoAdapter(Context context, List uploads) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.uploads = uploads;

    }

    /**
     * Failed uploads are removed right away; any other upload asks for
     * confirmation first.
     */
    void deleteUpload(UploadInfo info) {
        // The upload is taken out of the upload task by its title, then broadcast on the
        // upload-event action so listeners see the removal.
        if (info.getState() == 4) {
            UploadTask.removeUpload(info.getTitle());
            // Set before the info is put into the bundle, so the broadcast parcel carries the path
            // "delete".
            info.setFilePath("delete");
            Intent intent = new Intent("com.youku.paike.broadcast_upload_event_fragment");
            Bundle bundle = new Bundle();
            bundle.putParcelable(UploadInfo.class.getName(), info);
            intent.putExtras(bundle);
            // After the broadcast, the notification whose id is the title parsed as an int is
            // cancelled; a title that is not a decimal integer makes parseInt throw
            // NumberFormatException.
            context.sendBroadcast(intent);
            ((NotificationManager) context.getSystemService("notification"))
                    .cancel(Integer.parseInt(info.getTitle()));
        } else {
            // The positive button passes this adapter and the upload to CancelUploadListener; the
            // negative one passes the adapter to DismissDialogListener2.
            deleteDialog = new AlertDialog.Builder(context).setTitle(R.string.tips)
                    .setMessage(R.string.upload_adapter_del)
                    .setIcon(android.R.drawable.ic_delete)
                    .setPositiveButton(R.string.done, new CancelUploadListener(this, info))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener2(this)).show();
        }
    }

    @Override
    public int getCount() {

        // An empty list gives zero rows, so getView is not called.
        return uploads.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever earlier items are added
        // or removed.
        return position;
    }

    /**
     * The most recent confirmation dialog from deleteUpload; null until one has been shown.
     */
    AlertDialog deleteDialog = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UploadItemHolder holder = null;
        // With no recycled row, the layout is inflated and every child is looked up once, then
        // cached in a holder stored as the view's tag.
        if (convertView == null) {
            holder = new UploadItemHolder();

            convertView = inflater.inflate(R.layout.space_videolist_item_local, null);

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_videoshot);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.text_videostatus);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_upload);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_upload_positive);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_upload_negative);
            holder.icon = (ImageView) convertView.findViewById(R.id.finished);
            holder.sizeView = (TextView) convertView.findViewById(R.id.speed);
            holder.timeView = (TextView) convertView.findViewById(R.id.text_duration);
            // Each button carries a string tag naming its layout id.
            holder.actionButton.setTag("btn_upload_positive");
            holder.deleteButton.setTag("btn_upload_negative");
            holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_upload);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps its holder, so every view property that some state changes must
            // be reset on each bind.
            holder = (UploadItemHolder) convertView.getTag();
        }

        // A position past the list leaves the row as inflated or recycled, without new data.
        if (position < getCount()) {

            final UploadInfo info = (UploadInfo) uploads.get(position);

            holder.titleView.setText(info.getDraftTitle());
            // Private uploads clamp the value from getProgress with clampPercent and the
            // cancelled flag. Others use it as the progress value directly.
            holder.progressBar
                    .setProgress(info.isPrivate() ?
                            UploadUtil.clampPercent(info.getProgress(), info.isCancelled()) :
                            info.getProgress());

            holder.thumbnail.setClickable(true);
            // Captures this row's info. An existing but unedited profile blocks playback with a
            // toast; otherwise the local path is played, and the toast depends on playVideo's
            // boolean result.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (info.getProfile() != null && !info.getProfile().isEdited()) {
                        Youku.showToastById(R.string.play_file_unedit);
                        return;
                    }
                    boolean res = CommonUtil.playVideo(context,
                            info.getLocalPath());
                    if (res) {
                        Youku.showToastById(R.string.local_play);
                    } else {
                        Youku.showToastById(R.string.play_file_deleted_tips);
                    }
                }
            });

            // New listeners are made on every bind, so a recycled row never acts on the upload it
            // showed before.
            holder.container.setOnClickListener(new UploadActionListener(this, info, holder));

            holder.deleteButton.setOnClickListener(new UploadRefreshListener(this, info));

            // Defaults for every state, since a recycled row may still show another state's
            // settings; the cases below change only what differs.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.sizeView.setVisibility(View.INVISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            // A start time of 0 hides the label. The text is always set from start time divided by
            // 1000, so 72000 ms gives 72 seconds to formatDuration.
            holder.timeView.setVisibility(info.getStartTime() == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.timeView.setText(CommonUtil.formatDuration(info.getStartTime() / 1000));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_a7a7a7));
            holder.progressBar.setIndeterminate(false);

            // isInfoUploading tells whether this row's upload, looked up by title, is the running
            // one; currentUpload is the task's active upload and supplies live speed, session and
            // profile state.
            boolean isInfoUploading = UploadTask.isUploading(info.getTitle());
            UploadInfo currentUpload = UploadTask.getCurrentUpload();

            // Handles states -1 to 5; any other value keeps the defaults above.
            switch (info.getState()) {
                case -1:
                    // If this upload is running, the text is editing while the active upload's
                    // profile is processing, else uploading; if it is not running, waiting.
                    holder.statusView.setText(isInfoUploading ?
                            currentUpload.getProfile() != null
                                    && currentUpload.getProfile().isProcessing() ?
                                    R.string.videoedit_editing : R.string.uploading :
                            R.string.upload_wait);
                    // Running uploads get the stop icon and others the play icon; states 0 and 5
                    // use the same rule.
                    holder.actionButton.setBackgroundResource(isInfoUploading ?
                            R.drawable.space_videos_upload_btn_stop :
                            R.drawable.space_videos_upload_btn_play);
                    // The bar turns indeterminate whenever the active upload's profile is
                    // processing, whichever row that upload belongs to.
                    if (currentUpload != null && currentUpload.getProfile() != null
                            && currentUpload.getProfile().isProcessing())
                        holder.progressBar.setIndeterminate(true);
                    break;
                case 0: {
                    // 设置需要显示的组件
                    holder.statusView
                            .setVisibility(isInfoUploading && currentUpload.getSessionId() != null ?
                                    View.INVISIBLE : View.VISIBLE);
                    holder.statusView.setText(isInfoUploading ?
                            R.string.uploading : R.string.upload_wait);
                    holder.actionButton.setBackgroundResource(isInfoUploading ?
                            R.drawable.space_videos_upload_btn_stop :
                            R.drawable.space_videos_upload_btn_play);
                    // 设置需要隐藏的组件
                    holder.sizeView
                            .setVisibility(isInfoUploading && currentUpload.getSessionId() != null
                                    ? View.VISIBLE : View.INVISIBLE);
                    long currentTime = System.currentTimeMillis();
                    // Index 0 is the remaining amount appended as a number, and index 1 is a
                    // string resource id for its unit.
                    int secondsLeft[] = UploadUtil.toTimeParts(info.getRemainingSeconds());
                    // Speed comes from the active upload when there is one, otherwise from this
                    // row's stored value.
                    int uploadSpeed = (currentUpload != null) ? currentUpload.getSpeed() : info
                            .getSpeed();
                    // Below 100 the size line shows either a low-speed hint or sizes and speed; at
                    // 100 it is hidden.
                    if (info.getProgress() < 100) {
                        // The hint applies when the elapsed-time value is set, more than 10000 ms
                        // have passed since it and speed is under 8. For example, a value 12000 ms
                        // old with speed 5 takes this branch, and speed 8 does not.
                        if (info.getElapsedTimeValue() > 0
                                && currentTime - info.getElapsedTimeValue() > 10000
                                && uploadSpeed < 8) {
                            StringBuffer buffer = new StringBuffer(context.getResources()
                                    .getString(R.string.low_speed_tips)).append("(")
                                    .append(info.getSpeedText()).append(")");
                            TextView text = holder.sizeView;
                            SpannableString sstext = new SpannableString(buffer.toString());
                            // Skips leading non-digits and captures the first run of digits and
                            // dots in the buffer. When the tip text has no digits, that run is the
                            // speed number, which gets color_00a2ff.
                            String speedFormat = "[\\D]*([\\d\\.]+).*";
                            Pattern speedPattern = Pattern.compile(speedFormat);
                            Matcher matchedPos = speedPattern.matcher(buffer.toString());
                            matchedPos.find();
                            sstext.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(
                                            R.color.color_00a2ff)),
                                    matchedPos.start(1), matchedPos.end(1),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.setText(sstext);
                        } else {
                            StringBuffer buffer = new StringBuffer(info.getUploadedSizeText());
                            buffer.append("/");
                            buffer.append(info.getTotalSizeText());
                            buffer.append("(");
                            buffer.append(info.getSpeedText());
                            // With zero speed the text ends at the closing parenthesis; otherwise
                            // a full-width comma, the remain text, the amount and its unit follow.
                            if (uploadSpeed == 0) {
                                buffer.append(")");
                            } else {
                                buffer.append(")，");
                                buffer.append(context.getString(R.string.remain));
                                buffer.append(secondsLeft[0]);
                                buffer.append(context.getString(secondsLeft[1]));
                            }
                            TextView text = holder.sizeView;
                            SpannableString sstext = new SpannableString(buffer.toString());
                            // 1.27 MB/6.78 MB(99.0KB/S)， 剩 1分 12秒
                            String speedFormat = "([\\d\\.]+)[\\D]*([\\d\\.]+)[\\D]*([\\d\\.]+).*";
                            Pattern speedPattern = Pattern.compile(speedFormat);
                            Matcher matchedPos = speedPattern.matcher(buffer.toString());
                            matchedPos.find();
                            sstext.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(
                                            R.color.color_00a2ff)),
                                    matchedPos.start(1), matchedPos.end(1),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sstext.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(
                                            R.color.color_787878)),
                                    matchedPos.start(2), matchedPos.end(2),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sstext.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(
                                            R.color.color_00a2ff)),
                                    matchedPos.start(3), matchedPos.end(3),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.setText(sstext);
                        }
                    } else {
                        // The finished icon shows only when the active upload is cancelled and
                        // this upload is still the running one.
                        holder.sizeView.setVisibility(View.INVISIBLE);
                        if (currentUpload != null && currentUpload.isCancelled())
                            holder.icon.setVisibility(UploadTask.isUploading(info.getTitle()) ? View.VISIBLE
                                    : View.INVISIBLE);
                    }
                }
                    break;
                case 1:
                    // Success hides the action button with GONE, so it takes no space, and shows
                    // the finished icon.
                    holder.statusView.setText(R.string.upload_success);
                    holder.actionButton.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    // States 2 and 3 both end with the waiting text and the stop icon.
                    holder.statusView.setText(R.string.upload_wait);
                    holder.actionButton.setBackgroundResource(R.drawable.space_videos_upload_btn_stop);
                    break;
                case 3:
                    holder.actionButton.setBackgroundResource(R.drawable.space_videos_upload_btn_stop);
                    holder.statusView.setText(R.string.upload_wait);
                    break;
                case 4:
                    // A retry count of 120010111 shows the duplicate-upload text in opaque red
                    // (ARGB 0xffff0000); any other count shows the plain failure text. The action
                    // button is hidden in both cases.
                    if (info.getRetryCount() == 120010111) {
                        holder.statusView.setTextColor(0xffff0000);
                        holder.statusView.setText(R.string.duplicate_upload);// 重复上传
                    } else {
                        holder.statusView.setText(R.string.upload_failure);
                    }
                    holder.actionButton.setVisibility(View.GONE);
                    break;
                case 5:
                    // Retry counts 120010104 and 104 each get their own red message; any other
                    // count shows uploading or paused, depending on whether this upload is
                    // running.
                    if (info.getRetryCount() == 120010104) {
                        holder.statusView.setTextColor(0xffff0000);
                        holder.statusView.setText(R.string.upload_error_title_invalidate);
                    } else if (info.getRetryCount() == 104) {
                        holder.statusView.setTextColor(0xffff0000);
                        holder.statusView.setText(R.string.videoedit_reedit);
                    } else {
                        holder.statusView.setText(isInfoUploading ?
                                R.string.uploading : R.string.upload_state_paused);
                    }
                    holder.actionButton.setBackgroundResource(isInfoUploading ?
                            R.drawable.space_videos_upload_btn_stop :
                            R.drawable.space_videos_upload_btn_play);
                    break;
                default:
                    break;
            }
        }
        // For an out-of-range position this is the fresh or recycled view with no new data bound.
        return convertView;
    }
}
