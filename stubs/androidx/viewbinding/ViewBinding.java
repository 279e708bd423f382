// Stand-in for androidx.viewbinding (the registry here serves no version of it): the interface that
// generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
