// Picker screen of the GalleryFinal replacement written for this project: asks the system for one
// image (ACTION_GET_CONTENT), copies it into the app's cache dir and reports the file's path.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Unlike the GalleryFinal library, which lists the device's photos in its own picker
            // screen, this stub leaves the choice to whatever system app answers
            // ACTION_GET_CONTENT.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                deliver(null, "没有可用的图片选择程序");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            deliver(null, "未选择图片");
            return;
        }
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            deliver(null, "图片读取失败");
            return;
        }
        deliver(file.getAbsolutePath(), null);
    }

    /** Closes the picker and reports the path (or the failure) to the pending callback once. */
    private void deliver(String path, String errorMsg) {
        finish();
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.pendingCallback;
        GalleryFinal.pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (path == null) {
            callback.onHanlderFailure(GalleryFinal.pendingRequestCode, errorMsg);
        } else {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            List<PhotoInfo> list = new ArrayList<>();
            list.add(info);
            callback.onHanlderSuccess(GalleryFinal.pendingRequestCode, list);
        }
    }
}
