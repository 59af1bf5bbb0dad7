/*
 * Implements the zze calls as Binder transactions on top of zza. Each call writes the interface
 * token, sends a fixed transaction code, reads a single value from the reply and recycles the
 * reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    public zzg(IBinder iBinder) {
        // The descriptor is written as the interface token on every request, and the remote side
        // checks that it matches its own interface.
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final String Y() throws RemoteException {
        // Transaction code 1 takes no arguments and returns the single string read from the reply.
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean a3(boolean z) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Exactly one int, the value 1, is written as the request argument, followed by
        // transaction code 2.
        data.writeInt(1);
        Parcel reply = transactAndReadException(2, data);
        boolean z2 = reply.readInt() != 0;
        reply.recycle();
        return z2;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean b() throws RemoteException {
        // Transaction code 6 returns an int flag, and any nonzero value is read as true.
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }
}
