package com.norretra.retrofit.interfaces;

/**
 * A finished download: the path of the written file.
 */
public interface Success {
    void Success(String path);
}
