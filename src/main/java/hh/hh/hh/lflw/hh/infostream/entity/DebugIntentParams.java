/*
 * Carries the details of one video item as public, mutable fields in a Serializable object, and
 * toString lists every field. No values are checked, so any string may be null and the numbers may
 * be zero.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import java.io.Serializable;

public class DebugIntentParams  implements Serializable {
    public String title;//标题
    public String thumb_url;//缩略图
    public String v_play_url;//视频播放地址
    public String v_web_url;//视频分享web地址
    public int playCount;//视频播放总数
    public long v_dur;//视频时长
    public String custom_detail_deeplink;

    @Override
    public String toString() {
        return "DebugIntentParams{" +
                "title='" + title + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", v_play_url='" + v_play_url + '\'' +
                ", v_web_url='" + v_web_url + '\'' +
                ", playCount=" + playCount +
                ", v_dur=" + v_dur +
                ", custom_detail_deeplink='" + custom_detail_deeplink + '\'' +
                '}';
    }
}
