/*
 * Serves news through a CpuNativeDataLoader supplied at construction. Channel lists come from the
 * same shared channel response as the network source, after the same wait of up to ten one-second
 * polls for a non-zero version. getAllNews returns the loader's result as is, or a result carrying
 * CpuError when no loader was given.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.model;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromCpuImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromCpuImpl";
    /**
     * May be null, in which case getAllNews skips loading.
     */
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader mLoader) {
        this.mLoader = mLoader;
    }

    private InfoStreamChannelResponse getChannelResponse(){
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String positionId) {


        List<MultiChannel> result = new ArrayList<>();
        int waitSecond = 0;
        // Same polling as the network source: it blocks for up to ten seconds and returns an empty
        // list if the version is still 0.
        while (getChannelResponse().getVer()==0){
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }
            if (++waitSecond >= 10){
                break;
            }
        }
        if (waitSecond < 10){
            CommonUtils.addAll(result, getChannelResponse().getChannelsByPosId(positionId));
        }

        return result;
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channel, String refreshType,
                                                          int reqScene, int useScene) {
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.CpuError, null);
        // channel must be non-null, because it is dereferenced here before the loader check.
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:"+channel.getSdkChannelId());
        if (mLoader != null){
            // The loader's result fully replaces the CpuError default. The recommend channel value
            // is passed as parseInt's fallback for the SDK channel id.
            infoStreamResult = mLoader.load(context, channel, channel.getId(),
                    CommonUtils.parseInt(channel.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()),
                    channel.getCpKey(), channel.getHotWord(), useScene, channel.isOnlyVideo());
        }

        return infoStreamResult;
    }

}
