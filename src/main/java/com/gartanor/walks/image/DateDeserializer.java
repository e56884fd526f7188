package com.gartanor.walks.image;

import com.a.a.t;
import com.a.a.u;
import com.a.a.v;
import com.a.a.z;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import c.a.a.a.a.a_2;

public class DateDeserializer implements u {

    /**
     * Delegates to parseDate.
     */
    @Override
    public Object b(v json, Type typeOfT, t context) throws z {
        return parseDate(json, typeOfT, context);
    }

    /**
     * The pattern has no zone and no fraction field. A ParseException is rethrown as z carrying
     * the raw text.
     */
    public Date parseDate(v json, Type typeOfT, t context) throws z {
        String date = json.c();
        Date result;
        try {
            result = a_2.a(date, "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException e) {
            throw new z("Failed in DateDeserializer, " + date);
        }
        return result;
    }

}
