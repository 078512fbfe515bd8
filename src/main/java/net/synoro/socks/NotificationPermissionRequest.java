package net.synoro.socks;

import P1.H_2;
import q2.B_2;

import android.os.Build;

import java.util.LinkedHashMap;

/**
 * Coroutine body that asks for POST_NOTIFICATIONS at most once per run, and only when it has not
 * been granted yet.
 */
public final class NotificationPermissionRequest extends V1.j_2 implements e2.e {
    public final ComposeMainActivity activity;

    public NotificationPermissionRequest(ComposeMainActivity composeMainActivity, T1.d_2 continuation) {
        super(2, continuation);
        this.activity = composeMainActivity;
    }

    @Override
    public final T1.d_2 create(Object obj, T1.d_2 continuation) {
        return new NotificationPermissionRequest(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and runs it straight away with the unit value.
        return ((NotificationPermissionRequest) create((B_2) obj, (T1.d_2) obj2)).invokeSuspend(H_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U1.a_2 suspended = U1.a_2.COROUTINE_SUSPENDED;
        s1.d_2.l(obj);
        // Below API 33 notifications need no runtime grant, so nothing is launched. A
        // checkSelfPermission result other than 0 (granted) triggers the request.
        if (Build.VERSION.SDK_INT < 33) {
            ComposeMainActivity composeMainActivity = this.activity;
            composeMainActivity.getClass();
        } else if (this.activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            // Launch the registered permission launcher for POST_NOTIFICATIONS
            u1.e launcher = this.activity.notificationPermissionLauncher;
            // The launcher holds the registry, the registration key and the contract in its b, c
            // and d fields.
            c.l_2 registry = (c.l_2) launcher.b;
            LinkedHashMap linkedHashMap = registry.b;
            String key = (String) launcher.c;
            Object requestCode = linkedHashMap.get(key);
            E.e contract = (E.e) launcher.d;
            // A missing request code means the key is not registered. Launching then throws
            // IllegalStateException instead of starting the dialog.
            if (requestCode == null) {
                StringBuilder message = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
                message.append(contract);
                message.append(" and input ");
                message.append("android.permission.POST_NOTIFICATIONS");
                message.append(". You must ");
                message.append("ensure the ActivityResultLauncher is registered before calling ");
                message.append("launch().");
                throw new IllegalStateException(message.toString().toString());
            }
            int intValue = ((Number) requestCode).intValue();
            // The key is added before launching and removed if the launch throws, so the registry
            // never keeps a key for a request that did not start.
            registry.d.add(key);
            try {
                registry.b(intValue, contract);
            } catch (Exception e) {
                registry.d.remove(key);
                throw e;
            }
        }
        return H_2.a;
    }
}
