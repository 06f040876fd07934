/*
 * Stand-in for the task (variant 13) that sets a notification provider on a MediaSessionService.
 */
package unnamed;

import androidx.media3.session.MediaSessionService;

public final class SetNotificationProviderTask implements Runnable {
    private final MediaSessionService service;
    private final DefaultMediaNotificationProvider provider;

    public SetNotificationProviderTask(MediaSessionService service, int variant, DefaultMediaNotificationProvider provider) {
        this.service = service;
        this.provider = provider;
    }

    @Override
    public void run() {
        service.getNotificationManager(provider);
    }
}
