package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for the measurement module's manager, which takes the bridge.
 */
public interface ain {

   void a(aim bridge) throws RemoteException;
}
