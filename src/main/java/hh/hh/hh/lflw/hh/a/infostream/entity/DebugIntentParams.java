/*
 * Serializable holder of public fields describing one video item; callers write the fields
 * directly, and toString prints every one of them.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import java.io.Serializable;

public class DebugIntentParams implements Serializable {
    public String title;
    public String thumb_url;
    public String v_play_url;
    public String v_web_url;
    public int playCount;
    public long v_dur;
    public String custom_detail_deeplink;

    /**
     * Quotes each string field and prints a null one as the text null, so an unset thumbnail shows
     * as thumb_url='null'.
     */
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
