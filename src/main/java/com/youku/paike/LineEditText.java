/*
 * An EditText that sets up a blue stroke paint in its constructor; onDraw adds nothing beyond the
 * standard EditText drawing.
 */
package com.youku.paike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

	private Paint highlightPaint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		highlightPaint.setStyle(Paint.Style.STROKE);
		highlightPaint.setColor(0xFF0000FF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
