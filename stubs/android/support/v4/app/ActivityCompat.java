// Stand-in for the support-v4 library's android.support.v4.app.ActivityCompat (only the callback interface the code uses).
package android.support.v4.app;

public class ActivityCompat {

    protected ActivityCompat() {
    }

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
