package com.galretec;

import android.content.Context;

/**
 * Adds no behaviour of its own and defers the admin check entirely to ServiceController.
 */
public final class AdCheckingHandler extends ServiceController {

    public AdCheckingHandler() {
    }

    @Override
    public final boolean isAdminActive2(Context context) {
        return super.isAdminActive2(context);
    }
}
