/*
 * Switches the route info tabs. The clicked view's Integer tag is a child index; that child is
 * made visible in both layoutRouteInfoBlocks and layoutRouteInfoWrap, and every other child
 * becomes INVISIBLE.
 */
package com.gartanor.walks.activity;

import android.view.View;

class RouteInfoTabClickListener implements View.OnClickListener {
    final RouteActivity activity;

    RouteInfoTabClickListener(RouteActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer: a missing tag throws when it is unboxed, and a tag at or
        // past the child count hides every child.
        int index = (Integer) view.getTag();
        for (int i = 0; i < activity.layoutRouteInfoBlocks.getChildCount(); i++) {
            View v = activity.layoutRouteInfoBlocks.getChildAt(i);
            if (i == index)
                v.setVisibility(View.VISIBLE);
            else
                v.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < activity.layoutRouteInfoWrap.getChildCount(); i++) {
            View v = activity.layoutRouteInfoWrap.getChildAt(i);
            if (i == index)
                v.setVisibility(View.VISIBLE);
            else
                v.setVisibility(View.INVISIBLE);
        }
    }
}
