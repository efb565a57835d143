/*
 * Opens the share dialog over the About Us screen once per target, taps the target and checks that
 * the dialog closes with a success toast. It then reads the parameters each share recorded through
 * Platform, whose share passes them with the target name to onComplete.
 */
package com.quavazo.checkpaytreasure.window;

import android.app.Activity;

import com.norretra.share.bean.ShareBean;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.independence.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import static com.quavazo.checkpaytreasure.ui.homepage.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Share dialog: four targets share the page through the sharing stand-in. */
public class ShareTest extends AppTest {

    /**
     * Results in the order onComplete delivers them, one per target tapped.
     */
    private final List<HashMap<String, Object>> shared = new ArrayList<>();

    private final PlatformActionListener caller = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            shared.add(result);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    @Test
    public void eachTargetSharesThePageAndToasts() {
        Activity a = Robolectric.setupActivity(AboutUsActivity.class);
        ShareBean bean = new ShareBean();
        bean.setTitle("我的工资条");
        bean.setContent("本月实发3075元");
        bean.setUrl("https://example.com/slip");
        bean.setPhotoUrl("https://example.com/logo.png");
        int[] targets = {R.id.tv_wechat, R.id.tv_circle, R.id.tv_qq, R.id.tv_qq_space};
        for (int target : targets) {
            ShareCustomDialog dialog = new ShareCustomDialog(a, bean, caller);
            dialog.show();
            // Cleared before each tap so that the toast checked is that tap's own.
            ShadowToast.reset();
            tap(dialog.findViewById(target));
            assertFalse(dialog.isShowing());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        String[] platforms = {"Wechat", "WechatMoments", "QQ", "QZone"};
        // Results arrive in tap order, so a result's index names its target. The loop alone would
        // pass on an empty list, which the size check at the end rules out.
        for (HashMap<String, Object> result : shared) {
            assertEquals(platforms[shared.indexOf(result)], result.get("platform"));
            assertEquals(Platform.SHARE_WEBPAGE, result.get("shareType"));
            assertEquals("我的工资条", result.get("title"));
            assertEquals("本月实发3075元", result.get("text"));
            assertEquals("https://example.com/logo.png", result.get("imageUrl"));
        }
        // the QQ targets carry the link as titleUrl, the WeChat ones (and QZone) as url
        assertEquals("https://example.com/slip", shared.get(0).get("url"));
        assertEquals("https://example.com/slip", shared.get(1).get("url"));
        assertEquals("https://example.com/slip", shared.get(2).get("titleUrl"));
        assertEquals("https://example.com/slip", shared.get(3).get("titleUrl"));
        assertEquals("https://example.com/slip", shared.get(3).get("url"));

        // the background only closes the dialog
        ShareCustomDialog dialog = new ShareCustomDialog(a, bean, caller);
        dialog.show();
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.rl_pop_bg));
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Still four results, so the background tap shared nothing.
        assertEquals(4, shared.size());
    }
}
