package com.galretec;

import android.content.Context;

/**
 * Adds no behaviour of its own and defers the admin check entirely to ServiceController.
 */
public final class AdminCheckingHandler extends ServiceController {

    /**
     * Adds nothing, so any rule of ServiceController's admin check holds here unchanged.
     */
    public AdminCheckingHandler() {
    }

    /**
     * Final, so no subclass can change the check; the result is whatever ServiceController
     * returns.
     */
    @Override
    public final boolean isAdminActive(Context context) {
        return super.isAdminActive(context);
    }
}
