/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here.
 * putObject stores the object's bytes in apistub.ApiServer.mediaDir()/<key>, the folder the API
 * stand-in serves under /media/ (a key ending in "/" makes a folder). getUrl gives the object's
 * public address: the app's media setting, System.getProperty("howdy.media",
 * "https://media.eventapp.example/"), followed by the key. The bucket name and endpoint are kept
 * but don't change where objects go: there is one local store.
 */
package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import apistub.ApiServer;

public class AmazonS3Client implements AmazonS3 {
    private final CognitoCachingCredentialsProvider credentialsProvider;
    private final ClientConfiguration clientConfiguration;
    private String endpoint;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider, ClientConfiguration clientConfiguration) {
        this.credentialsProvider = credentialsProvider;
        this.clientConfiguration = clientConfiguration;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public void putObject(PutObjectRequest request) {
        File target = new File(ApiServer.mediaDir(), request.getKey());
        if (request.getKey().endsWith("/")) {
            target.mkdirs();
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = request.getFile() != null ? new FileInputStream(request.getFile()) : request.getInputStream();
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to store " + request.getKey(), e);
        }
    }

    public URL getUrl(String bucketName, String key) {
        try {
            return new URL(System.getProperty("howdy.media", "https://media.eventapp.example/") + key);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
