/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. An object to store: a bucket, a key, and the bytes, from a
 * file or a stream.
 */
package com.amazonaws.services.s3.model;

import java.io.File;
import java.io.InputStream;

public class PutObjectRequest {
    private final String bucketName;
    private final String key;
    private final File file;
    private final InputStream inputStream;
    private final ObjectMetadata metadata;
    private CannedAccessControlList cannedAcl;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
        this.inputStream = null;
        this.metadata = null;
    }

    public PutObjectRequest(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = null;
        this.inputStream = input;
        this.metadata = metadata;
    }

    public PutObjectRequest withCannedAcl(CannedAccessControlList cannedAcl) {
        this.cannedAcl = cannedAcl;
        return this;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
