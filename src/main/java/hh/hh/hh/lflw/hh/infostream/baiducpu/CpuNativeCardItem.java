/*
 * Adapts one SDK content record (IBasicCPUData, held by CpuNativeDataWrapper) to the feed's card
 * interface: the overrides turn SDK fields into what the card layer reads, including type, image
 * list, author, video duration, update time and download status. The ad flag comes from a
 * case-insensitive match of the type against "ad". That flag then drives image choice, the author
 * label and whether the item counts as an app download. The parsed update time is cached in the
 * item after the first read.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.entity.AppDownStatus;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamPresenterImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CONTENT_TYPE_AD = "ad";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_NEWS = "news";

    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();

    private Long newsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData nrAd) {
        super(nrAd);
    }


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
        // Calling equalsIgnoreCase on the constant means a null type gives false rather than
        // throwing, so such items count as non-ads.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public boolean isAppDownload() {
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and image-type items use the full image list; every other type uses the small image
        // list.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        } else {
            return super.getSmallImageUrls();
        }
    }

    @Override
    public String getNewsAuthor() {
        // Ads show a fixed label in place of an author name.
        return isAd() ? "精选推荐" : super.getAuthor();
    }

    @Override
    public String getVideoUrl() {
        return getVUrl();
    }

    @Override
    public long getVideoDuration() {
        // The 1000L literal makes the product a long, so a duration of 45 becomes 45000 with no
        // int overflow.
        return getDuration() * 1000L;
    }

    @Override
    public String getVideoThumbUrl() {
        return getThumbUrl();
    }

    @Override
    public void handleNewsImpression(View v) {
        // The wrapper's own impression handling runs first, then the presenter records the same
        // view.
        super.onImpression(v);
        InfoStreamPresenterImpl.handleNewsImpression(v.getContext(), v, this);
    }


    @Override
    public long getNewsUpdateTime() {
        // Parsed once and cached; a null or unparsable date string is stored as 0, so later calls
        // return 0 without parsing again.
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
        int status = getDownloadStatus();
        // The raw status also carries codes that are not progress, so anything outside 0..100
        // reads as 0 progress; for example both 101 and -1 give 0.
        if (status < 0 || status > 100) {
            status = 0;
        }
        return status;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        int status = getDownloadStatus();

        // -1 and 0 mean no download yet, 1..100 is progress, and 101 to 104 are fixed states; any
        // other code falls back to Normal.
        if (status == -1 || status == 0) {
            return AppDownStatus.Normal;
        } else if (status > 0 && status < 101) {
            return AppDownStatus.Running;
        } else if (status == 101) {
            return AppDownStatus.DownSuccessful;
        } else if (status == 102) {
            return AppDownStatus.DownPaused;
        } else if (status == 103) {
            return AppDownStatus.InstallSuccessful;
        } else if (status == 104) {
            return AppDownStatus.DownFailed;
        } else {
            return AppDownStatus.Normal;
        }
    }
}
