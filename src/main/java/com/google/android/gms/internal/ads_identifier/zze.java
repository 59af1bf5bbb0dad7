/*
 * Declares three remote calls with their Binder signatures, which zzg implements as transactions.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String Y() throws RemoteException;

    boolean a3(boolean z) throws RemoteException;

    boolean b() throws RemoteException;
}
