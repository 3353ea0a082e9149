/*
 * Empty FileProvider subclass, so all behaviour comes from the support library FileProvider.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.support.v4.content.FileProvider;

public class PrireRaFileProvider extends FileProvider {
}
