package appbasic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the 3D engine's bitmap helper (stubs/): decodes a drawable resource.
 */
public class BitmapUtils {
    public static Bitmap makeBitmapFromResourceId(Context context, int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }
}
