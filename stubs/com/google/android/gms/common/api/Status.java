// Stand-in for Play services common.api Status: a status code, 0 meaning success.
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + (statusCode == 0 ? "SUCCESS" : Integer.toString(statusCode)) + "}";
    }
}
