package com.norretra.retrofit.interfaces;

/**
 * A failed download or file write.
 */
public interface Error {
    void Error(Throwable throwable);
}
