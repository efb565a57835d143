// A small working replacement of the GalleryFinal picture picker, written for this project: it
// asks the system for one image through GalleryPickerActivity and hands back its file path.
package cn.finalteam.galleryfinal;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    /** Result of a pick. */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** The pick in progress: its request code and callback, read by GalleryPickerActivity. */
    static int pendingRequestCode;
    static OnHanlderResultCallback pendingCallback;

    /**
     * Opens the picker for a single picture; the callback gets the request code back with the
     * picture (a file in the app's cache dir) or a failure. The callers pass no context, so the
     * picker is started from the running application.
     */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        Application app = ActivityThread.currentApplication();
        Intent intent = new Intent(app, GalleryPickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
