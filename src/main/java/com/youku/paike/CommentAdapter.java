/*
 * Fills the mention page's rows from activity.messages, whose UserProfile fields carry the message
 * data. getPoints gives each row's type, and getItemType uses it to choose a recycled view kind.
 * initItemView inflates the layout for that type and hands its found views to the adapter in a
 * CommentViewHolder. getView later reads that holder back and fills it. Images come from
 * activity.adapter2.loadDrawable: a placeholder is shown until a drawable is returned, and the
 * callbacks get the row's position.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.UserProfile;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

/**
 * Binds mention rows like the comment page does; getPoints picks one of three layouts.
 */
final class CommentAdapter implements ListItemBinder {
    final Activity_Message_At activity;

    CommentAdapter(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final int getViewTypeCount() {
        // There are four kinds, for getPoints values 0 to 3; initItemView gives 0, and any value
        // outside 1 to 3, the base layout.
        return 4;
    }

    @Override
    public final int getItemType(int position) {
        return ((UserProfile) this.activity.messages.get(position)).getPoints();
    }

    @Override
    public final View getView(PagedAdapter adapter, int position, View view) {
        int type = ((UserProfile) this.activity.messages.get(position)).getPoints();
        // This holder is the one initItemView stored for this row's type, so only the views found
        // for that layout are non-null; the type branches below read no other fields.
        CommentViewHolder vh = (CommentViewHolder) adapter.getViewHolder();
        UserProfile item = (UserProfile) this.activity.messages.get(position);
        // The tag joins position and URL, so it differs for each row and image. The placeholder is
        // set first so a recycled view never keeps an earlier row's avatar.
        vh.avatar.setTag(position + item.getWebsite());
        vh.avatar.setImageResource(R.drawable.head32_32);
        // A non-null result is shown at once; otherwise the placeholder stays and the callback is
        // given this position.
        Drawable imageDrawable = this.activity.adapter2.loadDrawable(item.getWebsite(), new AvatarImageCallback(this, position));
        if (imageDrawable != null) {
            vh.avatar.setImageDrawable(imageDrawable);
        }
        vh.avatar.setOnClickListener(new AvatarClickListener2(this, item));
        vh.username.setText(item.getBio());
        vh.time.setText(CommonUtil.formatTimeAgo(item.getVideoCount()));
        // Levels from 100 index noticeNames: level 102 picks entry 2, while 99 gives -1 and hides
        // the label. INVISIBLE keeps the label's space in the row.
        int level = item.getLevel() - 100;
        if (level < 0 || level >= AppConstants.noticeNames.length) {
            vh.postFrom.setVisibility(View.INVISIBLE);
        } else {
            vh.postFrom.setVisibility(View.VISIBLE);
            vh.postFrom.setText(AppConstants.noticeNames[level]);
        }
        String content = item.getAvatarUrl();
        if (TextUtils.isEmpty(content)) {
            vh.content.setText("");
        } else {
            // Only the text before the first "//" is highlighted. For "nice//@a: hi", spanEnd is 4
            // and "nice" gets the background; without "//" the whole text does.
            int spanEnd = content.indexOf("//");
            SpannableString spanableInfo = new SpannableString(content);
            if (spanEnd < 0) {
                spanableInfo.setSpan(new BackgroundColorSpan(Youku.appContext.getResources().getColor(R.color.color_CCE9F9)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanableInfo.setSpan(new BackgroundColorSpan(Youku.appContext.getResources().getColor(R.color.color_CCE9F9)), 0, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vh.content.setText(spanableInfo);
        }
        if (type == 1) {
            vh.contentSrc.setText(item.getCredentials().getSecret());
        } else if (type == 2) {
            // Cover loading follows the avatar's pattern: the placeholder is stretched with
            // FIT_XY, and a drawable returned at once is shown cropped to the frame.
            vh.videoShot.setTag(position + item.getLatestVideo().getCoverUrl());
            vh.videoShot.setImageResource(R.drawable.video137_103);
            vh.videoShot.setScaleType(ImageView.ScaleType.FIT_XY);
            Drawable coverDrawable = this.activity.adapter2.loadDrawable(item.getLatestVideo().getCoverUrl(), new CenterCropImageCallback(this, position));
            if (coverDrawable != null) {
                vh.videoShot.setImageDrawable(coverDrawable);
                vh.videoShot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            vh.videoTitle.setText(item.getLatestVideo().getTitle());
            vh.videoUser.setText(item.getLatestVideo().getUrl());
            vh.videoPlay.setText(CommonUtil.formatCount(item.getLatestVideo().getHeight()) + "");
            vh.videoComment.setText(CommonUtil.formatCount(item.getLatestVideo().getWidth()) + "");
            vh.videoForward.setText(CommonUtil.formatCount(item.getLatestVideo().commentCount) + "");
            vh.videoLike.setText(CommonUtil.formatCount(item.getLatestVideo().playCount) + "");
            // publicFlag decides the location icon; INVISIBLE keeps the card's layout the same
            // either way.
            if (item.getLatestVideo().publicFlag) {
                vh.locationIcon.setVisibility(View.VISIBLE);
            } else {
                vh.locationIcon.setVisibility(View.INVISIBLE);
            }
        } else if (type == 3) {
            vh.contentSrc.setText(R.string.video_already_delete);
        }
        return view;
    }

    @Override
    public final void initItemView(PagedAdapter adapter, int position) {
        // This must pick the layout getView expects for each type. Cases 1 and 3 share the plain
        // layout with the quoted-source view, case 2 gets the video card, and every other type
        // gets the base layout with only the five common views.
        int type = ((UserProfile) this.activity.messages.get(position)).getPoints();
        CommentViewHolder vh = new CommentViewHolder();
        View view;
        switch (type) {
            case 2:
                //video
                view = adapter.inflateView(R.layout.message_comment_item_video);
                vh.avatar = (ImageView) view.findViewById(R.id.image_avatar);
                vh.username = (TextView) view.findViewById(R.id.text_username);
                vh.time = (TextView) view.findViewById(R.id.text_time);
                vh.content = (TextView) view.findViewById(R.id.text_content);
                vh.postFrom = (TextView) view.findViewById(R.id.text_postfrom);
                vh.videoShot = (ImageView) view.findViewById(R.id.image_videoshot);
                vh.videoTitle = (TextView) view.findViewById(R.id.text_video_title);
                vh.videoUser = (TextView) view.findViewById(R.id.text_video_user);
                vh.videoPlay = (TextView) view.findViewById(R.id.text_video_play);
                vh.videoComment = (TextView) view.findViewById(R.id.text_video_comment);
                vh.videoForward = (TextView) view.findViewById(R.id.text_video_forward);
                vh.videoLike = (TextView) view.findViewById(R.id.text_video_like);
                vh.locationIcon = (ImageView) view.findViewById(R.id.img_location);
                break;
            case 1:
                //status
            case 3:
                //invalid video
                view = adapter.inflateView(R.layout.message_comment_item_plain);
                vh.avatar = (ImageView) view.findViewById(R.id.image_avatar);
                vh.username = (TextView) view.findViewById(R.id.text_username);
                vh.time = (TextView) view.findViewById(R.id.text_time);
                vh.content = (TextView) view.findViewById(R.id.text_content);
                vh.postFrom = (TextView) view.findViewById(R.id.text_postfrom);
                vh.contentSrc = (TextView) view.findViewById(R.id.text_content_src);
                break;
            default:
                view = adapter.inflateView(R.layout.message_comment_item);
                vh.avatar = (ImageView) view.findViewById(R.id.image_avatar);
                vh.username = (TextView) view.findViewById(R.id.text_username);
                vh.time = (TextView) view.findViewById(R.id.text_time);
                vh.content = (TextView) view.findViewById(R.id.text_content);
                vh.postFrom = (TextView) view.findViewById(R.id.text_postfrom);
                break;
        }
        adapter.setViewHolder(vh);
    }
}
