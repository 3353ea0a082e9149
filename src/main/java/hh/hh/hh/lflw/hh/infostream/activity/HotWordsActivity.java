/*
 * Builds a single-channel hot-list screen from intent extras and hands it to a HotWordsCardView.
 * The position, channel and list-ad settings are copied into a ChannelBean for the hot channel.
 * That bean is wrapped in a MultiChannel holding only that channel and paired with page widget
 * params for ad padding and image corners. The card is added to fill the remaining height, and
 * onCardCreateNoLoad is called only after it is attached.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuChannel;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityHotWordsBinding;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.CpId;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.view.HotWordsCardView;

import java.util.ArrayList;

/**
 * 热榜页面：整页展示热词列表，每次加载10个热词，点击热词打开该热词的推荐页面
 */
public class HotWordsActivity extends BaseActivity {

    private static final String TAG = "HotWordsActivity";

    private PrireRaActivityHotWordsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PrireRaActivityHotWordsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBackButton(mBinding.btnBack);

        // Every extra is optional: missing strings stay null, the padding flag defaults to false,
        // the corner radius to 0 and the ad position list to null.
        Intent intent = getIntent();
        String posId = intent.getStringExtra("posId");
        String channelId = intent.getStringExtra("channelId");
        String channelName = intent.getStringExtra("channelName");
        boolean supportAdPadding = intent.getBooleanExtra("supportAdPadding", false);
        int imageCornerRadius = intent.getIntExtra("imageCornerRadius", 0);
        ArrayList<Integer> listAdPos = intent.getIntegerArrayListExtra("listAdPos");
        String listAdId = intent.getStringExtra("listAdId");
        DebugLogUtil.d(TAG, "onCreate posId:" + posId + ", channelId:" + channelId + ", channelName:" + channelName
                + ", listAdId:" + listAdId + ", listAdPos:" + listAdPos);

        // The channel is always set up as SDK-accessed content from the CP_BD_CPU_NATIVE source,
        // with the value of CpuChannel.CHANNEL_HOT as its SDK channel id, whatever the intent
        // says.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(channelId);
        channelBean.setName(channelName);
        channelBean.setPositionId(posId);
        channelBean.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        channelBean.setAccessCp(CpId.CP_BD_CPU_NATIVE);
        channelBean.setCpKey(CpId.CP_KEY_BD_CPU_NATIVE);
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_HOT.getValue()));
        channelBean.setListADPlaceId(listAdId);
        channelBean.setListADPositionIds(listAdPos);

        // The wrapper repeats the same id, name, position and list-ad settings, is marked as
        // native content, and then receives its single channel.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setNativeContent(true);
        multiChannel.setId(channelId);
        multiChannel.setName(channelName);
        multiChannel.setPositionId(posId);
        multiChannel.setListADPlaceId(listAdId);
        multiChannel.setListADPositionIds(listAdPos);
        multiChannel.addChannel(channelBean);

        // Only the position id, ad padding flag and corner radius reach the widget params; the
        // other extras go into the channel objects above.
        PrireRaPage page = new PrireRaPage().setPrireRaWidgetParams(PrireRaWidgetParams.obtain()
                .setPosId(posId)
                .setSupportAdPadding(supportAdPadding)
                .setImageCornerRadius(imageCornerRadius));

        mCardView = new HotWordsCardView(this, multiChannel, page);
        // A height of 0 with weight 1 gives the card all the space left in the linear root after
        // the other children.
        mBinding.rootView.addView(mCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mCardView.onCardCreateNoLoad();
    }
}
