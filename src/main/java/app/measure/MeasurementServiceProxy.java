/*
 * Client side of a Binder interface: each method packs its arguments into a parcel and sends it to
 * the remote service under a fixed transaction code. Methods with no result call sendTransaction.
 * Those with a result call sendTransactionForReply, read a list, string or byte array from the
 * reply, and recycle it. Argument order, transaction codes and the interface descriptor form a
 * contract with the remote side, so each must match what that side reads.
 */
package app.measure;

import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

import internal.ParcelUtils;
import internal.ServiceProxyBase;

public final class MeasurementServiceProxy extends ServiceProxyBase implements MeasurementService {

  public MeasurementServiceProxy(IBinder remote) {
    // The descriptor names the remote interface and has to equal the one the service expects.
    super(remote, "com.google.android.gms.measurement.internal.IMeasurementService");
  }

  @Override
  public final void sendEvent( UserPropertyEvent event,  ServiceCallback callback) {
    // The event goes first, then the callback. The remote side reads fields in write order, so
    // swapping writes here breaks decoding without any compile error.
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, event);
    ParcelUtils.writeParcelable(parcel, callback);
    // Code 2 picks the remote method. Codes elsewhere in this class follow the same rule and must
    // match the service's numbering.
    sendTransaction(2, parcel);
  }

  @Override
  public final List getUserProperties( String appId,  String origin,
       String name, boolean includeInternal) {
    var parcel = obtainParcel();
    parcel.writeString(appId);
    parcel.writeString(origin);
    parcel.writeString(name);
    var classLoader = ParcelUtils.classLoader;
    // Booleans go over the wire as an int, 1 for true and 0 for false.
    parcel.writeInt(includeInternal ? 1 : 0);
    var parcel2 = sendTransactionForReply(15, parcel);
    // UserPropertyEvent.CREATOR rebuilds each list element. The reply is recycled right after, so
    // it must not be read again.
    var items = parcel2.createTypedArrayList(UserPropertyEvent.CREATOR);
    parcel2.recycle();
    return items;
  }

  @Override
  public final void setConsentBundle( Bundle bundle,  ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, bundle);
    ParcelUtils.writeParcelable(parcel, callback);
    sendTransaction(19, parcel);
  }

  @Override
  public final void sendConditionalProperty( ConditionalProperty conditionalProperty,
       ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, conditionalProperty);
    ParcelUtils.writeParcelable(parcel, callback);
    sendTransaction(12, parcel);
  }

  @Override
  public final void resetData( ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, callback);
    sendTransaction(6, parcel);
  }

  @Override
  public final void disconnectAppInstance( ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, callback);
    sendTransaction(18, parcel);
  }

  @Override
  public final List getConditionalProperties(
       String packageName,  String origin,  ServiceCallback callback) {
    var parcel = obtainParcel();
    parcel.writeString(packageName);
    parcel.writeString(origin);
    // Unlike getConditionalPropertiesByOrigin, this call sends the callback rather than a name.
    ParcelUtils.writeParcelable(parcel, callback);
    var parcel2 = sendTransactionForReply(16, parcel);
    // Elements come back as ConditionalProperty objects built by its CREATOR.
    var items = parcel2.createTypedArrayList(ConditionalProperty.CREATOR);
    parcel2.recycle();
    return items;
  }

  @Override
  public final String getAppInstanceId( ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, callback);
    var parcel2 = sendTransactionForReply(11, parcel);
    // The reply holds a single string, returned as read.
    var result = parcel2.readString();
    parcel2.recycle();
    return result;
  }

  @Override
  public final List getUserPropertiesByOrigin( String packageName,
       String origin,  boolean includeInternal,  ServiceCallback callback) {
    var parcel = obtainParcel();
    parcel.writeString(packageName);
    parcel.writeString(origin);
    var classLoader = ParcelUtils.classLoader;
    // Here the flag is written before the callback, the reverse of getUserPropertiesForApp, so
    // each method's order must be kept as it is.
    parcel.writeInt((!includeInternal ? 0 : 1));
    ParcelUtils.writeParcelable(parcel, callback);
    var parcel2 = sendTransactionForReply(14, parcel);
    var items = parcel2.createTypedArrayList(UserPropertyEvent.CREATOR);
    parcel2.recycle();
    return items;
  }

  @Override
  public final byte[] getSessionPayload(SessionPayload data,  String backendName) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, data);
    parcel.writeString(backendName);
    var parcel2 = sendTransactionForReply(9, parcel);
    // The reply is a raw byte array, returned unchanged.
    var yields = parcel2.createByteArray();
    parcel2.recycle();
    return yields;
  }

  @Override
  public final List getConditionalPropertiesByOrigin(
       String packageName,  String origin,  String name) {
    var parcel = obtainParcel();
    parcel.writeString(packageName);
    parcel.writeString(origin);
    parcel.writeString(name);
    var parcel2 = sendTransactionForReply(17, parcel);
    var items = parcel2.createTypedArrayList(ConditionalProperty.CREATOR);
    parcel2.recycle();
    return items;
  }

  @Override
  public final void uploadBatch(SessionPayload data,  ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, data);
    ParcelUtils.writeParcelable(parcel, callback);
    // Code 1 sends the payload with its callback. getSessionPayload sends the same payload type
    // under code 9, but with a backend name, and waits for bytes.
    sendTransaction(1, parcel);
  }

  @Override
  public final void startSession( ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, callback);
    sendTransaction(20, parcel);
  }

  @Override
  public final void endSession( ServiceCallback callback) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, callback);
    sendTransaction(4, parcel);
  }

  @Override
  public final List getUserPropertiesForApp( ServiceCallback callback,
                                   boolean includeInternal) {
    var parcel = obtainParcel();
    ParcelUtils.writeParcelable(parcel, callback);
    parcel.writeInt((!includeInternal ? 0 : 1));
    var parcel2 = sendTransactionForReply(7, parcel);
    var items = parcel2.createTypedArrayList(UserPropertyEvent.CREATOR);
    parcel2.recycle();
    return items;
  }

  @Override
  public final void logEvent(long timestamp,  String packageName,  String measurementName,
       String bundleData) {
    var parcel = obtainParcel();
    // Four fields are written: the timestamp as a long, then three strings in this order.
    parcel.writeLong(timestamp);
    parcel.writeString(packageName);
    parcel.writeString(measurementName);
    parcel.writeString(bundleData);
    sendTransaction(10, parcel);
  }

}
