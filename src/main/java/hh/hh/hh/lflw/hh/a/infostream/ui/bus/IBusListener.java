/*
 * Callback contract through which a listener receives posted bus events.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.bus;

public interface IBusListener {

	public void onBusEvent(BusEvent event);
}
