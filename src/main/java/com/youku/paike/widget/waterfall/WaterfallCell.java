/*
 * Builds one card of a waterfall grid as a relative layout: a cover image, an info block with a
 * stats row and a two-line title, a footer with avatar and source text, and a bottom bar with time
 * text. Callers must call initCover and initAvatar before buildLayout, since buildLayout reads
 * both image views for ids and sizes and would hit a null reference otherwise. Icons, drawables
 * and colors load once into static fields and are shared by every cell. buildLayout also records
 * the card's total height, and the getters hand child views to the caller to fill in.
 */
package com.youku.paike.widget.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;

public final class WaterfallCell extends RelativeLayout {

	private Context context;
	/**
	 * Replaces a zero or negative cover width or height, and is passed on to the cover's
	 * setImageInfo.
	 */
	private int fallbackSize;

	/**
	 * Backs the overridden getId and setId instead of View's own id; -1 until setId is called.
	 */
	private int    viewId = -1;
	/**
	 * -1 until the caller sets it.
	 */
	private int    position = -1;
	private int    columnIndex = -1;

	private TextView timeView;
	private ImageView locationView;
	private TextView playCountView;
	private TextView commentCountView;
	private TextView replyCountView;
	private RelativeLayout infoLayout;
	private TextView titleView;
	private RelativeLayout footerLayout;
	private LinearLayout contentColumn;
	private PKWaterfallImageView cover;
	private PKWaterfallImageView avatar;
	private TextView  sourceView;
	private ImageView aircraftView;

	/**
	 * Zero until buildLayout runs.
	 */
	private int totalHeight;

	/**
	 * The avatar is a fixed 32 dp square, converted to pixels once.
	 */
	private static final int AVATAR_WIDTH = CommonUtil.dpToPx(32.0F);
	private static final int AVATAR_HEIGHT = CommonUtil.dpToPx(32.0F);

	/**
	 * Height of the content column under the cover: the 60 dp info block plus the 32 dp footer
	 * make exactly 92 dp.
	 */
	private static final int INFO_BLOCK_HEIGHT = CommonUtil.dpToPx(92.0F);
	private static final int TITLE_BLOCK_HEIGHT = CommonUtil.dpToPx(60.0F);
	private static final int FOOTER_HEIGHT = CommonUtil.dpToPx(32.0F);
	private static final int BOTTOM_BAR_HEIGHT = CommonUtil.dpToPx(21.0F);
	private static final int ROW_TOP_MARGIN = CommonUtil.dpToPx(4.0F);

	private static final int ICON_WIDTH = CommonUtil.dpToPx(9.0F);
	private static final int ICON_HEIGHT = CommonUtil.dpToPx(9.0F);
	private static final int ICON_LEFT_MARGIN = CommonUtil.dpToPx(1.0F);
	private static final int STAT_TEXT_WIDTH = CommonUtil.dpToPx(30.0F);
	private static final int STAT_TEXT_LEFT_MARGIN = CommonUtil.dpToPx(1.0F);
	private static final int SOURCE_LEFT_MARGIN = CommonUtil.dpToPx(2.0F);

	private static final int SPARE_SPACING = CommonUtil.dpToPx(2.0F);
	private static final int COUNT_RIGHT_MARGIN = CommonUtil.dpToPx(12.0F);
	
	private static final int TITLE_LEFT_MARGIN = CommonUtil.dpToPx(5.0F);
	private static final int TITLE_RIGHT_MARGIN = CommonUtil.dpToPx(2.0F);

	private static final int COVER_TOP_MARGIN = CommonUtil.dpToPx(12.0F);

	/**
	 * Zero here, then filled by the static block below. Static fields and blocks run in textual
	 * order, so the drawables above load first.
	 */
	private static int TITLE_COLOR = 0;
	private static int SOURCE_COLOR = 0;

