/*
 * A plain frame that inflates its spacing layout into itself; it has no state or listeners.
 */
package app.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

public final class Space8dpView extends FrameLayout {

  public Space8dpView(@NonNull Context context) {
    super(context, null);

    LayoutInflater.from(context).inflate(R.layout.space_8dp, this);
  }
}
