package appbasic.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Stand-in for the 3D engine's wallpaper service (stubs/): its engine hands the surface and the
 * frames, about 60 a second on the main thread while visible, to the renderer; nothing is drawn.
 */
public abstract class WallpaperTemplate extends WallpaperService {
    static final long FRAME_MILLIS = 1000 / 60;

    public class SceneEngine extends Engine {
        public final Renderer renderer;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                renderer.onDrawFrame();
                handler.postDelayed(this, FRAME_MILLIS);
            }
        };

        public SceneEngine(Context context, Renderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            renderer.onSurfaceCreated();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            handler.removeCallbacks(frame);
            if (visible) {
                handler.post(frame);
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(frame);
            super.onDestroy();
        }
    }
}
