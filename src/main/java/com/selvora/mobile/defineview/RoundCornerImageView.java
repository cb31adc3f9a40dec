/*
 * Clips the drawn image to a rectangle with rounded corners covering the whole view; the corner
 * radius is fixed at 15.
 */
package com.selvora.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
    private Paint paint;
    public RoundCornerImageView(Context context) {
        super(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }
   @Override
   protected void onDraw(Canvas canvas) {
      Path path = new Path();
      int w = getWidth();
      int h = getHeight();
      RectF rect = new RectF(0,0,w,h);
      float cornerRadius = 15f; // 圆角
      path.addRoundRect(rect,cornerRadius,cornerRadius, Path.Direction.CW);
      // The clip is set before super.onDraw, so everything the ImageView paints falls inside the
      // rounded path. The radius is in canvas pixels and is not scaled for screen density. The
      // stroke paint built in the constructors plays no part in this clip.
      canvas.clipPath(path);
      super.onDraw(canvas);
   }

}
