/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. The store here is a local folder, so these connection settings are only kept.
 */
package com.amazonaws;

public class ClientConfiguration {
    private int maxErrorRetry;
    private int connectionTimeout;
    private int socketTimeout;
    private Protocol protocol = Protocol.HTTPS;

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
