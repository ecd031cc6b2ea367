// Stand-in for the Crashlytics crash-reporting kit (no registry here serves it). It reports nothing.
package com.crashlytics.android;

/**
 * Empty here, unlike the kit's class, which offers static logging methods.
 */
public class Crashlytics {
}
