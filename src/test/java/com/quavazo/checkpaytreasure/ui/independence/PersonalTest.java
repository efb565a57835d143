/*
 * Checks the personal centre, the profile editor and the real-name info screen against the stub
 * backend. The centre test seeds identity and nickname at the backend and opens the centre both as
 * the third home tab and as its own activity. It checks the masked ID and phone, the identity
 * saved to preferences, and the screen each row opens. The editor test runs the image picker with
 * native graphics, so a real JPEG is compressed and uploaded, then compares the bytes the backend
 * serves. The real-name test reads only preferences and follows the clickable span to a dial
 * intent.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.google.gson.JsonObject;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.homepage.HomeTest;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForJJBActivity;
import com.quavazo.checkpaytreasure.widget.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.finalteam.galleryfinal.GalleryPickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal centre, edit profile, real-name info. */
public class PersonalTest extends AppTest {

    /**
     * Reads the text of the TextView with that id under root; the cast fails if the view is not a
     * TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the row and returns the class name of the screen it opened. */
    static String opens(View root, int row) {
        // Uses the application shadow, so it works for rows in a fragment and in an activity
        // alike; each call consumes one started intent.
        root.findViewById(row).performClick();
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void centreShowsMaskedProfileAndEachRowOpensItsScreen() {
        String token = login("13812345678");
        // Identity is verified at the backend first, so the centre's load returns the name and ID
        // card, which it also saves as num_id and real_name.
        call("PUT", "user/identityAuthenth", token, "{\"name\":\"王五\",\"idcard\":\"440304198506120027\","
                + "\"sex\":\"女\",\"nation\":\"汉\",\"address\":\"深圳市\"}");
        call("PUT", "user/changeUserData", token, "{\"nickName\":\"阿明\"}");
        SpUtil sp = new SpUtil(MyApplication.getInstance(), "sputil");
        sp.setValue("cardstatus", "1");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        HomeTest.tap(((BottomBar) home.findViewById(R.id.bottomBar)).getItemAt(2));
        View centre = home.findFragment(PersonalCenterFragment.class).getView();
        waitFor(() -> "阿明".equals(text(centre, R.id.tv_nick_name)));
        assertEquals("王五", text(centre, R.id.tv_user_name));
        // The 18-character ID keeps its first and last characters with 16 stars between. The
        // 11-digit phone keeps its first 3 and last 4 digits around 4 stars.
        assertEquals("4***************7", text(centre, R.id.tv_id_card));
        assertEquals("138****5678", text(centre, R.id.tv_num_iphone));
        // The not-verified block is hidden because card status is "1".
        assertEquals(View.GONE, centre.findViewById(R.id.li_noshiming).getVisibility());
        assertEquals("440304198506120027", sp.getStringValue("num_id"));
        assertEquals("王五", sp.getStringValue("real_name"));

        assertEquals(ChangePhoneNumActivity.class.getName(), opens(centre, R.id.rv_iphone_num));
        assertEquals(ModifyPassWordActivity.class.getName(), opens(centre, R.id.rv_editor_password));
        assertEquals(SalarySettingForJJBActivity.class.getName(), opens(centre, R.id.rv_gz_set));
        assertEquals(SettingActivity.class.getName(), opens(centre, R.id.rv_setting_center));
        assertEquals(PersonalInfoActivity.class.getName(), opens(centre, R.id.rv_personal_layout));
        assertEquals(RealNameInfoActivity.class.getName(), opens(centre, R.id.rv_id_card));

        // the same screen as an activity
        Activity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The standalone activity loads the same data itself, so the nickname is awaited again
        // rather than read at once.
        View root = a.findViewById(android.R.id.content);
        waitFor(() -> "阿明".equals(text(root, R.id.tv_nick_name)));
        assertEquals("4***************7", text(root, R.id.tv_id_card));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_id_card).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.li_noshiming).getVisibility());
        assertEquals("138****5678", text(root, R.id.tv_num_iphone));
        assertEquals(RealNameInfoActivity.class.getName(), opens(root, R.id.rv_id_card));
        assertEquals(SettingActivity.class.getName(), opens(root, R.id.rv_setting_center));
    }

    /** Native graphics, as the start runs, decode and compress the photo for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileUploadsPickedPhotoAndSavesNickname() throws Exception {
        String token = login("13800080002");
        // A preset nickname that the editor must show before any change.
        new SpUtil(MyApplication.getInstance(), "sputil").setValue("nick_name", "旧昵称");
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        EditText nick = a.findViewById(R.id.edt_nick_name);
        assertEquals("旧昵称", nick.getText().toString());

        // the picker asks the system for an image; the test answers as the gallery would
        a.findViewById(R.id.rv_user_head).performClick();
        // The head row starts the gallery picker. Building that activity with the same intent
        // makes it ask the system for content.
        Intent pick = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, pick).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        // A 1600 by 1200 JPEG written to the cache directory is returned as the picked file.
        File photo = new File(a.getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The path where the gallery library writes its compressed copy. The test polls the
        // editor's private headPhoto field until it is set.
        File compressed = new File(Environment.getExternalStorageDirectory(), "GalleryFinal/edittemp/compressPic.jpg");
        waitFor(() -> ReflectionHelpers.getField(a, "headPhoto") != null);
        assertTrue(compressed.isFile());

        // A blank-only nickname is refused with a toast.
        nick.setText("  ");
        a.findViewById(com.feichang.base.R.id.tv_right).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nick.setText("新昵称");
        a.findViewById(com.feichang.base.R.id.tv_right).performClick();
        // The editor finishes once the save has been answered.
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = call("GET", "user/getUserData", token, null).getAsJsonObject("data");
        assertEquals("新昵称", user.get("nickName").getAsString());
        // The photo URL points under the stub's files path, and the bytes served there must equal
        // the compressed file, so it is the compressed copy that was uploaded.
        String url = user.get("photo").getAsString();
        assertTrue(url.startsWith(server.baseUrl() + "files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(compressed.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void realNameInfoShowsStoredIdentityAndSpanDials() {
        // No login is needed, because this screen shows the name and the full ID straight from
        // preferences.
        SpUtil sp = new SpUtil(MyApplication.getInstance(), "sputil");
        sp.setValue("real_name", "王五");
        sp.setValue("num_id", "440304198506120027");
        RealNameInfoActivity a = Robolectric.buildActivity(RealNameInfoActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        assertEquals("王五", text(root, R.id.tv_real_name));
        assertEquals("440304198506120027", text(root, R.id.tv_id_card));
        TextView tip = a.findViewById(R.id.tv_info_tip);
        Spanned spanned = (Spanned) tip.getText();
        // The first clickable span covers the contact text. Clicking it must start a dial intent
        // for the app's phone string.
        ClickableSpan span = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("联系客服", spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        span.onClick(tip);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + a.getString(R.string.phone), dial.getDataString());
    }
}
