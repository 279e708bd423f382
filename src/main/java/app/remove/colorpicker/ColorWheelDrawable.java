/*
 * Draws a round hue wheel centred in its bounds. draw overrides the bitmap drawing and does not
 * call super, so the bitmap passed in is not painted. Each call builds fresh shaders from the
 * current bounds. A sweep gradient lays out the hues around the circle, and a radial
 * white-to-clear gradient drawn over it lightens them toward the centre.
 */
package app.remove.colorpicker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

public final class ColorWheelDrawable extends BitmapDrawable {
  public final Paint sweepPaint;
  public final Paint radialPaint;

  public ColorWheelDrawable(Resources res, Bitmap bitmap) {
    super(res, bitmap);
    this.sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    int width = getBounds().width();
    int height = getBounds().height();
    float cx = width * 0.5f;
    float cy = height * 0.5f;
    // The radius is half the shorter side, so the circle always fits. For bounds of 200 by 100,
    // the centre is (100, 50) and the radius is 50.
    float radius = 0.5f * (width > height ? height : width);

    // The stops are spaced about a sixth apart, and the first and last colours are both red, so
    // the hues meet without a seam.
    Shader sweepShader = new SweepGradient(
        cx,
        cy,
        new int[]{
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
            0xFF00FFFF,
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFF0000,
        },
        new float[]{0.0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f}
    );
    sweepPaint.setShader(sweepShader);

    Shader radialShader = new RadialGradient(
        cx,
        cy,
        radius,
        0xFFFFFFFF,
        0x00FFFFFF,
        Shader.TileMode.CLAMP
    );
    radialPaint.setShader(radialShader);

    canvas.drawCircle(cx, cy, radius, sweepPaint);
    // Drawn second so it sits over the hues: opaque white at the centre fades to transparent at
    // the rim, where the pure hues show.
    canvas.drawCircle(cx, cy, radius, radialPaint);
  }
}
