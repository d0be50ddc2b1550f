/*
 * Checks that a CallbackReceiver still reports to the instance that created it after crossing a
 * Parcel. One test reads a copy back through CREATOR and calls the copy's callback. The other
 * wraps the original's callback binder in ResultCallbackStub.Proxy and calls that.
 * RecordingReceiver keeps the last code and Bundle its onResult got, and the assertions compare
 * them with what was sent.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackReceiverTest {

    static class RecordingReceiver extends CallbackReceiver {
        int code;
        Bundle data;

        RecordingReceiver() {
            super(Parcel.obtain());
        }

        @Override
        protected void onResult(int responseMessageCode, Bundle resultData) {
            code = responseMessageCode;
            data = resultData;
        }
    }

    private static Bundle bundleOf(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("key", value);
        return bundle;
    }

    @Test
    public void copyReadBackFromAParcelReportsToTheOriginal() throws Exception {
        RecordingReceiver original = new RecordingReceiver();
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinds the parcel after writing; without this, CREATOR would start reading at the end
        // of the written data.
        parcel.setDataPosition(0);
        CallbackReceiver copy = CallbackReceiver.CREATOR.createFromParcel(parcel);

        Bundle sent = bundleOf("paid");
        copy.callback.onResult(7, sent);

        assertEquals(7, original.code);
        assertSame(sent, original.data);
    }

    @Test
    public void proxySendsTheResultThroughATransaction() throws Exception {
        RecordingReceiver original = new RecordingReceiver();
        original.writeToParcel(Parcel.obtain(), 0);
        ResultCallback proxy = new ResultCallback.ResultCallbackStub.Proxy(original.callback.asBinder());

        Bundle sent = bundleOf("refunded");
        proxy.onResult(3, sent);

        assertEquals(3, original.code);
        // Through the Proxy the Bundle does not arrive as the same object, unlike the call on the
        // copy above, but its contents still match.
        assertNotSame(sent, original.data);
        assertEquals("refunded", original.data.getString("key"));
    }
}
