/*
 * Shows one recommend channel as a full-height news card, built from the launch extras. The extras
 * are copied into a single ChannelBean, which is wrapped in a MultiChannel, while a PrireRaPage
 * carries the display settings. A NewsCardView is then built from the MultiChannel and the page,
 * configured, and given a native data loader when CpuManager allows one. The view is stored in the
 * inherited mCardView and added to rootView before onCardCreateNoLoad is called. All of this
 * happens once, in onCreate.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityRecommendChannelBinding;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.CpId;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.view.NewsCardView;

import java.util.ArrayList;

/**
 * 热词推荐页面：按热词请求百度推荐频道的内容
 */
public class PrireRaCpuRecChannelActivity extends BaseActivity {

    private static final String TAG = "PrireRaCpuRecChannelActivity";

    private PrireRaActivityRecommendChannelBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PrireRaActivityRecommendChannelBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBackButton(mBinding.btnBack);

        // Every extra is optional: a missing string or list comes back null, channelCp falls back
        // to CP_BD_CPU_NATIVE, both flags fall back to false and the corner radius to 0.
        Intent intent = getIntent();
        String posId = intent.getStringExtra("posId");
        String channelId = intent.getStringExtra("channelId");
        String channelName = intent.getStringExtra("channelName");
        String hotWord = intent.getStringExtra("hotWord");
        int channelCp = intent.getIntExtra("channelCp", CpId.CP_BD_CPU_NATIVE);
        boolean isDark = intent.getBooleanExtra("isDark", false);
        boolean supportAdPadding = intent.getBooleanExtra("supportAdPadding", false);
        int imageCornerRadius = intent.getIntExtra("imageCornerRadius", 0);
        ArrayList<Integer> listAdPos = intent.getIntegerArrayListExtra("listAdPos");
        String listAdId = intent.getStringExtra("listAdId");
        DebugLogUtil.d(TAG, "onCreate posId:" + posId + ", channelId:" + channelId + ", channelName:" + channelName
                + ", hotWord:" + hotWord + ", channelCp:" + channelCp + ", listAdId:" + listAdId + ", listAdPos:" + listAdPos);

        // 推荐栏目按热词请求
        ChannelBean channelBean = new ChannelBean();
        // The id, name and posId are written to both the bean and the MultiChannel, so both levels
        // carry the same identity.
        channelBean.setId(channelId);
        channelBean.setName(channelName);
        channelBean.setPositionId(posId);
        // The access type, cp key and SDK channel id are fixed whatever channelCp says, and the
        // SDK channel id is always the recommend channel's value as a string. What changes between
        // launches is therefore the ids, the hot word and the ad settings.
        channelBean.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        channelBean.setAccessCp(channelCp);
        channelBean.setCpKey(CpId.CP_KEY_BD_CPU_NATIVE);
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setHotWord(hotWord);
        // The list ad place id and positions are passed through unchanged, so a missing listAdPos
        // stays null here and on the MultiChannel.
        channelBean.setListADPlaceId(listAdId);
        channelBean.setListADPositionIds(listAdPos);

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setNativeContent(true);
        multiChannel.setId(channelId);
        multiChannel.setName(channelName);
        multiChannel.setPositionId(posId);
        multiChannel.setListADPlaceId(listAdId);
        multiChannel.setListADPositionIds(listAdPos);
        // The MultiChannel holds exactly this one channel.
        multiChannel.addChannel(channelBean);

        PrireRaPage page = new PrireRaPage().setPrireRaWidgetParams(PrireRaWidgetParams.obtain()
                .setPosId(posId)
                .setDarkStyle(isDark)
                .setSupportAdPadding(supportAdPadding)
                .setImageCornerRadius(imageCornerRadius));

        NewsCardView cardView = new NewsCardView(this, multiChannel, page, R.layout.smart_info_news_card_view_layout_merge);
        cardView.setSupportCache(false);
        cardView.setDarkMode(isDark);
        cardView.setNoTitle(true);
        cardView.setSideMargin(0);
        cardView.setContainerType(2);
        // 与信息流共用宿主id，本页的加载不受"从其它页面返回"标记影响
        cardView.setIgnoreJumpOtherPage(true);
        // A loader is attached only when the app sid is non-empty and the manager reports SDK
        // support. Otherwise the card gets no CpuNativeDataLoader.
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        if (!TextUtils.isEmpty(appSid) && CpuManager.getInstance().isSupportCpuSdk()) {
            cardView.setCpuNativeDataLoader(new CpuNativeDataLoader(this, posId, appSid));
        }
        // mCardView is declared outside this class, so code there can also reach the card.
        mCardView = cardView;
        // Height 0 with weight 1 makes the card take whatever height rootView has left after its
        // other children.
        mBinding.rootView.addView(mCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Called only after the view has been attached to rootView.
        mCardView.onCardCreateNoLoad();
    }
}
