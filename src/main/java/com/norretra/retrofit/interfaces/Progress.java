package com.norretra.retrofit.interfaces;

/**
 * Download progress as a fraction from 0 to 1.
 */
public interface Progress {
    void progress(float progress);
}
