/*
 * Turns a JSON string in the form yyyy-MM-dd'T'HH:mm:ss into a Date for Gson; AppHelper.createGson
 * registers it for Date.class, and deserialize simply forwards to parseDate.
 */
package com.gartanor.walks.image;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class DateDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseDate(json, typeOfT, context);
    }

    /**
     * The pattern has no zone and no fraction field. A ParseException is rethrown as a JsonParseException carrying
     * the raw text.
     */
    public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String date = json.getAsString();
        Date result;
        try {
            // With no zone in the pattern, the text is read in the device's default time zone.
            result = DateUtils.parseDate(date, "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException e) {
            throw new JsonParseException("Failed in DateDeserializer, " + date);
        }
        return result;
    }

}
