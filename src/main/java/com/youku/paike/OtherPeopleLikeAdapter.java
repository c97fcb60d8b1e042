/*
 * Fills each row of the people-like list: avatar, name, gender icon, and either one of three
 * follow buttons or a progress spinner. initItemView inflates the row and stores its views in an
 * OtherPeopleViewHolder on the PagedAdapter; getView reads that holder back and fills it from the
 * UploadState at the same pager position. Avatars load through the ImageLoader, and an
 * AvatarLoadCallback3 finds the row again by its tag. The button listeners start friend tasks,
 * whose results go to OtherPeopleLikeHandler, which updates the item and refreshes the list.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.UploadState;
import com.youku.paike.x86.R;

final class OtherPeopleLikeAdapter implements ListItemBinder {
    final Activity_Other_People_Like activity;
    final ImageLoader imageLoader;

    /**
     * Constructs a new {@link OtherPeopleLikeAdapter}.
     */
    OtherPeopleLikeAdapter(Activity_Other_People_Like activity, ImageLoader imageLoader) {
        super();
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getViewTypeCount() {
        return 0;
    }

    @Override
    public final int getItemType(int position) {
        return 0;
    }

    @Override
    public final View getView(PagedAdapter adapter, int position, View view){
        // Item fields are reused for the row: getRemoteUrl is the avatar URL, getChecksum fills
        // the name text, getProgress picks the gender icon, and getFilePath is compared with the
        // logged-in user id.
        UploadState photo = (UploadState) activity.getPager().getItems().get(position);
        OtherPeopleViewHolder vh = (OtherPeopleViewHolder) adapter.getViewHolder();

        // The tag is set before the load starts so a callback for this position and URL can find
        // this view. The placeholder is set first so a reused row does not keep the previous
        // person's avatar.
        vh.avatar.setTag(position + photo.getRemoteUrl());
        vh.avatar.setImageResource(R.drawable.head32_32);
        // A non-null return is an image that is already available and is shown at once. Otherwise
        // the placeholder stays until AvatarLoadCallback3 replaces it.
        Drawable cached = imageLoader.loadDrawable(photo.getRemoteUrl(),
                new AvatarLoadCallback3(this, position));
        vh.container.setOnClickListener(new AvatarClickListener3(this, position));
        if (cached != null) {
            vh.avatar.setImageDrawable(cached);
        }

        vh.title.setText(photo.getChecksum());

        // Codes 0 and 1 both show the boy icon, and 2 shows the girl icon. Any other value leaves
        // the cover's background as it was.
        switch (photo.getProgress()) {
            case 0:
                vh.cover.setBackgroundResource(R.drawable.boy_small);
                break;
            case 1:
                vh.cover.setBackgroundResource(R.drawable.boy_small);
                break;
            case 2:
                vh.cover.setBackgroundResource(R.drawable.girl_small);
                break;
            default:
                break;
        }

        Message msg = Message.obtain();
        msg.arg1 = position;
        // A retryable row has a request in flight, so all three buttons are hidden and only the
        // spinner shows until the handler resets the flag.
        if (photo.retryable) {
            vh.button1.setVisibility(View.INVISIBLE);
            vh.button2.setVisibility(View.INVISIBLE);
            vh.button3.setVisibility(View.INVISIBLE);
            vh.progress.setVisibility(View.VISIBLE);
        } else {
            vh.progress.setVisibility(View.INVISIBLE);
            // When logged in, the row's flags choose the button. Not uploading shows follow
            // (button1). Uploading and completed shows cancel-follow (button3). Uploading but not
            // completed shows button2 with DeleteFriendClickListener. For example, after handler
            // case 10 sets uploading to true, the next redraw swaps the follow button for button3
            // or button2.
            if (AppConfig.getLoggedIn()) {
                // The logged-in user's own row gets no button at all.
                if (photo. getFilePath().equals(AppConfig.getUserId())) {
                    vh.progress.setVisibility(View.INVISIBLE);
                    vh.button2.setVisibility(View.INVISIBLE);
                    vh.button3.setVisibility(View.INVISIBLE);
                    vh.button1.setVisibility(View.INVISIBLE);
                } else if (!photo.isUploading()) {
                    vh.progress.setVisibility(View.INVISIBLE);
                    vh.button2.setVisibility(View.INVISIBLE);
                    vh.button3.setVisibility(View.INVISIBLE);
                    vh.button1.setVisibility(View.VISIBLE);
                    vh.button1.setOnClickListener(new FollowClickListener(this, photo, position));
                } else if (photo.isCompleted()) {
                    vh.progress.setVisibility(View.INVISIBLE);
                    vh.button1.setVisibility(View.INVISIBLE);
                    vh.button2.setVisibility(View.INVISIBLE);
                    vh.button3.setVisibility(View.VISIBLE);
                    vh.button3.setOnClickListener(new CancelFollowClickListener(this, photo, position));
                } else {
                    vh.button1.setVisibility(View.INVISIBLE);
                    vh.button3.setVisibility(View.INVISIBLE);
                    vh.button2.setVisibility(View.VISIBLE);
                    vh.button2.setOnClickListener(new DeleteFriendClickListener(this, photo, position));
                }
            } else {
                // When logged out, every button and the spinner are hidden.
                vh.button2.setVisibility(View.INVISIBLE);
                vh.button3.setVisibility(View.INVISIBLE);
                vh.button1.setVisibility(View.INVISIBLE);
                vh.progress.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    @Override
    public final void initItemView(PagedAdapter adapter, int position) {
        // The holder is attached with setViewHolder here, and getView casts it back from
        // getViewHolder. So this must run for a row before getView binds it.
        View v = adapter.inflateView(R.layout.other_people_like_item);
        OtherPeopleViewHolder vh = new OtherPeopleViewHolder();
        vh.avatar = (ImageView) v.findViewById(R.id.image_avatar);
        vh.title = (TextView) v.findViewById(R.id.text_name);
        vh.button1 = (Button) v.findViewById(R.id.btn_addFocus);
        vh.button2 = (Button) v.findViewById(R.id.btn_cancelFocus_single);
        vh.button3 = (Button) v.findViewById(R.id.btn_cancelFocus_double);
        vh.progress = (ProgressBar) v.findViewById(R.id.progress_load);
        vh.cover = (ImageView) v.findViewById(R.id.iv_gender);
        vh.container = (RelativeLayout) v.findViewById(R.id.item);
        adapter.setViewHolder(vh);
    }

}
