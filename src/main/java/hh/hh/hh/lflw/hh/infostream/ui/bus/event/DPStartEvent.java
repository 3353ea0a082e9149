/*
 * BusEvent subclass carrying one public success flag, with a toString that prints it as
 * DPStartEvent{isSuccess=...}.
 */
package hh.hh.hh.lflw.hh.infostream.ui.bus.event;

import hh.hh.hh.lflw.hh.infostream.ui.bus.BusEvent;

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
