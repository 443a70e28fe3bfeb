/*
 * Robolectric tests that drive a Proxy subclass of a against an in-process Binder, so a
 * transaction reaches Receiver.onTransact directly. Proxy only exposes the two protected calls
 * under test: l_ to get the outgoing parcel, and a to send it. Each test first checks what
 * Receiver recorded. It then uses Parcel.obtain handing back the very parcel that was sent as the
 * sign that the parcel was recycled into the pool.
 */
package com.google.android.gms.internal.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    /**
     * The descriptor passed to a's constructor. Receiver enforces the same string, so the parcel
     * from l_ must begin with it.
     */
    private static final String TOKEN = "com.example.IReceiver";

    private static final class Proxy extends a {
        Proxy(IBinder binder) {
            super(binder, TOKEN);
        }

        Parcel start() {
            return l_();
        }

        void send(int code, Parcel parcel) {
            a(code, parcel);
        }
    }

    /** The other side: checks the token and records what arrives. */
    private static final class Receiver extends Binder {
        /**
         * When set, onTransact throws it before reading anything, which stands in for a failing
         * remote side.
         */
        RemoteException failure;
        int code;
        int flags;
        String data;

        @Override
        protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) throws RemoteException {
            if (failure != null) {
                throw failure;
            }
            // Checks the descriptor first. This also moves the read position past it, so
            // readString below gets the payload.
            in.enforceInterface(TOKEN);
            this.code = code;
            this.flags = flags;
            this.data = in.readString();
            return true;
        }
    }

    @Test
    public void aOneWayCallCarriesTheTokenAndDataAndRecyclesTheParcel() {
        Receiver receiver = new Receiver();
        Proxy proxy = new Proxy(receiver);
        Parcel parcel = proxy.start();
        parcel.writeString("hello");

        proxy.send(7, parcel);

        assertEquals(7, receiver.code);
        // FLAG_ONEWAY shows the call was sent without waiting for a reply.
        assertEquals(IBinder.FLAG_ONEWAY, receiver.flags);
        assertEquals("hello", receiver.data);
        assertSame(parcel, Parcel.obtain());
    }

    @Test
    public void aRemoteExceptionReachesTheCallerUnchangedAndTheParcelIsStillRecycled() {
        Receiver receiver = new Receiver();
        receiver.failure = new RemoteException("gone");
        Proxy proxy = new Proxy(receiver);
        Parcel parcel = proxy.start();

        try {
            proxy.send(1, parcel);
            fail();
        } catch (Exception thrown) {
            // assertSame shows the RemoteException arrives as is, not wrapped in another
            // exception.
            assertSame(receiver.failure, thrown);
        }
        // The parcel must be recycled on the failure path too.
        assertSame(parcel, Parcel.obtain());
    }
}
