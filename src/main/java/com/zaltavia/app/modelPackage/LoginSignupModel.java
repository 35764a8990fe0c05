package com.zaltavia.app.modelPackage;

/**
 * Answer of loginSignup: on status "1" it carries the user id, session and authorization that
 * every later call sends back.
 */
public class LoginSignupModel {
    public String status;
    public String userId;
    public String session;
    public String authorization;
    public String errorData;

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getSession() {
        return session;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getErrorData() {
        return errorData;
    }
}
