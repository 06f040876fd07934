/*
 * Stand-in for the task (variant 13) that sets a notification provider on a MediaSessionService.
 */
package unnamed;

import androidx.media3.session.MediaSessionService;

public final class h23 implements Runnable {
    private final MediaSessionService service;
    private final er0 provider;

    public h23(MediaSessionService service, int variant, er0 provider) {
        this.service = service;
        this.provider = provider;
    }

    @Override
    public void run() {
        service.b(provider);
    }
}
