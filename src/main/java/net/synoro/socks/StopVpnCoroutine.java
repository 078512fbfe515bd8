/*
 * Coroutine body that stops the VPN in four steps. It sends SocksVpnService an intent with the
 * STOP_VPN action, then stops the service, then kills any process whose command line matches
 * libxray.so. Last, it removes the saved active-connection keys from the vpn_state preferences.
 * Each of the first three steps catches its own exception and only logs a warning, so a failure in
 * one never skips the later ones.
 */
package net.synoro.socks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.Intent;
import android.util.Log;

public final class StopVpnCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeMainActivity activity;

    public StopVpnCoroutine(ComposeMainActivity composeMainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = composeMainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StopVpnCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopVpnCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int n = ComposeMainActivity.stable;
        Log.i("ComposeMainActivity", "Stopping VPN service...");
        try {
            Intent intent = new Intent(this.activity, SocksVpnService.class);
            intent.setAction("net.synoro.socks.STOP_VPN");
            this.activity.startService(intent);
        } catch (Exception e) {
            Log.w("ComposeMainActivity", "Stop action failed", e);
        }
        try {
            // Runs even if sending the action failed, so the service is asked to stop either way.
            this.activity.stopService(new Intent(this.activity, SocksVpnService.class));
        } catch (Exception e2) {
            Log.w("ComposeMainActivity", "stopService failed", e2);
        }
        try {
            // waitFor blocks this thread until pkill exits, so the preferences are cleared only
            // after the kill attempt ends.
            Runtime.getRuntime().exec("pkill -f libxray.so").waitFor();
        } catch (Exception e3) {
            Log.w("ComposeMainActivity", "pkill failed", e3);
        }
        // All three keys are removed in one edit; apply then writes the change to storage in the
        // background.
        this.activity.getSharedPreferences("vpn_state", 0).edit().remove("active_config").remove("active_region").remove("active_custom_server").apply();
        return Unit.INSTANCE;
    }
}
