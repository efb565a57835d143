// Stand-in for a target of the sharing service (the sharing service is not rebuilt): its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
