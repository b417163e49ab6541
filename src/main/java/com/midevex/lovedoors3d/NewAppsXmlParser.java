/*
 * Reuses all of AppListParser's reading and changes only where entries go: newList replaces
 * featuredApps with an empty list, and list returns that same list so parsed entries are appended
 * to it.
 */
package com.midevex.lovedoors3d;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the same apps/app feed as AppListParser, into AppDataStore.featuredApps; parsedApps is
 * left alone.
 */
public class NewAppsXmlParser extends AppListParser {

    @Override
    protected void newList() {
        AppDataStore.featuredApps = new ArrayList<AppEntry>();
    }

    @Override
    protected List<AppEntry> list() {
        return AppDataStore.featuredApps;
    }
}
