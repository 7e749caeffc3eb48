package com.seltetix.unblock.car.ads;

/**
 * The store this build is published in. Exactly one is true; none means another store.
 */
public class AppFlags {
    public static boolean googlePlayStore = true;
    public static boolean samsungStore = false;
    public static boolean amazonStore = false;
}
