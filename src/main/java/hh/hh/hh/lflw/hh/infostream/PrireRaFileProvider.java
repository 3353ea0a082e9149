/*
 * Subclasses the support FileProvider without changes, giving the module its own provider class.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.support.v4.content.FileProvider;

public class PrireRaFileProvider extends FileProvider {
}
