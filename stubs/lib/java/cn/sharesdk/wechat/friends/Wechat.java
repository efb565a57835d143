// Stand-in for a target of the sharing service (the sharing service is not rebuilt): its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