	/**
	 * Decoded once at class load from the application context, so Youku.appContext must be set
	 * before this class is first touched; every cell shares the same bitmaps.
	 */
	private static Bitmap PLAY_COUNT_ICON = BitmapFactory.decodeResource(
			Youku.appContext.getResources(),
			com.youku.paike.x86.R.drawable.details_icon_playrecords);

	private static Bitmap COMMENT_ICON = BitmapFactory.decodeResource(
			Youku.appContext.getResources(),
			com.youku.paike.x86.R.drawable.details_icon_comment);

	private static Bitmap REPLY_ICON = BitmapFactory.decodeResource(
			Youku.appContext.getResources(),
			com.youku.paike.x86.R.drawable.details_icon_reply);

	private static Bitmap LOCATION_ICON = BitmapFactory.decodeResource(
			Youku.appContext.getResources(),
			com.youku.paike.x86.R.drawable.main_my_icon_location);
	
	private static Bitmap AIRCRAFT_ICON = BitmapFactory.decodeResource(
			Youku.appContext.getResources(),
			com.youku.paike.x86.R.drawable.waterfall_btn_aircraft);

	/**
	 * Single Drawable instances that every cell sets as background on its info block and footer.
	 */
	private static Drawable BACKGROUND_DOWN = 
			Youku.appContext.getResources().getDrawable(com.youku.paike.x86.R.drawable.waterfall_background_down);

	private static Drawable BACKGROUND_UP = 
			Youku.appContext.getResources().getDrawable(com.youku.paike.x86.R.drawable.waterfall_background_up);
	
	 /**
	  * Package-private so AvatarImageView can use it as its default background.
	  */
	 static Drawable DEFAULT_AVATAR = 
			Youku.appContext.getResources().getDrawable(com.youku.paike.x86.R.drawable.head48_48);
	
	private static Drawable TIME_ICON = 
			Youku.appContext.getResources().getDrawable(com.youku.paike.x86.R.drawable.time_gray);

	private static Drawable SHADOW_DRAWABLE = 
			Youku.appContext.getResources().getDrawable(com.youku.paike.x86.R.drawable.waterfall_shadow);
	static {
		TITLE_COLOR = Youku.appContext.getResources().getColor(
				com.youku.paike.x86.R.color.color_4a4a4a);
		SOURCE_COLOR = Youku.appContext.getResources().getColor(
				com.youku.paike.x86.R.color.color_777777);
	}

	/**
	 * Only stores the context and fallback size; no child views exist until initCover, initAvatar
	 * and buildLayout run.
	 */
	public WaterfallCell(Context context, int fallback) {
		super(context);
		this.context = context;
		this.fallbackSize = fallback;
	}

	public void buildLayout() {	
		//build layout after got cover view

		cover.setId(100);

		// Sized to what the cover view reports, which initCover derived from the given size or the
		// fallback.
		LayoutParams coverParams = new LayoutParams(
				cover.getImageWidth(),
				cover.getImageHeight());
		coverParams.topMargin = COVER_TOP_MARGIN;

		//content column holds the info block and the footer
		contentColumn = new LinearLayout(context);
		contentColumn.setId(103);
		contentColumn.setOrientation(LinearLayout.VERTICAL);

		// The content column spans the cell width and sits below the cover by its id 100.
		LayoutParams infoParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, INFO_BLOCK_HEIGHT); 
		infoParams.addRule(RelativeLayout.BELOW, 100);

		infoLayout = new RelativeLayout(context); //info block
		infoLayout.setBackgroundDrawable(BACKGROUND_UP);
		// These params size the whole info block inside the vertical column, not just the title
		// text: full width, 60 dp tall.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				TITLE_BLOCK_HEIGHT);

