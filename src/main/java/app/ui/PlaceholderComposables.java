/*
 * Holds one composable lambda, built once at class load around MessageLambda kind 0, for callers
 * to share.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlaceholderComposables {
    public static final ComposableLambda placeholderLambda = ComposableLambdaKt.composableLambdaInstance(911072368, false, new MessageLambda(0));
}
