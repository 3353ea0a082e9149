/*
 * Wraps one item returned by the ad SDK as a feed card. It tells ads from other content by the
 * item's type string and picks image lists, author text, video fields and download state to match.
 * Some values are converted on the way out, such as duration times 1000 and the update-time string
 * parsed once into a cached number. Impressions go first to the wrapper's own handler and then to
 * the feed presenter.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;

import hh.hh.hh.lflw.hh.a.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamPresenterImpl;
import hh.hh.hh.lflw.hh.infostream.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CONTENT_TYPE_AD     = "ad";
    public static final String CONTENT_TYPE_VIDEO  = "video";
    public static final String CONTENT_TYPE_IMAGE  = "image";
    public static final String CONTENT_TYPE_NEWS   = "news";
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();

    public CpuNativeCardItem(IBasicCPUData cpuData) {
        super(cpuData);
    }

    /**
     * Cached result of getNewsUpdateTime. Null means it has not been computed yet, and 0 means the
     * date string could not be parsed.
     */
    private Long newsUpdateTime = null;

    @Override
    public String toString() {
        return "CpuNativeCardItem{" +
                "Title=" + getTitle() +
                ", JjType=" + getJjType() +
                ", Type=" + getType() +
                ", isAppDownload=" + isAppDownload() +
                ", getDownloadStatus=" + getDownloadStatus() +
                ", VUrl=" + getVUrl() +
                ", HotWord='" + getHotWord() + '\'' +
                '}';
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public boolean isAd() {
        // An item counts as an ad only when its type equals "ad", ignoring case. isAppDownload,
        // getImageUrlList and getNewsAuthor all branch on this.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public boolean isAppDownload() {
        // Only ads can be app downloads, even if the data reports that an app download is needed.
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and "image" items use the full image list. Every other type, such as "news" or
        // "video", falls back to the small image list.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        }
        return super.getSmallImageUrls();
    }

    @Override
    public String getNewsAuthor() {
        if (isAd()) {
            // Ads show this fixed label in place of an author.
            return "\u7cbe\u9009\u63a8\u8350";
        }
        return super.getAuthor();
    }

    @Override
    public String getVideoUrl() {
        return this.getVUrl();
    }

    @Override
    public long getVideoDuration() {
        // Scales the SDK duration by 1000, so a duration of 15 becomes 15000.
        return this.getDuration() * 1000L;
    }

    @Override
    public String getVideoThumbUrl() {
        return this.getThumbUrl();
    }

    @Override
    public void handleNewsImpression(View rootView) {
        // The wrapper's impression handling runs before the presenter is told about the same view.
        super.onImpression(rootView);
        InfoStreamPresenterImpl.handleNewsImpression(rootView.getContext(), rootView, this);
    }

    @Override
    public long getNewsUpdateTime() {
        // The date string is parsed only on the first call. Later calls return the cached value,
        // even if it is 0.
        if (newsUpdateTime == null) {
            String dateStr = super.getUpdateTime();
            Date date = DateUtils.parseDateString((SimpleDateFormat) DateUtils.yyyyMMdd_HHmm.get(), dateStr);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0L;
            }
        }
        return newsUpdateTime;
    }

    @Override
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public int getAppDownProgress() {
        int status = this.getDownloadStatus();
        // A status of 0 to 100 is passed through as the progress percent. Any other value, such as
        // -1 or 101, gives 0.
        if (status >= 0 && status <= 100) {
            return status;
        }
        return 0;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        AppDownStatus status = AppDownStatus.Normal;
        int d = this.getDownloadStatus();
        // Maps the single status number to a state: -1 or 0 is Normal, 1 to 100 is Running, 101 is
        // DownSuccessful, 102 is DownPaused, 103 is InstallSuccessful and 104 is DownFailed. Any
        // other value, for example 105, stays Normal.
        if (d == -1 || d == 0) {
            status = AppDownStatus.Normal;
        } else if(d > 0 && d < 101) {
            status = AppDownStatus.Running;
        } else if (d == 101) {
            status = AppDownStatus.DownSuccessful;
        } else if (d == 102) {
            status = AppDownStatus.DownPaused;
        } else if (d == 103) {
            status = AppDownStatus.InstallSuccessful;
        } else if (d == 104) {
            status = AppDownStatus.DownFailed;
        }
        return status;
    }
}
