package com.youku.paike.model;

/**
 * 用户信息
 */
public final class UserProfile {
	/**
	 * uid is a public int field; every other field is private with accessors.
	 */
	public int uid;
	/**
	 * Strings start null, verified false and counters 0; setters store values as given, with no
	 * range check.
	 */
	private String nickname;
	private String avatarUrl;
	private String bio;
	private String city;
	private String website;
	private boolean verified;
	private int videoCount;
	private int followers;
	private int level;
	private int points;
	/**
	 * Held by reference: the setter stores the given object, so later changes to it show here.
	 */
	private VideoInfo latestVideo;
	/**
	 * Also held by reference, so it shares its token and secret with whoever set it.
	 */
	private Credentials credentials;

	/**
	 * @return the nickname
	 */
	public final String getNickname() {
		return nickname;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return the avatarUrl
	 */
	public final String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * @param avatarUrl
	 *            the avatarUrl to set
	 */
	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * @return the bio
	 */
	public final String getBio() {
		return bio;
	}

	/**
	 * @param bio
	 *            the bio to set
	 */
	public final void setBio(String bio) {
		this.bio = bio;
	}

	/**
	 * @return the city
	 */
	public final String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public final void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the website
	 */
	public final String getWebsite() {
		return website;
	}

	/**
	 * @param website
	 *            the website to set
	 */
	public final void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * @return the verified
	 */
	public final boolean isVerified() {
		return verified;
	}

	/**
	 * @param verified
	 *            the verified to set
	 */
	public final void setVerified(boolean verified) {
		this.verified = verified;
	}

	/**
	 * @return the videoCount
	 */
	public final int getVideoCount() {
		return videoCount;
	}

	/**
	 * @param videoCount
	 *            the videoCount to set
	 */
	public final void setVideoCount(int videoCount) {
		// Not derived from any video list; it is whatever was last set.
		this.videoCount = videoCount;
	}

	/**
	 * @return the followers
	 */
	public final int getFollowers() {
		return followers;
	}

	/**
	 * @param followers
	 *            the followers to set
	 */
	public final void setFollowers(int followers) {
		this.followers = followers;
	}

	/**
	 * @return the level
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return the points
	 */
	public final int getPoints() {
		return points;
	}

	/**
	 * @param points
	 *            the points to set
	 */
	public final void setPoints(int points) {
		this.points = points;
	}

	/**
	 * @return the latestVideo
	 */
	public final VideoInfo getLatestVideo() {
		return latestVideo;
	}

	/**
	 * @param latestVideo
	 *            the latestVideo to set
	 */
	public final void setLatestVideo(VideoInfo latestVideo) {
		this.latestVideo = latestVideo;
	}

	public final Credentials getCredentials() {
		return credentials;
	}

	public final void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

}
