// Stand-in for androidx.viewbinding.ViewBinding, which no registry here serves: the interface that
// the view binding classes made by build/android_resources.py implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
