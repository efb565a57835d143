/*
 * Lets the user edit their profile picture and nickname, starting from values stored in the
 * "sputil" preferences. Tapping the picture row opens a single-image gallery picker. The chosen
 * photo is compressed and uploaded to "batch/upload", and the first URL the server returns is kept
 * in headPhoto and shown. The title bar's save action sends the trimmed nickname and headPhoto to
 * "user/changeUserData". Both requests report back to this activity's Success, which tells them
 * apart by path; a successful save posts a refresh event and closes the screen.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.utils.ToastUtils;
import com.feichang.base.tools.FileUtils;
import com.feichang.base.tools.SpUtil;
import com.feichang.base.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.independence.bean.StringListBean;
import com.quavazo.checkpaytreasure.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_user_head)
    CircleImageView iv_user_head;
    @BindView(R.id.edt_nick_name)
    EditText edt_nick_name;
    /**
     * Holds the trimmed nickname from the most recent save attempt.
     */
    private String nickName;
    @BindView(R.id.top_view)
    View view;
    @BindView(R.id.rv_user_head)
    RelativeLayout rv_user_head;
    private SpUtil spUtil;
    /**
     * URL of the most recently uploaded picture. It stays null until an upload returns at least
     * one URL, so saving without picking a picture puts a null "photo" value into the request map.
     */
    private String headPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Same preference file name that RealNameInfoActivity reads; this screen uses its "head"
        // and "nick_name" keys.
        spUtil = new SpUtil(this, "sputil");
        ImmersionBar.with(activity).statusBarView(view).statusBarDarkFont(true, 0.2f).init();
        new TitleBar(activity)
              .showLeft("个人资料", null)
              .showRight("保存", new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      updateInfo();
                  }
              })
              .back();
        initUi();
    }

    private void initUi() {
        rv_user_head.setOnClickListener(this);
        edt_nick_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moves the cursor to the end of the existing text when the field gains focus,
                // e.g. for "Tom" the selection is set to 3.
                if (hasFocus) {
                    edt_nick_name.setSelection(edt_nick_name.getText().length());
                }
            }
        });
        // Shows the stored picture URL and nickname from preferences, not the server, so the
        // screen shows whatever was last saved locally.
        Glide.with(this).load(spUtil.getStringValue("head")).into(iv_user_head);
        edt_nick_name.setText(spUtil.getStringValue("nick_name"));
    }

    @Override
    public <T extends BaseBean> void Success(String path, T bean) {
        // Path strings must match the ones passed to HttpBuilder in uploadHead and updateInfo, or
        // the response is ignored.
        if (TextUtils.equals(path, "batch/upload")) {
            List<String> data = bean.getData();
            if (data != null) {
                // A null or empty list leaves both the displayed picture and headPhoto unchanged.
                if (data.size() != 0) {
                    headPhoto = data.get(0);
                    Glide.with(activity).load(headPhoto).dontAnimate().into(iv_user_head);
                }
            }
        } else if (TextUtils.equals(path, "user/changeUserData")) {
            ToastUtils.showToast(activity, bean.getMessage());
            // Lets PersonalCenterFragment, or any other EventBus subscriber, reload profile data
            // before this screen finishes.
            EventBus.getDefault().post(new PersonalCenterFragment.RefreshEvent());
            PersonalInfoActivity.this.finish();
        }
    }

    @Override
    public void Error(int code, String message, String url, Object... args) {
        super.Error(code, message, url, args);
    }

    GalleryFinal.OnHanlderResultCallback galleryBack = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Request code 1 matches the code passed to openGallerySingle, so only picks started
            // from the picture row are uploaded.
            for (PhotoInfo photoInfo : resultList) {
                switch (reqeustCode) {
                    case 1:
                        // Every pick is compressed to this one fixed path, so each new pick
                        // overwrites the previous temporary file.
                        String storageDirectory = Environment.getExternalStorageDirectory() + "/GalleryFinal/edittemp/compressPic.jpg";
                        String uri = FileUtils.compressImage(photoInfo.getPhotoPath(), storageDirectory, 30);
                        // Uploads the file at the path returned by compressImage, not the original
                        // photo path.
                        File file = new File(uri);
                        uploadHead(file);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    /**
     * The upload response is parsed as StringListBean and delivered to Success under the
     * "batch/upload" path.
     */
    public void uploadHead(File headFile) {
        new HttpBuilder(activity, "batch/upload")
              .file(headFile)
              .tag(activity)
              .callback(this)
              .request(HttpBuilder.Method.UPLOAD, StringListBean.class);
    }

    public void updateInfo() {
        // Trimming makes a whitespace-only nickname count as empty.
        nickName = edt_nick_name.getText().toString().trim();
        // A blank nickname shows a toast and sends no request.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(activity, "请输入昵称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("photo", headPhoto);//头像
        // Sent as a PUT; the result comes back through Success under "user/changeUserData".
        new HttpBuilder(activity, "user/changeUserData")
              .params(params)
              .tag(activity)
              .callback(this)
              .request(HttpBuilder.Method.PUT, BaseBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_user_head:
                GalleryFinal.openGallerySingle(1, galleryBack);
                break;
        }
    }
}
