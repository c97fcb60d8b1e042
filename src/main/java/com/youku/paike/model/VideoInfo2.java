package com.youku.paike.model;

import java.util.ArrayList;

/**
 * One video as the detail page shows it: the fields of openapi-wireless/videos/{vid} (filled by
 * VideoInfoTask), the owner's relation to the viewer (UserInfoTask) and the page's own flags.
 */
public final class VideoInfo2 {
	public String videoKey;			// videoid
	public String title;
	public String description;		// desc
	public ArrayList tags = new ArrayList();
	public String thumbUrl;			// img
	public String coverUrl;			// img_hd
	public String playUrl;
	public int videoWidth;
	public int videoHeight;
	public int duration;			// 时长(秒)
	public String createdAt;		// pubdate
	/** publicType: 0 public, 1 friends only, 4 password; -1 until known. */
	public int type = -1;
	/** 0 transcoding, 1 failed, 2 queued, 3 playable, 4 shielded. */
	public long state = 3;
	public int postFromCode;		// source
	public String location;			// loc_name
	public String locAddress;
	public String longitude;
	public String latitude;
	public int playCount;
	public int likeCount;
	public int rerweetCount;
	public int commentCount;
	public boolean liked;
	// owner
	public String owner;			// userid
	public String userName;
	public String avatarUrl;
	/** The viewer follows the owner (is_friend). */
	public boolean followed;
	/** The owner follows the viewer too (is_follower): the cancel button shows the double art. */
	public boolean cancelDouble;
	/** The owner's profile has been loaded. */
	public boolean isFriend;
	/** A follow or unfollow request is running. */
	public boolean pinned;
	/** The detail request is running. */
	public boolean isLoading;
}
