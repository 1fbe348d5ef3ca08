/*
 * Passes content changes to IdentifierClient.handleChange with the stored identifierId, but only
 * after identifierClient has been assigned. Until then each change just logs an error.
 */
package app.identifier;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public final class IdentifierContentObserver extends ContentObserver {

    public int identifierId;
    public IdentifierClient identifierClient;

    public IdentifierContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (this.identifierClient != null) {
            IdentifierClient.handleChange(this.identifierId);
        } else {
            Log.e("VMS_SDK_Observer","mIdentifierIdClient is null");
        }
    }
}
