/*
 * Supplies new horizontal-less LinearLayout instances bound to one Context, for a pool that asks
 * its PoolObjectFactory for fresh objects.
 */
package com.evlarex.siwaslu2020.Assymetric;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutPoolObjectFactory implements PoolObjectFactory<LinearLayout> {

    private final Context context;

    public LinearLayoutPoolObjectFactory(Context context) {
        this.context = context;
    }

    @Override
    public LinearLayout createObject() {
        return new LinearLayout(this.context, null);
    }

}
