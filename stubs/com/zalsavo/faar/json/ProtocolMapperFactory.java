/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: makes the Jackson
 * mapper for protocol objects.
 */
package com.zalsavo.faar.json;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ProtocolMapperFactory {
    private ProtocolMapperFactory() {
    }

    public static ObjectMapper create() {
        return new ObjectMapper();
    }
}
