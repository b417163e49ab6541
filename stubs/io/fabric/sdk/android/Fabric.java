package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the crash-reporting SDK's Fabric (stubs/): with only keeps the kits it was given;
 * nothing is reported.
 */
public class Fabric {
    public static List<Object> kits;

    /**
     * Only keeps the kits here; the real call starts them.
     */
    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
