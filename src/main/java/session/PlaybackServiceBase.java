/*
 * Abstract MediaSessionService with one mutable public field that subclasses share; actionFactory
 * stays null until something assigns it.
 */
package session;

import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSessionService;

/**
 * The base both playback services share: a Media3 MediaSessionService that keeps the action factory its
 * notification provider was last handed, so the notification's buttons are made by the service's own
 * factory.
 */
public abstract class PlaybackServiceBase extends MediaSessionService {
    public MediaNotification.ActionFactory actionFactory;
}
