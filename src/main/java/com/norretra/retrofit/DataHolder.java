package com.norretra.retrofit;

/**
 * Declares BaseBean's getData() outside the generic class: the screens hold beans as a raw
 * BaseBean (T extends BaseBean), and on a raw type only the members inherited from a
 * non-generic superclass keep their generic signature, so {@code VersionBean v = bean.getData()}
 * compiles.
 */
public abstract class DataHolder {

    /**
     * The data, typed as the caller's target.
     */
    @SuppressWarnings("unchecked")
    public <D> D getData() {
        return (D) data();
    }

    abstract Object data();
}
