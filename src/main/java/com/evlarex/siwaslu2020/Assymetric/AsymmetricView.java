/*
 * Contract a host grid view provides to its asymmetric row layout: column geometry, spacing, debug
 * and reordering flags, and item click forwarding.
 */
package com.evlarex.siwaslu2020.Assymetric;

import android.view.View;

interface AsymmetricView {
    int getColumnWidth();

    int getDividerHeight();

    int getNumColumns();

    boolean isDebugging();

    boolean isAllowReordering();

    void fireOnItemClick(int position, View view);

    boolean fireOnItemLongClick(int position, View view);

    int getRequestedHorizontalSpacing();
}
