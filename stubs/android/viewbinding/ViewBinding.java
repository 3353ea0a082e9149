// Stand-in for the view-binding library's base interface (android.viewbinding), which the generated *Binding classes implement (written from the project's callers).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
