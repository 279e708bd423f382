/*
 * Draws a light and dark checkerboard over the whole canvas. The constructor paints one two-by-two
 * tile into a bitmap and installs it as a repeating shader on the shared paint, so draw only fills
 * with that paint. Alpha and colour filter go to the same paint, so they tint every tile.
 */
package app.remove.colorpicker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CheckerboardDrawable extends Drawable {

  public final Paint paint;

  /**
   * Field initialisers run before the constructor body, so the tile is built from this value and
   * the two colours at construction; later changes do not redraw the bitmap.
   */
  public int cellSize = 25;

  public int lightColor = Color.WHITE;
  public int darkColor = 0xFFCBCBCB;

  public CheckerboardDrawable() {
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //  generate bitmap used for background
    Bitmap bitmap = Bitmap.createBitmap(cellSize * 2, cellSize * 2, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    var rect = new Rect(0, 0, cellSize, cellSize);
    var paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(lightColor);
    rect.offset(0, 0);
     canvas.drawRect(rect, paint);
    // Moves the cell from the top-left to the bottom-right, so light cells sit on the diagonal.
    rect.offset(cellSize, cellSize);
    canvas.drawRect(rect, paint);

    paint.setColor(darkColor);
    // From the bottom-right this lands on the bottom-left cell; the next offset reaches the
    // top-right, filling the other diagonal with the dark colour.
    rect.offset(-cellSize, 0);
    canvas.drawRect(rect, paint);
    rect.offset(cellSize, -cellSize);
    canvas.drawRect(rect, paint);

    // Set bitmap as repeating shader
    this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // drawPaint fills the whole clip of the canvas, not just getBounds, with the tiled shader.
    canvas.drawPaint(paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }
}
