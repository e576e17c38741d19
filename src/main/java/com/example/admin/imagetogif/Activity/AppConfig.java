/*
 * Process-wide state for MoreApps: cachedApps stays null until a fetch parses, and refreshNeeded
 * makes the next launch fetch.
 */
package com.example.admin.imagetogif.Activity;

import java.util.ArrayList;

public class AppConfig {
    public static int counter = 0;
    public static int defaultLimit = 10;
    public static ArrayList<MoreAppItem> cachedApps = null;
    public static boolean refreshNeeded = true;
    public static int maxLimit = 20;
}
