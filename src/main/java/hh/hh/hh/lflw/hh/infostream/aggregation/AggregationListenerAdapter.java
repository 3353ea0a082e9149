/*
 * Implements both aggregation listener callbacks as empty methods, so a subclass overrides only
 * what it needs.
 */
package hh.hh.hh.lflw.hh.infostream.aggregation;

import hh.hh.hh.lflw.hh.infostream.IPrireRaAggregation;

/**
 * 适配器方式，所有回调均为空实现
 */
public class AggregationListenerAdapter implements IPrireRaAggregation.Listener {
    @Override
    public void onClose() {

    }

    @Override
    public void onClick() {

    }
}
