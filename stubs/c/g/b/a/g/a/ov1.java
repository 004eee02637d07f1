// Stand-in for the ad SDK's native ad loader builder: it keeps what is registered on it.
package c.g.b.a.g.a;

import android.os.RemoteException;

public class ov1 {
    public final String adUnitId;
    public y1 loadedListener;
    public ju1 adListener;
    public i_2 options;

    public ov1(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(y1 loadedListener) throws RemoteException {
        this.loadedListener = loadedListener;
    }

    public void a(ju1 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public void a(i_2 options) throws RemoteException {
        this.options = options;
    }

    /** Builds what the ad loader takes. */
    public ov1 Q0() throws RemoteException {
        return this;
    }
}