		LinearLayout statsLayout = new LinearLayout(context); //stats icons; icon count icon count icon count
		statsLayout.setId(101);
		statsLayout.setGravity(Gravity.CENTER_VERTICAL);
		statsLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The stats row is pinned to the top of the info block, 4 dp down, and its id 101 lets the
		// title sit below it.
		RelativeLayout.LayoutParams statsLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		statsLP.topMargin = ROW_TOP_MARGIN;
		statsLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// The same params objects are reused for every icon and every count, so all icons share
		// one size and margin, and so do all counts.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		iconParams.leftMargin = ICON_LEFT_MARGIN;
		LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
				STAT_TEXT_WIDTH, LayoutParams.WRAP_CONTENT);
		countParams.leftMargin = STAT_TEXT_LEFT_MARGIN;


		ImageView playIconView = new ImageView(context);
		playIconView.setImageBitmap(PLAY_COUNT_ICON);
		
		ImageView commentIconView = new ImageView(context);
		commentIconView.setImageBitmap(COMMENT_ICON);

		ImageView replyIconView = new ImageView(context);
		replyIconView.setImageBitmap(REPLY_ICON);

		locationView = new ImageView(context);
		locationView.setImageBitmap(LOCATION_ICON);

		playCountView = new TextView(context);
		playCountView.setEllipsize(TruncateAt.END);
		playCountView.setMaxLines(1);
		playCountView.setTextSize(8);

		commentCountView = new TextView(context);
		commentCountView.setEllipsize(TruncateAt.END);
		commentCountView.setMaxLines(1);
		commentCountView.setTextSize(8);

		replyCountView = new TextView(context);
		replyCountView.setEllipsize(TruncateAt.END);
		replyCountView.setMaxLines(1);
		replyCountView.setTextSize(8);

		// The add order gives icon, count three times, followed by the location icon with no
		// count.
		statsLayout.addView(playIconView, iconParams);
		statsLayout.addView(playCountView, countParams);
		statsLayout.addView(commentIconView, iconParams);
		statsLayout.addView(commentCountView, countParams);
		statsLayout.addView(replyIconView, iconParams);
		statsLayout.addView(replyCountView, countParams);
		statsLayout.addView(locationView, iconParams);

		titleView = new TextView(context);
		titleView.setEllipsize(TruncateAt.END);
		titleView.setMaxLines(2);
		titleView.setTextSize(14);
		titleView.setTextColor(TITLE_COLOR);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.leftMargin = TITLE_LEFT_MARGIN;
		titleTextParams.rightMargin = TITLE_RIGHT_MARGIN;
		// The title is placed under the stats row; with at most two lines at 14 sp, longer titles
		// end in an ellipsis.
		titleTextParams.addRule(RelativeLayout.BELOW, 101);

		footerLayout = new RelativeLayout(context); //footer
		footerLayout.setBackgroundDrawable(BACKGROUND_DOWN);

		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				FOOTER_HEIGHT);

		// The avatar is pinned left in the footer; the source text uses RIGHT_OF 102 to start just
		// after it, aligned to the footer bottom.
		avatar.setId(102);
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
				avatar.getImageWidth(), avatar.getImageHeight());
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		sourceView = new TextView(context);
		sourceView.setEllipsize(TruncateAt.END);
		sourceView.setSingleLine();
		sourceView.setTextSize(12);
		sourceView.setGravity(Gravity.CENTER_VERTICAL);
		sourceView.setTextColor(SOURCE_COLOR);
		RelativeLayout.LayoutParams sourceTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		sourceTextParams.addRule(RelativeLayout.RIGHT_OF, 102);
		sourceTextParams.leftMargin = SOURCE_LEFT_MARGIN;
		sourceTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		infoLayout.addView(statsLayout, statsLP);
		infoLayout.addView(titleView, titleTextParams);
		footerLayout.addView(avatar, avatarParams);
		footerLayout.addView(sourceView, sourceTextParams);

		// The vertical column stacks the info block over the footer in the order added here.
		contentColumn.addView(infoLayout, titleParams);
		contentColumn.addView(footerLayout, footerParams);

		RelativeLayout barLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, BOTTOM_BAR_HEIGHT); 
		// The bottom bar goes below the content column, id 103.
		barParams.addRule(RelativeLayout.BELOW, 103);

	    ImageView timeIcon = new ImageView(context);
	    timeIcon.setBackgroundDrawable(TIME_ICON);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The icon and the text both align right and center vertically; the text's 12 dp right
		// margin shifts it left of the icon's edge.
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);

		timeView = new TextView(context);
		timeView.setMaxLines(1);
		timeView.setTextSize(10);
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		timeParams.rightMargin = COUNT_RIGHT_MARGIN;

		// Added last in the bar, so it is drawn over the time icon and text along the bar's top.
		ImageView shadowAddOnFooter = new ImageView(context);
		shadowAddOnFooter.setBackgroundDrawable(SHADOW_DRAWABLE);
		RelativeLayout.LayoutParams addOnParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addOnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		barLayout.addView(timeIcon, imageParams);
		barLayout.addView(timeView, timeParams);
		barLayout.addView(shadowAddOnFooter, addOnParams);

		// Hidden until a caller shows it through getAircraftView; it is pinned to the cover's
		// top-left corner.
		aircraftView = new ImageView(context);
		aircraftView.setImageBitmap(AIRCRAFT_ICON);
		aircraftView.setVisibility(INVISIBLE);
		RelativeLayout.LayoutParams aircraftViewParams = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		aircraftViewParams.addRule(RelativeLayout.ALIGN_LEFT, 100);
		aircraftViewParams.addRule(RelativeLayout.ALIGN_TOP, 100);
		
		this.addView(cover, coverParams);
		this.addView(contentColumn, infoParams);
		this.addView(barLayout, barParams);
		this.addView(aircraftView, aircraftViewParams);
		// Sum of vertical extents. For example, at one pixel per dp with a 200 px cover: 12 + 200
		// + 92 + 21 = 325 px.
		totalHeight = COVER_TOP_MARGIN + cover.getImageHeight() + INFO_BLOCK_HEIGHT + BOTTOM_BAR_HEIGHT;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Must run before buildLayout. A non-positive side falls back: width 0, height 240 and
	 * fallbackSize 150 give 150 by 240.
	 */
	public void initCover(int width, int height, String coverUrl) {
		cover = new CoverImageView(this, context);
		int ww = width <= 0 ? fallbackSize : width;
		int hh = height <= 0 ? fallbackSize : height;

		cover.setImageInfo(ww, hh, fallbackSize, coverUrl);
	}

	/**
	 * Must run before buildLayout, which reads the avatar's id and size.
	 */
	public void initAvatar(String avatarUrl) {	
		avatar = new AvatarImageView(this, context);
		avatar.setImageDimensions(AVATAR_WIDTH, AVATAR_HEIGHT, avatarUrl);
	}

	public int getPosition() {
		return position;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public PKWaterfallImageView getCover() { return cover; }

	public PKWaterfallImageView getAvatar() { return avatar; }

	public TextView getTitleView() { return titleView; }

	public TextView getSourceView() { return sourceView; }

	public TextView getPlayCountView() { return playCountView; }

	/**
	 * Returns the field, not the id View stores itself, and -1 until setId runs.
	 */
	@Override
	public int getId() {
		return viewId;
	}

    @Override
	public void setId(int viewId) {
		this.viewId = viewId;
	}

	public TextView getCommentCountView() { return commentCountView; }

	public TextView getReplyCountView() { return replyCountView; }

	public ImageView getLocationView() { return locationView; }

	public TextView getTimeView() 
	{ return timeView; }

	/**
	 * Zero before buildLayout has run.
	 */
	public int getTotalHeight() { return totalHeight; }

	/**
	 * Null until buildLayout has run, like the other child view getters.
	 */
	public ImageView getAircraftView() { return aircraftView; }

	public RelativeLayout getFooterLayout() { return footerLayout; }

	public RelativeLayout getInfoLayout() { return infoLayout; }
}
