/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. The length of an object given as a stream.
 */
package com.amazonaws.services.s3.model;

public class ObjectMetadata {
    private long contentLength;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
