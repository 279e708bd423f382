// Stand-in for Play Billing (com.android.billingclient.api.BillingClient), which is not served here
// at a version with ProductDetails and the ktx functions. It connects, answers product details for
// the ids the app asks for (ids and types only: prices and plan names come from the app's own plan
// config), lists no purchases, and every purchase flow ends unpaid (the user cancelled). Only a
// test's own call to recordPurchase adds a purchase. Callbacks arrive on the main thread, as with
// the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** Purchases recorded by tests, shared by every client like the user's Play account. */
    private static final List<Purchase> purchases = new ArrayList<>();
    /** Clients that are connected, told of each purchase a test records. */
    private static final List<BillingClient> connectedClients = new ArrayList<>();
    private static int nextToken = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is dropped here, while the real builder keeps it to bind to the Play
        // service.
        return new Builder();
    }

    /**
     * For tests only: records a paid, not yet acknowledged purchase of the product, as if the user
     * had bought it, and tells the connected clients' listeners (OK with that purchase).
     */
    public static void recordPurchase(String productId, String productType) {
        Purchase purchase;
        List<BillingClient> clients;
        synchronized (purchases) {
            purchase = new Purchase(Collections.singletonList(productId), productType,
                    "stand-in-token-" + nextToken++, false);
            purchases.add(purchase);
            clients = new ArrayList<>(connectedClients);
        }
        for (BillingClient client : clients) {
            client.mainHandler.post(() -> client.listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearPurchases() {
        synchronized (purchases) {
            purchases.clear();
        }
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (isReady()) {
            mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult()));
            return;
        }
        connectionState = ConnectionState.CONNECTING;
        mainHandler.post(() -> {
            // An endConnection before this ran wins: the client stays closed.
            if (connectionState != ConnectionState.CONNECTING) return;
            connectionState = ConnectionState.CONNECTED;
            synchronized (purchases) {
                connectedClients.add(this);
            }
            stateListener.onBillingSetupFinished(new BillingResult());
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
        synchronized (purchases) {
            connectedClients.remove(this);
        }
    }

    public BillingResult isFeatureSupported(String feature) {
        // Every feature counts as supported while connected, since the argument is ignored, while
        // the real client can answer FEATURE_NOT_SUPPORTED.
        return connectionResult();
    }

    /**
     * The purchase screen closes at once without payment: the result is USER_CANCELED, and the
     * listener hears the same, as it would after the user backs out of the real screen.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return connectionResult();
        BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED, "User cancelled the purchase");
        mainHandler.post(() -> listener.onPurchasesUpdated(cancelled, null));
        return cancelled;
    }

    /** OK while connected, SERVICE_DISCONNECTED otherwise. */
    BillingResult connectionResult() {
        return isReady() ? new BillingResult()
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
    }

    List<Purchase> purchasesOfType(String productType) {
        List<Purchase> result = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.productType.equals(productType)) result.add(purchase);
            }
        }
        return result;
    }

    BillingResult acknowledge(String purchaseToken) {
        if (!isReady()) return connectionResult();
        synchronized (purchases) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    purchases.set(i, new Purchase(purchase.getProducts(), purchase.productType, purchaseToken, true));
                    return new BillingResult();
                }
            }
        }
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds even without a listener or a call to enablePendingPurchases, which does
            // nothing here, while the real builder throws IllegalArgumentException when either is
            // missing.
            return new BillingClient(listener);
        }
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    /**
     * Only four codes exist here, while the real interface has more, such as ITEM_ALREADY_OWNED
     * and BILLING_UNAVAILABLE.
     */
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }
}
