/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. The sign-in side: it names the identity pool and region the
 * store is reached through. The local store here asks for no credentials, so they are only kept.
 */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    private final String identityPoolId;
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
        this.region = region;
    }
}
