package unnamed;

/** Told when its screen comes to the front (onResume) and leaves it (onPause). */
public interface ToastController {
    void onResume();

    void onPause();
}
