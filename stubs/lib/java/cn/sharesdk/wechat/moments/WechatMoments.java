// Stand-in for a target of the sharing service (the sharing service is not rebuilt): its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
