/*
 * Holds the fully qualified name of BuildConfig.VERSION_NAME as text, not its value.
 */
package hh.hh.hh.lflw.hh.infostream;

public class ProductConfig {

    public static final String VERSION_NAME = "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME";

}
