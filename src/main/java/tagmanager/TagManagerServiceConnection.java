/*
 * Binds lazily to the tag manager service and forwards pushed events over that binding. pushEvent
 * calls ensureConnected, which starts at most one bind at a time and blocks callers on this
 * object's monitor. onServiceConnected stores the service interface and calls notifyAll to wake
 * them. Events are dropped silently when binding fails or the remote call throws.
 */
package tagmanager;

import connections.ConnectionManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class TagManagerServiceConnection implements ServiceConnection {
    public final Context context;
    public final ConnectionManager connectionManager;
    public TagManagerService service;
    public volatile boolean connected = false;
    public volatile boolean connecting = false;

    public TagManagerServiceConnection(Context context, ConnectionManager connectionManager) {
        this.context = context;
        this.connectionManager = connectionManager;
    }

    public final void pushEvent(String str, Bundle bundle, String str2, long j, boolean z) {
        if (ensureConnected()) {
            try {
                this.service.pushEvent(str, bundle, str2, j, z);
            } catch (RemoteException unused) {
            }
        }
    }

    public final boolean ensureConnected() {
        // Fast path without the lock; the volatile flag makes a connection set by the callback
        // visible here.
        if (this.connected) {
            return true;
        }
        synchronized (this) {
            // Checked again under the lock, since another thread may have connected after the
            // first check.
            if (this.connected) {
                return true;
            }
            // Only the thread that finds no bind in progress calls bind; later callers just wait
            // on that bind.
            if (!this.connecting) {
                Intent intent = new Intent("ignored");
                intent.setAction(null);
                intent.setClassName(this.context.getPackageName(), "com.google.android.gms.tagmanager.TagManagerService");
                // On bind failure connecting stays false, so the next call tries to bind again.
                if (!this.connectionManager.bind(this.context, intent, this, 1)) {
                    return false;
                }
                this.connecting = true;
            }
            // wait releases the monitor so onServiceConnected can run. Any wake-up, spurious or by
            // interrupt, clears connecting and ends the loop, and the caller gets whatever
            // connected holds then.
            while (this.connecting) {
                try {
                    wait();
                    this.connecting = false;
                } catch (InterruptedException unused) {
                    this.connecting = false;
                }
            }
            return this.connected;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this) {
            TagManagerService tagManagerService = null;
            if (iBinder != null) {
                // A binder in the same process returns its local implementation directly;
                // otherwise a proxy wraps the binder for cross-process calls.
                IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.tagmanager.internal.ITagManagerService");
                if (iInterfaceQueryLocalInterface instanceof TagManagerService) {
                    tagManagerService = (TagManagerService) iInterfaceQueryLocalInterface;
                } else {
                    tagManagerService = new TagManagerServiceProxy(iBinder);
                }
            }
            this.service = tagManagerService;
            this.connected = true;
            this.connecting = false;
            // Wakes every thread blocked in ensureConnected, not just one.
            notifyAll();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this) {
            // Clearing both flags makes the next ensureConnected start a fresh bind instead of
            // waiting.
            this.service = null;
            this.connected = false;
            this.connecting = false;
        }
    }
}
