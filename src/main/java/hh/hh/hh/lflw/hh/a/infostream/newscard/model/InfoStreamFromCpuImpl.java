/*
 * Implements InfoStreamPort on top of a CpuNativeDataLoader supplied at construction. Channel
 * lists come from the shared InfoStreamManager channel response, after the same once-a-second,
 * up-to-ten-second wait for a nonzero version. News loading is handed entirely to the loader.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.model;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromCpuImpl implements InfoStreamPort{
    private final static String TAG="InfoStreamFromCpuImpl";
    private CpuNativeDataLoader mLoader;
    /**
     * A null loader is accepted, and getAllNews then returns a CpuError result with no news.
     */
    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader){
        this.mLoader = loader;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }
    /**
     * 获取频道列表
     *
     * @param context
     * @param posId
     * @return
     */
    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        List<MultiChannel> result = new ArrayList<>();
        int waitSecond=0;
        // Polls once a second while the version is 0 and gives up after ten passes. The check
        // below then returns an empty list instead of the channels.
        while(getChannelResponse().getVer()==0){
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            }catch (Exception e){
                DebugLogUtil.e(TAG,e.getMessage());
            }
            waitSecond++;
            if(waitSecond>=10){
                break;
            }
        }
        if(waitSecond<10){
            CommonUtils.addAll(result,getChannelResponse().getChannelsByPosId(posId));
        }
        return result;
    }

    /**
     * 加载新闻列表
     *
     * @param context
     * @param posId
     * @param channel
     * @param refreshType
     * @param reqScene
     * @param useScene
     * @return
     */
    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean channel, String refreshType, int reqScene, int useScene) {
        // CpuError is the result only when no loader is set. Otherwise the loader's result is
        // returned as it is.
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.CpuError, null);
        // Dereferences channel before the loader check, so a null channel throws even when no
        // loader is set.
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + channel.getSdkChannelId());
        if (mLoader != null) {
            // The sdk channel id is parsed as an int, and the recommend channel's value is passed
            // as the fallback argument.
            infoStreamResult = mLoader.load(context,channel,channel.getId(),
                    CommonUtils.parseInt(channel.getSdkChannelId(),CpuChannel.CHANNEL_RECOMMEND.getValue()), channel.getCpKey(),
                    channel.getHotWord(), useScene, channel.isOnlyVideo());
        }
        return infoStreamResult;
    }
}
