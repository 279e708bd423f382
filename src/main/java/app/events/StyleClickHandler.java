/*
 * Two-object holder serving three callers. accept hands a Lens to
 * ConditionalProperty.assignSlotDefault. onClick, for a style option on the restyle screen, logs
 * the chosen style id to analytics and then selects that style through the activity's presenter.
 * run reads a Session and a Payload and records an action for the notice unless its settings are
 * disabled. It then dispatches the notice and payload to every registered action listener.
 */
package app.events;

import com.google.firebase.FirebaseApp;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import inapp.Notice;
import inapp.Payload;
import kotlin.jvm.internal.Intrinsics;
import media.Lens;
import messaging.Dispatch;
import messaging.Impression;
import messaging.Listeners;
import messaging.Runner;
import messaging.Session;
import presenters.RestylePresenter;
import io.reactivex.rxjava3.functions.Action;
import ixvelio.app.remove.data.Effect;
import ixvelio.app.remove.screen.restyle.RestyleActivity;
import styles.StyleOption;
import styles.StyleOptionBase;
import analytics.AnalyticsHolder;
import kotlin.Pair;
import util.EventQueue;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

public final class StyleClickHandler
    implements EventQueue.Listener, Action, OnModelClickListener {
  public final Object first;
  public final Object second;

  public StyleClickHandler(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void accept(Object o) {
    ConditionalProperty.Target target = (ConditionalProperty.Target) first;
    Lens lens = (Lens) second;
    ConditionalProperty property = (ConditionalProperty) o;
    property.assignSlotDefault(target, lens);
  }

  @Override
  public void onClick(EpoxyModel epoxyModel, Object o, View view, int position) {
    List styles = (List) first;
    RestyleActivity activity = (RestyleActivity) second;
    StyleOption option = (StyleOption) epoxyModel;
    StyleOptionBase.Holder holder = (StyleOptionBase.Holder) o;
    // These checks reject a null captured list or activity before either is used.
    Intrinsics.checkNotNullParameter(styles, "$styles");
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // position indexes styles directly, so an out-of-range position throws from List.get.
    String styleId = ((Effect) styles.get(position)).getStyleId();
    // A null style id is logged as an empty string, so a style without an id still produces a
    // click event with style_id "".
    if (styleId == null) styleId = "";
    Bundle bundle = new Bundle();
    bundle.putAll(BundleKt.bundleOf(new Pair<>("style_id", styleId)));
    // Lazily create the shared analytics instance
    if (AnalyticsHolder.analytics == null) {
      synchronized (AnalyticsHolder.lock) {
        // The second check stops a thread that waited on the lock from creating another instance
        // after one was already set.
        if (AnalyticsHolder.analytics == null) {
          FirebaseApp app = FirebaseApp.getInstance();
          // The app is checked to be live before its context is used to obtain analytics.
          app.checkNotDeleted();
          AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
        }
      }
    }
    FirebaseAnalytics analytics = AnalyticsHolder.analytics;
    Intrinsics.checkNotNull(analytics);
    analytics.logEvent("EDITOR_RESTYLE_CLICK_STYLE", bundle);
    RestylePresenter presenter = activity.getPresenter();
    // The id is read from the list again, and null again becomes "", so clicking a style without
    // an id selects "".
    String selectedStyleId = ((Effect) styles.get(position)).getStyleId();
    presenter.selectStyle(selectedStyleId != null ? selectedStyleId : "");
  }

  @Override
  public void run() {
    Session session = (Session) first;
    Payload payload = (Payload) second;
    Runner runner = session.runner;
    Notice event = session.event;
    Objects.requireNonNull(runner);
    // As in PendingRunnable.run, disabled settings skip only the subscription and the
    // "fiam_action" log. Listeners are still dispatched.
    if (!event.settings.disabled) {
      runner.client.getId().subscribe(new Impression(runner, event));
      runner.logEvent(event, "fiam_action", true);
    }
    // Notify every registered click listener on the shared executor
    Iterator iterator = runner.registry.actions.values().iterator();
    while (iterator.hasNext()) {
      Listeners.Action action = (Listeners.Action) iterator.next();
      ThreadPoolExecutor executor = Listeners.EXECUTOR;
      Objects.requireNonNull(action);
      // Each Dispatch carries the payload as well as the event, and it can run on the executor
      // after run has returned.
      executor.execute(new Dispatch(action, event, payload, 0));
    }
  }
}
