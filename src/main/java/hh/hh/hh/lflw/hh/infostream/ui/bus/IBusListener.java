/*
 * Single-method callback contract that receives each BusEvent passed to it.
 */
package hh.hh.hh.lflw.hh.infostream.ui.bus;

public interface IBusListener {
    void onBusEvent(BusEvent event);
}
