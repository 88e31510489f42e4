// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model): a map style as JSON text. See README.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {
    private final String mJson;

    public MapStyleOptions(String json) {
        mJson = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int rawResId) {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            return new MapStyleOptions(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + rawResId + ": " + e);
        }
    }

    public String getJson() {
        return mJson;
    }
}
