package com.squareup.marin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import androidx.core.content.ContextCompat;
import com.squareup.sdk.reader.api.R;

/**
 * A progress glyph: a turning arc while work goes on, a check mark once
 * {@link #transitionToSuccess()} is called.
 */
public class MarinSpinnerGlyph extends View {
  private static final long TURN_MILLIS = 1000;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private boolean success;

  public MarinSpinnerGlyph(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(ContextCompat.getColor(context, R.color.marin_blue));
  }

  public boolean isSuccess() {
    return success;
  }

  /** Stops the spinner and shows the check mark. */
  public void transitionToSuccess() {
    success = true;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    float size = Math.min(getWidth(), getHeight());
    float stroke = Math.max(2f, size / 12f);
    paint.setStrokeWidth(stroke);
    float left = (getWidth() - size) / 2f + stroke;
    float top = (getHeight() - size) / 2f + stroke;
    bounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
    if (success) {
      canvas.drawOval(bounds, paint);
      canvas.drawLine(bounds.left + bounds.width() * 0.28f, bounds.centerY(),
          bounds.left + bounds.width() * 0.45f, bounds.top + bounds.height() * 0.68f, paint);
      canvas.drawLine(bounds.left + bounds.width() * 0.45f, bounds.top + bounds.height() * 0.68f,
          bounds.left + bounds.width() * 0.74f, bounds.top + bounds.height() * 0.34f, paint);
    } else {
      float start = 360f * (System.currentTimeMillis() % TURN_MILLIS) / TURN_MILLIS;
      canvas.drawArc(bounds, start, 270f, false, paint);
      postInvalidateOnAnimation();
    }
  }
}
