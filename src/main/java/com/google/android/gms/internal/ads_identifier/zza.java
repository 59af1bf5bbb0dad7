/*
 * Implements a thin Binder client proxy that holds the remote IBinder and the interface
 * descriptor. Subclasses build each request with obtainAndWriteInterfaceToken, then send it with
 * transactAndReadException and read the reply parcel it returns.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public zza(IBinder impl, String str) {
        this.remote = impl;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainAndWriteInterfaceToken() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Consumes and always recycles the request parcel. The reply belongs to the caller, who must
     * recycle it after reading; it is recycled here only when a RuntimeException is rethrown.
     */
    public final Parcel transactAndReadException(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flag 0 makes this a synchronous two-way call, so the reply is filled in before
            // transact returns.
            this.remote.transact(i, parcel, obtain, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the caller reads the result values.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
