/*
 * Coroutine body that asks for permission to post notifications only when it is needed. Below API
 * 33 it does nothing. From 33 on it starts the activity's registered launcher, and only if
 * POST_NOTIFICATIONS is not yet granted. Each invoke builds a fresh instance for the same activity
 * through create and runs it with Unit.
 */
package net.synoro.socks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.os.Build;

public final class NotificationPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeMainActivity activity;

    public NotificationPermissionRequest(ComposeMainActivity composeMainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = composeMainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new NotificationPermissionRequest(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationPermissionRequest) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any check runs.
        ResultKt.throwOnFailure(obj);
        // POST_NOTIFICATIONS is a runtime permission only from API 33 on, so older versions need
        // no request.
        if (Build.VERSION.SDK_INT < 33) {
            ComposeMainActivity composeMainActivity = this.activity;
            composeMainActivity.getClass();
        } else if (this.activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            // Launch the registered permission launcher for POST_NOTIFICATIONS
            this.activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        return Unit.INSTANCE;
    }
}
