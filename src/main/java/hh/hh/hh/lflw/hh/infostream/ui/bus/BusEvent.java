package hh.hh.hh.lflw.hh.infostream.ui.bus;

/**
 * Base of the events posted on Bus; listeners dispatch on the concrete type.
 */
public class BusEvent {
}
