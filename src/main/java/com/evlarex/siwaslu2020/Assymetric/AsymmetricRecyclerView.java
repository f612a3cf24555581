package com.evlarex.siwaslu2020.Assymetric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid with a set number of columns in which each item takes as many columns as its
 * AsymmetricItem column span (at most the whole row). Give it an AsymmetricRecyclerViewAdapter.
 */
public class AsymmetricRecyclerView extends RecyclerView implements AsymmetricView {

    private final GridLayoutManager gridLayoutManager;
    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing;
    private boolean debugging;

    public AsymmetricRecyclerView(Context context) {
        this(context, null);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridLayoutManager = new GridLayoutManager(context, requestedColumnCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanOf(position);
            }
        });
        setLayoutManager(gridLayoutManager);
    }

    private int spanOf(int position) {
        Adapter<?> adapter = getAdapter();
        int span = 1;
        if (adapter instanceof AsymmetricRecyclerViewAdapter) {
            span = ((AsymmetricRecyclerViewAdapter<?>) adapter).getColumnSpan(position);
        }
        return Math.max(1, Math.min(span, requestedColumnCount));
    }

    /** Number of columns; may be changed before or after the adapter is set. */
    public void setRequestedColumnCount(int requestedColumnCount) {
        this.requestedColumnCount = Math.max(1, requestedColumnCount);
        gridLayoutManager.setSpanCount(this.requestedColumnCount);
    }

    /** Horizontal space between columns in pixels, used for the column width. */
    public void setRequestedHorizontalSpacing(int spacing) {
        this.requestedHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    @Override
    public int getColumnWidth() {
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                - requestedHorizontalSpacing * (requestedColumnCount - 1);
        return Math.max(0, available / requestedColumnCount);
    }

    @Override
    public int getDividerHeight() {
        return 0;
    }

    @Override
    public int getNumColumns() {
        return requestedColumnCount;
    }

    @Override
    public boolean isDebugging() {
        return debugging;
    }

    @Override
    public boolean isAllowReordering() {
        return false;
    }

    /** Items handle their own clicks, so there is nothing to dispatch here. */
    @Override
    public void fireOnItemClick(int position, View view) {
    }

    @Override
    public boolean fireOnItemLongClick(int position, View view) {
        return false;
    }

    @Override
    public int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }
}
