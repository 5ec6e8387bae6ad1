// Stand-in for the AMap SDK's AMapException: an error with a code; code 0 means no error
// (AMapLocation reports one with code 0 for a good fix).
package com.amap.api.services.core;

public class AMapException extends Exception {
    private final int errorCode;

    public AMapException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
