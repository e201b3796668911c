/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: makes the Jackson
 * mapper for protocol objects, one that writes indented JSON (Json.prettyJson is its caller).
 */
package com.zalsavo.faar.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public final class ProtocolMapperFactory {
    private ProtocolMapperFactory() {
    }

    public static ObjectMapper create() {
        return new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
    }
}
