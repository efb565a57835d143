package com.norretra.retrofit;

/**
 * The envelope of every answer: {"status": int, "rel": bool, "message": String, "data": …}.
 * rel true (with status 200) marks success. getData() comes from DataHolder.
 */
public class BaseBean<T> extends DataHolder {

    private int status;
    private boolean rel;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public boolean isRel() {
        return rel;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Read by getData() (see DataHolder).
     */
    @Override
    Object data() {
        return data;
    }
}
