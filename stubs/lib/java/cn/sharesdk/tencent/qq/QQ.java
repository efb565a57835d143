// Stand-in for a target of the sharing service (the sharing service is not rebuilt): its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
