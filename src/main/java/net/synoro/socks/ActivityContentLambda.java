/*
 * Wraps the activity's MainContent composable as a two-argument function that Compose can call to
 * run it again. It keeps the activity and the changed flags given at construction. Each invoke
 * passes the supplied Composer on to MainContent, and both switch branches make that same call and
 * return Unit.
 */
package net.synoro.socks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActivityContentLambda implements Function2 {
    public final int kind;
    public final ComposeMainActivity activity;
    public final int changedFlags;

    public ActivityContentLambda(ComposeMainActivity composeMainActivity, int changedFlags, int kind) {
        this.kind = kind;
        this.activity = composeMainActivity;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        ComposeMainActivity activity = this.activity;
        int changedFlags = this.changedFlags;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch(kind) {
            case 0:
                {
                    int n = ComposeMainActivity.stable;
                    // OR-ing in 1 sets the lowest bit before updateChangedFlags adjusts the flags
                    // for this run; captured flags of 6, for example, go in as 7.
                    activity.MainContent(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                    return unit;
                }
            default:
                {
                    int n = ComposeMainActivity.stable;
                    activity.MainContent(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                    return unit;
                }
        }
    }
}
