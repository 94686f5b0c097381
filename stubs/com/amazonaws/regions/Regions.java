/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. The region a client signs in to.
 */
package com.amazonaws.regions;

public enum Regions {
    DEFAULT_REGION
}
