package hh.hh.hh.lflw.hh.infostream;

import android.view.View;

import hh.hh.hh.lflw.hh.infostream.aggregation.BdAggregation;

/**
 * Implemented by aggregation cards the host shows and may show again.
 */
public interface IPrireRaAggregation {
    /**
     * callbacks for aggregation close and click events
     */
    interface Listener {
        void onClose();
        void onClick();
    }

    /**
     * it will be called by host every time before re-show
     */
    void handleImpression();
    
    /**
     * it will be called by host every time before re-show
     */
    void handleImpression(View view);

    /**
     * Get aggregation data
     */
    BdAggregation getAggData();

    /**
     * Get the root view of aggregation
     */
    View getView();

    /**
     * Set aggregation listener
     */
    void setListener(Listener listener);
}
