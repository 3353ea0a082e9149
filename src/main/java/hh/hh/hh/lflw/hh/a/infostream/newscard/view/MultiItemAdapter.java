/*
 * Creates the view holders for a news-card RecyclerView. The base adapter gets the first chance at
 * each view type. When it returns null, the view type picks a layout to inflate and the holder
 * class that wraps it. Every holder built here gets the same four arguments: the inflated view,
 * the view type, and the page and channel kept by the base class, so a holder can read page state.
 * A type that neither the base class nor a case here handles leaves the result null.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.AdPlaceHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.BaseViewHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.BigImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.HotWordHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.LeftImgRightTxtHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.PureImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.PureTextHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.ThreeImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.TwoImageHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.TxtImgHolder;
import hh.hh.hh.lflw.hh.a.infostream.newscard.vh.VideoHolder;
import hh.hh.hh.lflw.hh.a.infostream.ui.favorite.vh.FavDateViewHolder;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * Only adds the concrete card layouts on top of BaseMultiItemAdapter; the constructor passes
 * everything to the base class, which also supplies layoutInflater, mPage and mMultiChannel used
 * below.
 */
public class MultiItemAdapter extends BaseMultiItemAdapter {

    private static String TAG = MultiItemAdapter.class.getSimpleName();

    public MultiItemAdapter(Context context, RecyclerView rv, PrireRaPage prireRaPage, MultiChannel multiChannel) {
        super(context, rv, prireRaPage, multiChannel);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A non-null holder from the base class is returned as is, so any type the base class
        // handles never reaches the switch below and can't be overridden here.
        BaseViewHolder viewHolder = super.onCreateViewHolder(viewGroup, viewType);
        if (viewHolder != null) {
            return viewHolder;
        }
        View v = null;
        switch (viewType) {
            case 1: {
                // Each inflate passes the parent with attachToRoot false, so the layout params
                // come from the RecyclerView while the RecyclerView attaches the view itself
                // later.
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_txt, viewGroup, false);
                viewHolder = new PureTextHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            case 2: {
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_big_img, viewGroup, false);
                viewHolder = new BigImageHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            case 3: {
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_2_img, viewGroup, false);
                viewHolder = new TwoImageHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            case 4: {
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_3_img, viewGroup, false);
                viewHolder = new ThreeImageHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            case 5: {
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_pure_img, viewGroup, false);
                viewHolder = new PureImageHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            case 6: {
                // Type 6 is the only case whose layout depends on page state: the favorite page
                // gets its own text-image layout, but both layouts are wrapped by the same
                // TxtImgHolder, so both need the ids that holder expects.
                int layoutId = mPage.isFavoritePage() ? R.layout.smart_info_rv_item_txt_img_fav : R.layout.smart_info_rv_item_txt_img;
                v = layoutInflater.inflate(layoutId, viewGroup, false);
                viewHolder = new TxtImgHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            // Type 103 is wrapped by a holder from the favorite UI package rather than the
            // newscard holders, but it gets the same four arguments.
            case 103: {
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_fav_date, viewGroup, false);
                viewHolder = new FavDateViewHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            // Cases 9 to 11 have no braces because they declare no locals; otherwise they behave
            // like the braced cases.
            case 9:
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_video, viewGroup, false);
                viewHolder = new VideoHolder(v, viewType, mPage, mMultiChannel);
                break;
            case 10:
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_hot_word, viewGroup, false);
                viewHolder = new HotWordHolder(v, viewType, mPage, mMultiChannel);
                break;
            case 11:
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt, viewGroup, false);
                viewHolder = new LeftImgRightTxtHolder(v, viewType, mPage, mMultiChannel);
                break;
            // The negative type is dispatched like any other value; only the number the adapter
            // reports for an item decides whether this holder is built.
            case -21: {
                v = layoutInflater.inflate(R.layout.smart_info_rv_item_adplace, viewGroup, false);
                viewHolder = new AdPlaceHolder(v, viewType, mPage, mMultiChannel);
            }
            break;
            // Types 7 and 8, and any other unlisted value, leave viewHolder null because the base
            // class has already declined them.
            default:
                break;
        }
        return viewHolder;
    }


}
