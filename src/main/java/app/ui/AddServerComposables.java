/*
 * Holds three composable lambdas, each created once when the class loads and backed by
 * AddServerDialogLambdas with its own kind, so callers share single instances instead of building
 * new ones on every composition.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AddServerComposables {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1698782737, false, new AddServerDialogLambdas(0));
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(328016058, false, new AddServerDialogLambdas(1));
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1943451687, false, new AddServerDialogLambdas(2));
}
