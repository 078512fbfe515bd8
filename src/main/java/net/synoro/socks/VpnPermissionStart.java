/*
 * Coroutine body that starts the VPN with a primary and a secondary VlessConfig, asking for the
 * system VPN consent first when it is missing. VpnService.prepare returns an Intent only while
 * consent is still needed. In that case both configs are stored on the activity and the consent
 * screen is launched with request code 100. Otherwise startVpn runs at once with the two configs.
 */
package net.synoro.socks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.content.Intent;
import android.net.VpnService;

import net.synoro.shared.data.model.VlessConfig;

public final class VpnPermissionStart extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeMainActivity activity;
    public final VlessConfig primaryConfig;
    /**
     * Both configs are passed along unchanged; this class neither checks nor replaces them, so
     * whatever it was given reaches startVpn or the pending fields as is.
     */
    public final VlessConfig secondaryConfig;

    public VpnPermissionStart(ComposeMainActivity composeMainActivity, VlessConfig vlessConfig, VlessConfig vlessConfig2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = composeMainActivity;
        this.primaryConfig = vlessConfig;
        this.secondaryConfig = vlessConfig2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        VlessConfig vlessConfig = this.primaryConfig;
        VlessConfig vlessConfig2 = this.secondaryConfig;
        // create copies both configs into the new instance, so each invoke runs with the ones this
        // lambda was built with.
        return new VpnPermissionStart(this.activity, vlessConfig, vlessConfig2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VpnPermissionStart) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Intent prepare = VpnService.prepare(this.activity);
        if (prepare != null) {
            // VPN permission is needed first; keep the configs until the result arrives
            ComposeMainActivity composeMainActivity = this.activity;
            // Both fields are written before the consent screen opens, so they are already set
            // when its result comes back; request code 100 ties that result to this launch.
            composeMainActivity.pendingPrimaryConfig = this.primaryConfig;
            composeMainActivity.pendingSecondaryConfig = this.secondaryConfig;
            composeMainActivity.startActivityForResult(prepare, 100);
        } else {
            int n = ComposeMainActivity.stable;
            ComposeMainActivity composeMainActivity2 = this.activity;
            VlessConfig vlessConfig = this.primaryConfig;
            VlessConfig vlessConfig2 = this.secondaryConfig;
            // A null from prepare means this app already holds VPN consent, so no screen is shown
            // and the VPN starts straight away.
            composeMainActivity2.startVpn(vlessConfig, vlessConfig2);
        }
        return Unit.INSTANCE;
    }
}
