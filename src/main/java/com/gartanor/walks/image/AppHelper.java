package com.gartanor.walks.image;

import android.content.Context;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gartanor.walks.bean.RouteType;
import com.gartanor.walks.bean.User;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Static helpers for JSON setup, route type labels, image URL sizing, language and pixel
 * conversion.
 */
public class AppHelper {

    /**
     * Binds Date.class to DateDeserializer. The Gson instances built directly in AppStore skip this
     * step, so they do not get this date handling.
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        return gsonBuilder.create();
    }

    /**
     * Only WALK through RAIL have labels. LEVEL0 to LEVEL6, and anything else, give "-".
     */
    public static String routeTypeName(RouteType type) {
        return type == RouteType.WALK ? "步行"
                : (type == RouteType.CYCLE ? "骑行"
                : (type == RouteType.HIKE ? "户外"
                : (type == RouteType.DRIVE ? "自驾"
                : (type == RouteType.BOAT ? "乘船"
                : (type == RouteType.BUS ? "巴士"
                : (type == RouteType.RAIL ? "火车" : "-"))))));
    }

    /**
     * Picks a width suffix by threshold: 699 gives "!w640", 700 gives "!w800", 1000 and up give
     * "!w1080". When StringUtils.isBlank(uri) is true, uri comes back unchanged.
     */
    public static String appendImageSize(int width, String uri) {
        if (!StringUtils.isBlank(uri)) {
            if (width < 700) {
                uri += "!w640";
            } else if (width < 1000) {
                uri += "!w800";
            } else {
                uri += "!w1080";
            }
        }
        return uri;
    }

    public static String currentLanguage() {
        User user = AppStore.getInstance().user;
        // "ZH_CN" is the fallback. Route.inject compares this value with PoiInfo.getLang() using
        // equals, so the codes must match exactly.
        return StringUtils.isNotBlank(user.getLang()) ? user.getLang() : "ZH_CN";
    }

    /**
     * The cast truncates. For example, 10 dp at density 1.5 gives 15 px, and 1 dp at density 2.75
     * gives 2 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
