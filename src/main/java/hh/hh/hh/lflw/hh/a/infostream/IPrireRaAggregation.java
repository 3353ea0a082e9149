/*
 * Declares the contract for an aggregation ad view: exposing its view and BdAggregation data,
 * reporting impressions, and notifying a close/click Listener.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.view.View;

import hh.hh.hh.lflw.hh.a.infostream.aggregation.BdAggregation;

public interface IPrireRaAggregation {

    void handleImpression(View rootAdView);

    BdAggregation getAggData();

    View getView();

    void handleImpression();

    void setListener(Listener listener);


    interface Listener {
        void onClose();
        void onClick();
    }
}
