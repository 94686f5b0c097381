/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. The store: putObject saves an object under its key.
 */
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.PutObjectRequest;

public interface AmazonS3 {
    void putObject(PutObjectRequest request);
}
