package unnamed;

import android.content.Context;

// The body of the module's setNormalize (variant 0), run on the main handler: stores the flag and
// applies the normalization gain to the current item again.
public final class MediaModuleTask implements Runnable {
    public final PelbenoMediaModule module;
    public final boolean enabled;
    public final int variant;

    public MediaModuleTask(PelbenoMediaModule module, boolean enabled, int variant) {
        this.module = module;
        this.enabled = enabled;
        this.variant = variant;
    }

    @Override
    public void run() {
        Context context = module.getReactContext();
        PlaybackHelper.normalizeEnabled = enabled;
        context.getSharedPreferences("pelbeno_media", Context.MODE_PRIVATE).edit().putBoolean("normalize", enabled).apply();
        PlaybackHelper.applyNormalizationGain(context, module.connectService());
    }
}
