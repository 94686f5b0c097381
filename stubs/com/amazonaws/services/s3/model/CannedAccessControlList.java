/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. Who may read a stored object; every object in the local
 * store is served to everyone, so it is only kept.
 */
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    PublicRead
}
