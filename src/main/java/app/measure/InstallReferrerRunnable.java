/*
 * Asks a referrer service, on a worker thread, for install referrer data about the connection's
 * package, logging a null reply or a thrown exception as errors.
 */
package app.measure;

import android.content.ServiceConnection;
import android.os.Bundle;

import internal.ReferrerCallback;

public final class InstallReferrerRunnable implements Runnable {
  public final ReferrerConnection owner;
  public final ReferrerCallback referrerService;

  public InstallReferrerRunnable(ReferrerConnection connection, ReferrerCallback service, ServiceConnection serviceConnection) {
    owner = connection;
    referrerService = service;
  }

  @Override
  // run: Executes the install referrer retrieval logic.
  public final void run() {
    var connection = owner;
    var appState = connection.state;
    var packageName = connection.packageName;
    var service = referrerService;
    // The worker-thread check runs before the service call and again after it.
    appState.components.getAppServices().checkOnWorkerThread();
    var bundle = new Bundle();
    // The request bundle carries only the package name, under the key package_name.
    bundle.putString("package_name", packageName);
    // Any exception from the call is caught and logged with just its message.
    try {
      var callstackBundle = service.getInstallReferrer(bundle);
      if (callstackBundle == null) {
        appState.components.getLogger().errorLog.log(
          "Install Referrer Service returned a null response");
      }
    } catch (Exception e) {
      appState.components.getLogger().errorLog.logWithValue(
        "Exception occurred while retrieving the Install Referrer",
        e.getMessage());
    }
    appState.components.getAppServices().checkOnWorkerThread();
    ReferrerHelper.checkState();
    throw null;
  }

}
