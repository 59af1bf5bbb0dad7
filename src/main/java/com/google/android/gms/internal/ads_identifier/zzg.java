package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    public zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final String Y() throws RemoteException {
        Parcel W1 = W1(1, D1());
        String readString = W1.readString();
        W1.recycle();
        return readString;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean a3(boolean z) throws RemoteException {
        Parcel D1 = D1();
        int i = zzc.a;
        D1.writeInt(1);
        Parcel W1 = W1(2, D1);
        boolean z2 = W1.readInt() != 0;
        W1.recycle();
        return z2;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean b() throws RemoteException {
        Parcel W1 = W1(6, D1());
        int i = zzc.a;
        boolean z = W1.readInt() != 0;
        W1.recycle();
        return z;
    }
}
