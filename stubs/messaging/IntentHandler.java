// Stand-in for Firebase Messaging EnhancedIntentService.handleIntent.
package messaging;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
