package com.zalsavo.gojira.util;

import logging.api.AppLogger;
import logging.api.AppLoggerFactory;

import com.zalsavo.faar.json.ProtocolMapperFactory;

/**
 * Generic Json utility based on the FAAR protocol mapper
 *
 * Provides prettyJson and prettyPrint
 *
 * @param <T> - Object you wish to examine
 */
public class Json<T> {
    /** The logger */
    private static final AppLogger LOG = AppLoggerFactory.forClass(Json.class);

    /**
     * Prettyifies json of the given object
     *
     * @param pojo - The POJO that you wish to prettyiy
     * @return - The prettyified json string
     */
    public static String prettyJson(Object pojo)
    {
        String json;
        try {
            // A new mapper is created on every call.
            json = ProtocolMapperFactory.create().writeValueAsString(pojo);
        }
        catch (Exception e) {
            LOG.logFormat("Unable to pretty print: {}", pojo);
            // Serialization failures return this fixed text instead of throwing, so callers always
            // get a string.
            json = "Json formatting failed!!!";
        }
        return json;
    }

    /**
     * Prints the given object's json; a failure is logged.
     *
     * @param pojo - The POJO that you wish to prettyiy
     */
    public static void prettyPrint(Object pojo)
    {
        // prettyJson already turns serialization failures into text, so this catch sees only other
        // runtime exceptions.
        try {
            System.out.println(prettyJson(pojo));
        }
        catch (Exception e) {
            LOG.logFormat("Unable to pretty print: {}", pojo);
        }
    }
}
