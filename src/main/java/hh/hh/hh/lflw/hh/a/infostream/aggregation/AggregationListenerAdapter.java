package hh.hh.hh.lflw.hh.a.infostream.aggregation;

import hh.hh.hh.lflw.hh.a.infostream.IPrireRaAggregation;

/**
 * 热搜事件适配器
 */
public class AggregationListenerAdapter implements IPrireRaAggregation.Listener {
    /**
     * No-op base for IPrireRaAggregation.Listener, so callers override only the events they care
     * about.
     */
    @Override
    public void onClose() {}

    @Override
    public void onClick() {}
}
