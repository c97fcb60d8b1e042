/*
 * A header row with a text label, a direction arrow and a progress spinner, inflated into itself
 * from a layout and switched between states by its show methods. Pull and returning-to-pull show
 * the pull label, release shows the release label, and refreshing hides the arrow in favour of the
 * spinner. Between pull and release the arrow flips 180 degrees in 150 ms. The three labels are
 * fixed at construction.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.x86.R;

public final class RefreshHeaderView extends FrameLayout
{
  private final TextView titleView;
  private final ImageView arrowView;
  private final ProgressBar progressView;
  private final Animation flipUpAnimation;
  private final Animation flipDownAnimation;
  private String releaseLabel;
  private String pullLabel;
  private String refreshingLabel;

  public RefreshHeaderView(Context context, String releaseLabel, String pullLabel, String refreshingLabel)
  {
    super(context);

    ViewGroup localViewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
    this.titleView = ((TextView)localViewGroup.findViewById(R.id.pull_to_refresh_text));
    this.arrowView = ((ImageView)localViewGroup.findViewById(R.id.pull_to_refresh_image));
    this.progressView = ((ProgressBar)localViewGroup.findViewById(R.id.pull_to_refresh_progress));
    LinearInterpolator localLinearInterpolator = new LinearInterpolator();
    // Type 1 is Animation.RELATIVE_TO_SELF, so 0.5 rotates the arrow about its own centre;
    // fill-after keeps it turned once the animation ends.
    this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
    this.flipUpAnimation.setInterpolator(localLinearInterpolator);
    this.flipUpAnimation.setDuration(150L);
    this.flipUpAnimation.setFillAfter(true);
    this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.flipDownAnimation.setInterpolator(localLinearInterpolator);
    this.flipDownAnimation.setDuration(150L);
    this.flipDownAnimation.setFillAfter(true);
    this.releaseLabel = releaseLabel;
    this.pullLabel = pullLabel;
    this.refreshingLabel = refreshingLabel;
    this.arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
  }

  /**
   * Leaves any arrow rotation in place; only the other show methods clear it.
   */
  public final void showPullLabel() {
    this.titleView.setText(this.pullLabel);
    this.arrowView.setVisibility(View.VISIBLE);
    this.progressView.setVisibility(View.GONE);
  }

  public final void setLabelColor(int paramInt) {
    this.titleView.setTextColor(paramInt);
  }

  public final void showReleaseLabel() {
    this.titleView.setText(this.releaseLabel);
    // Clearing first drops any kept rotation before the flip starts.
    this.arrowView.clearAnimation();
    this.arrowView.startAnimation(this.flipUpAnimation);
  }

  public final void showRefreshing() {
    this.titleView.setText(this.refreshingLabel);
    this.arrowView.clearAnimation();
    // INVISIBLE rather than GONE keeps the arrow's space in the layout.
    this.arrowView.setVisibility(View.INVISIBLE);
    this.progressView.setVisibility(View.VISIBLE);
  }

  public final void showReturningToPull() {
    this.titleView.setText(this.pullLabel);
    this.arrowView.clearAnimation();
    this.arrowView.startAnimation(this.flipDownAnimation);
    this.progressView.setVisibility(View.GONE);
  }

  public final void applyTextShadow() {
    // Radius 1, offset 1 px right and down, colour -1, which is opaque white.
    this.titleView.setShadowLayer(1.0F, 1.0F, 1.0F, -1);
  }
}
