/*
 * A check with no title and an empty execute, so it adds no report rows.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class DefaultAdChecker extends DebugCheck {

    DefaultAdChecker(DebugCheck parentCheck) {
        super(parentCheck);
    }

    @Override
    String getTitle() {
        return null;
    }

    @Override
    public void execute(Context context) {
    }


}
