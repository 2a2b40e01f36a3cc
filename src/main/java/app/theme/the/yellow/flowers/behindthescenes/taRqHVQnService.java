/*
 * Serves a live wallpaper whose engine draws a single drawable, looked up by the name "wallpaper"
 * at runtime, at the top-left of the surface. The bitmap is decoded when the engine is
 * constructed, and decoded again at draw time if that first decode left it null. Drawing happens
 * when the engine becomes visible or through the static redraw hook. Pending drawRunnable posts
 * are cancelled on hide, on destroy and after each draw, and destroy also recycles the bitmap.
 */
package app.theme.the.yellow.flowers.behindthescenes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import unnamed.ResourceLookup;
import unnamed.DrawRunnable;

public class taRqHVQnService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /**
     * onCreateEngine builds a new engine on each call, and each engine decodes its own bitmap.
     */
    public class WallpaperEngine extends Engine {
        private boolean visible;
        /**
         * Only ever passed to drawBitmap. It is configured in onCreate.
         */
        private Paint paint = new Paint();
        Handler handler = new Handler();
        private final Runnable drawRunnable = new DrawRunnable(this);
        /**
         * The field initializer runs before onCreate. decodeResource yields null when the resource
         * cannot be decoded, and drawWallpaper retries in that case.
         */
        Bitmap wallpaperBitmap = BitmapFactory.decodeResource(taRqHVQnService.this
                .getApplicationContext().getResources(), ResourceLookup.getIdentifier(taRqHVQnService.this
                .getApplicationContext(), "drawable", "wallpaper"));

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
        }

        public void onDestroy() {
            super.onDestroy();
            // Pending draws are dropped before the bitmap is freed. The isRecycled check keeps it
            // from being recycled twice.
            handler.removeCallbacks(drawRunnable);
            if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
                wallpaperBitmap.recycle();
            }
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Becoming visible draws once. Hiding cancels any queued draw.
            if (visible) {
                drawWallpaper();
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }

        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
        }

        /**
         * Gives code outside the engine a way to reach the private drawWallpaper.
         */
        public static void redraw(WallpaperEngine wallpaperEngine) {
            wallpaperEngine.drawWallpaper();
        }

        private void drawWallpaper() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // lockCanvas can return null when the surface is not ready, and then nothing is
                // drawn. The finally block posts only a canvas that was actually locked.
                c = holder.lockCanvas();

                if (c != null) {
                    c.save();
                    if (wallpaperBitmap == null) {
                        wallpaperBitmap = BitmapFactory.decodeResource(taRqHVQnService.this
                                .getApplicationContext().getResources(), ResourceLookup.getIdentifier(taRqHVQnService.this
                                .getApplicationContext(), "drawable", "wallpaper"));
                    }
                    if(wallpaperBitmap != null){
                        // The bitmap is drawn at its own pixel size from (0, 0), with no scaling
                        // to fit the surface.
                        c.drawBitmap(wallpaperBitmap, 0, 0, paint);
                    }
                    c.restore();
                }
            } finally {
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }

            // Clears any queued drawRunnable after drawing, so each call draws exactly once.
            handler.removeCallbacks(drawRunnable);
        }
    }
}
