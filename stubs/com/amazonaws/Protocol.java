/*
 * Stand-in for Amazon Web Services' S3 and Cognito SDK, a cloud store behind a sign-in service,
 * neither of which is here. The protocol a client would talk.
 */
package com.amazonaws;

public enum Protocol {
    HTTP, HTTPS
}
