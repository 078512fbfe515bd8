/*
 * Builds, once at class load, a table from ErrorType ordinals to branch numbers 1 to 10, so switch
 * statements can branch on a constant index.
 */
package app.ui;

import net.synoro.shared.data.model.ErrorType;

public abstract class ErrorTypeMapping {
    // Maps ErrorType ordinals to the branch numbers used by switches over the enum.
    public static final int[] $SwitchMap$net$synoro$shared$data$model$ErrorType;

    static {
        // The array is sized to the enum as loaded, so any constant not listed here keeps the
        // default 0, which matches none of the listed branches.
        int[] ordinals = new int[ErrorType.values().length];
        // Each store is guarded by NoSuchFieldError: when a constant is missing from the loaded
        // enum, its slot is skipped and class loading still succeeds. For example, the NETWORK
        // slot holds 1 and the UNKNOWN slot holds 10.
        try {
            ordinals[ErrorType.NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.SESSION_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.SERVER_NOT_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.SERVER_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.EMPTY_CONFIG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.INVALID_CONFIG.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.NO_REGIONS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.VPN_PERMISSION_DENIED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.VPN_START_FAILED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ErrorType.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$synoro$shared$data$model$ErrorType = ordinals;
    }
}
