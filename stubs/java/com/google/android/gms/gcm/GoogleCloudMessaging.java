package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/** Stand-in for the push service's registration: each call issues a new id for the senders. */
public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        // Offline; empty senderIds throws.
        return senderIds[0] + ":" + UUID.randomUUID();
    }
}
