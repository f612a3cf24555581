package com.evlarex.siwaslu2020.history;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Touch listener for the history lists (set with ListView.setOnTouchListener). It tells the
 * screen what happened to a row through TouchCallbacks:
 * - a tap calls OnClickListView(position);
 * - a sideways swipe of at least a quarter of the row width calls HalfSwipeListView(position);
 * - a swipe of at least three quarters of the row width calls FullSwipeListView(position) and
 *   then onDismiss(listView, {position}). The row is not removed; the screen decides;
 * - a vertical scroll that ends with the last row visible calls LoadDataForScroll(count).
 * The row follows the finger while it is swiped and slides back when the finger lifts. In the
 * Single mode only one row moves at a time. Positions are adapter positions.
 */
public class ListViewSwipeHistory implements View.OnTouchListener {

    public static final int Single = 1;

    public int SwipeType = Single;

    public interface TouchCallbacks {
        void FullSwipeListView(int position);

        void HalfSwipeListView(int position);

        void LoadDataForScroll(int count);

        void onDismiss(ListView listView, int[] reverseSortedPositions);

        void OnClickListView(int position);
    }

    private final ListView listView;
    private final TouchCallbacks callbacks;
    private final int touchSlop;
    private final long durasiKembali;

    private float downX, downY;
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean swiping = false;
    private boolean scrolling = false;

    public ListViewSwipeHistory(ListView listView, TouchCallbacks callbacks, Context context) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.durasiKembali = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                reset();
                downX = event.getX();
                downY = event.getY();
                downPosition = posisiBaris(downY);
                if (downPosition != ListView.INVALID_POSITION) {
                    downView = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                    // A row still sliding back from the last swipe starts from its place.
                    downView.animate().cancel();
                    downView.setTranslationX(0);
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!swiping && !scrolling) {
                    if (downPosition != ListView.INVALID_POSITION
                            && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        listView.requestDisallowInterceptTouchEvent(true);
                        // The list stops treating this touch as a press or a scroll.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        listView.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > touchSlop) {
                        scrolling = true;
                    }
                }
                if (swiping) {
                    if (downView != null) {
                        downView.setTranslationX(dx);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    float jarak = Math.abs(event.getX() - downX);
                    int position = downPosition;
                    float lebar = lebarBaris();
                    kembalikanBaris();
                    reset();
                    if (jarak >= lebar * 3 / 4) {
                        callbacks.FullSwipeListView(position);
                        callbacks.onDismiss(listView, new int[]{position});
                    } else if (jarak >= lebar / 4) {
                        callbacks.HalfSwipeListView(position);
                    }
                    return true;
                }
                if (scrolling) {
                    reset();
                    ListAdapter adapter = listView.getAdapter();
                    if (adapter != null && adapter.getCount() > 0
                            && listView.getLastVisiblePosition() == adapter.getCount() - 1) {
                        callbacks.LoadDataForScroll(adapter.getCount());
                    }
                    return false;
                }
                int position = downPosition;
                reset();
                if (position != ListView.INVALID_POSITION && position == posisiBaris(event.getY())) {
                    callbacks.OnClickListView(position);
                }
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                kembalikanBaris();
                reset();
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Adapter position of the row under y, found by the rows' top and bottom only, so a row that
     * is still shifted sideways is found too. INVALID_POSITION when no row is there.
     */
    private int posisiBaris(float y) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (y >= child.getTop() && y < child.getBottom()) {
                return listView.getFirstVisiblePosition() + i;
            }
        }
        return ListView.INVALID_POSITION;
    }

    /**
     * Width used for the swipe thresholds: the row, else the list, else 300 dp.
     */
    private float lebarBaris() {
        if (downView != null && downView.getWidth() > 0) {
            return downView.getWidth();
        }
        if (listView.getWidth() > 0) {
            return listView.getWidth();
        }
        return 300 * listView.getResources().getDisplayMetrics().density;
    }

    private void kembalikanBaris() {
        if (downView != null && downView.getTranslationX() != 0) {
            downView.animate().translationX(0).setDuration(durasiKembali);
        }
    }

    private void reset() {
        swiping = false;
        scrolling = false;
        downPosition = ListView.INVALID_POSITION;
        downView = null;
    }
}
