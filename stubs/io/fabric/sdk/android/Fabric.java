// Stand-in for Fabric's kit starter (no registry here serves it). Starting keeps the kits and shows nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        // The kits are kept but never started, unlike with the real Fabric.
        singleton = new Fabric(Arrays.asList(kits));
        return singleton;
    }
}
