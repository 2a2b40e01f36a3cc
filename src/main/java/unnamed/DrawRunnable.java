/*
 * Adapts a wallpaper engine's static redraw to Runnable, so a redraw of that one engine can be
 * posted and run later.
 */
package unnamed;

import app.theme.the.yellow.flowers.behindthescenes.taRqHVQnService;

public class DrawRunnable implements Runnable {
    private final taRqHVQnService.WallpaperEngine engine;

    public DrawRunnable(taRqHVQnService.WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        taRqHVQnService.WallpaperEngine.redraw(engine);
    }
}
