/*
 * ListView that asks a listener for more rows once the user reaches the end of the list, and also
 * when every row already fits on screen. It installs itself as the real scroll listener and
 * forwards events to any listener set from outside. onScroll records the visible range that
 * onScrollStateChanged later checks. The loading flag blocks repeat requests until the caller
 * reports completion with finishLoading.
 */
package com.gartanor.walks.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView implements
        AbsListView.OnScrollListener {
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    private int firstVisibleItem = 0;
    private int lastVisibleItem;
    private int totalItemCount;
    private boolean loading = false;

    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        super.setOnScrollListener(this);
    }

    /**
     * Stores the outside listener instead of replacing this view, which init already registered
     * with the superclass.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        if ((scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_IDLE)) {
            // lastVisibleItem equals totalItemCount once the last row is on screen, e.g. first 15
            // + visible 5 = total 20. The last child must also end within 5 px of the bottom edge.
            if (lastVisibleItem == totalItemCount && !loading) {
                View lastItem = getChildAt(getChildCount() - 1);
                if (lastItem != null
                        && lastItem.getBottom() <= getHeight() + 5) {
                    notifyLoadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        // Skips scroll reports where the list holds only header and footer views, leaving the
        // stored range unchanged.
        if (totalItemCount != getHeaderViewsCount() + getFooterViewsCount()) {
            if ((visibleItemCount == totalItemCount) && !loading) {
                View lastItem = getChildAt(getChildCount() - 1);
                if (lastItem != null
                        && lastItem.getBottom() <= getHeight() + 5) {
                    notifyLoadMore();
                }
            }

            this.totalItemCount = totalItemCount;
            this.lastVisibleItem = firstVisibleItem + visibleItemCount;
            this.firstVisibleItem = firstVisibleItem;
        }
    }

    public void finishLoading() {
        loading = false;
    }

    private void notifyLoadMore() {
        if (loadMoreListener != null) {
            // Set only when a listener exists, and before calling it, so scroll events raised
            // during onLoadMore do not ask again.
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
