// Stand-in for simbest.com.sharelib (not the real library): the outcome of a share, on the main thread.
package simbest.com.sharelib;

public interface IShareCallback {
    void onSuccess();

    void onFaild();

    void onCancel();
}
