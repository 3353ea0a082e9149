/*
 * Builds the RecyclerView item holders for the news card list, mapping each integer view type to
 * one layout resource and one holder class. The parent adapter is asked first, so a type it
 * already handles never reaches the switch here. Only when the parent returns null does this class
 * inflate its own layout. Each holder created here gets the same four inputs: the inflated view,
 * the view type, the page and the channel inherited from the parent adapter.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.AdPlaceHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.BaseViewHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.BigImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.HotWordHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.LeftImgRightTxtHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.PureImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.PureTextHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.ThreeImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.TwoImageHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.TxtImgHolder;
import hh.hh.hh.lflw.hh.infostream.newscard.vh.VideoHolder;
import hh.hh.hh.lflw.hh.infostream.ui.favorite.vh.FavDateViewHolder;

public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String TAG = "MultiItemAdapter";

    /**
     * Adds no state of its own; layoutInflater, mPage and mMultiChannel, which onCreateViewHolder
     * reads, are not declared here and come from the parent class.
     */
    public MultiItemAdapter(Context context, RecyclerView recyclerView, PrireRaPage page, MultiChannel channel) {
        super(context, recyclerView, page, channel);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        // A non-null holder from the parent wins. If the parent also built, say, type 10,
        // HotWordHolder below would never be created for it.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(viewGroup, viewType);
        if (baseViewHolder != null) {
            return baseViewHolder;
        }
        switch (viewType) {
            // Each case inflates with attachToRoot false, because RecyclerView attaches item views
            // itself; the holder is then built on that view with the same type number.
            case -21:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace, viewGroup, false);
                baseViewHolder = new AdPlaceHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt, viewGroup, false);
                baseViewHolder = new PureTextHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_big_img, viewGroup, false);
                baseViewHolder = new BigImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img, viewGroup, false);
                baseViewHolder = new TwoImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img, viewGroup, false);
                baseViewHolder = new ThreeImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img, viewGroup, false);
                baseViewHolder = new PureImageHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 6:
                // Type 6 is the only case whose layout depends on the page: favorite pages get the
                // _fav variant of the text-image layout, other pages the regular one, while the
                // holder class stays TxtImgHolder either way.
                view = layoutInflater.inflate(mPage.isFavoritePage() ? R.layout.smart_info_rv_item_txt_img_fav : R.layout.smart_info_rv_item_txt_img, viewGroup, false);
                baseViewHolder = new TxtImgHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 9:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_video, viewGroup, false);
                baseViewHolder = new VideoHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 10:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word, viewGroup, false);
                baseViewHolder = new HotWordHolder(view, viewType, mPage, mMultiChannel);
                break;
            case 11:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt, viewGroup, false);
                baseViewHolder = new LeftImgRightTxtHolder(view, viewType, mPage, mMultiChannel);
                break;
            // Type 103 uses a holder from the favorite UI package rather than one of the newscard
            // holders.
            case 103:
                view = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date, viewGroup, false);
                baseViewHolder = new FavDateViewHolder(view, viewType, mPage, mMultiChannel);
                break;
            // A type that is neither listed here nor handled by the parent leaves baseViewHolder
            // null, and that null is what gets returned.
            default:
                break;

        }
        return baseViewHolder;
    }
}
