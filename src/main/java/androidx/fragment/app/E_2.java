package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/** ActivityResultContracts by mode: 2 StartActivityForResult (an Intent), 3 StartIntentSenderForResult (an IntentSenderRequest). */
public final class E_2 extends ActivityResultContract<Object, ActivityResult> {
    public final ActivityResultContract contract;

    public E_2(int mode) {
        this.contract = mode == 3
                ? new ActivityResultContracts.StartIntentSenderForResult()
                : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return (ActivityResult) contract.parseResult(resultCode, intent);
    }
}
