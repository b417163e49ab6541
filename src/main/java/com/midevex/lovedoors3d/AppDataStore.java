/*
 * Static state shared across the app: AppListParser swaps in and fills parsedApps, while
 * featuredApps, the unit sizes and loaded are plain fields.
 */
package com.midevex.lovedoors3d;

import java.util.ArrayList;
import java.util.List;

public class AppDataStore {
    public AppDataStore() {
    }

    public static List<AppEntry> featuredApps = new ArrayList<AppEntry>();

    public static List<AppEntry> parsedApps = new ArrayList<AppEntry>();

    public static int widthUnits;
    public static int heightUnits;

    public static boolean loaded = false;

}
