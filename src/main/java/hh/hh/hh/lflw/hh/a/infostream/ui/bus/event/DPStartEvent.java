/*
 * Bus event reporting whether a start step succeeded; toString exposes the flag for logging.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.bus.event;

import hh.hh.hh.lflw.hh.a.infostream.ui.bus.BusEvent;

public class DPStartEvent extends BusEvent {
    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "DPStartEvent{" +
                "isSuccess=" + isSuccess +
                '}';
    }
}
