package net.synoro.socks;

import P1.H_2;
import q2.B_2;

import android.content.Intent;
import android.util.Log;

/**
 * Stops the VPN in three steps. Each step has its own try, so a failure only logs a warning and
 * the later steps and the state clearing still run.
 */
public final class StopVpnCoroutine extends V1.j_2 implements e2.e {
    public final ComposeMainActivity activity;

    public StopVpnCoroutine(ComposeMainActivity composeMainActivity, T1.d_2 continuation) {
        super(2, continuation);
        this.activity = composeMainActivity;
    }

    @Override
    public final T1.d_2 create(Object obj, T1.d_2 continuation) {
        return new StopVpnCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopVpnCoroutine) create((B_2) obj, (T1.d_2) obj2)).invokeSuspend(H_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U1.a_2 suspended = U1.a_2.COROUTINE_SUSPENDED;
        s1.d_2.l(obj);
        int n = ComposeMainActivity.stable;
        Log.i("ComposeMainActivity", "Stopping VPN service...");
        try {
            // The STOP_VPN action is delivered to the running service before stopService is
            // called.
            Intent intent = new Intent(this.activity, SocksVpnService.class);
            intent.setAction("net.synoro.socks.STOP_VPN");
            this.activity.startService(intent);
        } catch (Exception e) {
            Log.w("ComposeMainActivity", "Stop action failed", e);
        }
        try {
            this.activity.stopService(new Intent(this.activity, SocksVpnService.class));
        } catch (Exception e2) {
            Log.w("ComposeMainActivity", "stopService failed", e2);
        }
        try {
            // waitFor blocks until pkill exits, so the saved state is cleared only after the kill
            // attempt has finished.
            Runtime.getRuntime().exec("pkill -f libxray.so").waitFor();
        } catch (Exception e3) {
            Log.w("ComposeMainActivity", "pkill failed", e3);
        }
        // Mode 0 is MODE_PRIVATE. apply writes in the background, so a read right after may still
        // run before the file is updated.
        this.activity.getSharedPreferences("vpn_state", 0).edit().remove("active_config").remove("active_region").remove("active_custom_server").apply();
        return H_2.a;
    }
}
