// Stand-in for Google Play services' OptionalPendingResult.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {
    private final R result;

    public OptionalPendingResult(R result) {
        super(result);
        this.result = result;
    }

    public boolean isDone() {
        // Always true here, unlike Google's check.
        return true;
    }

    public R get() {
        return result;
    }
}
