package unnamed;

/** Receives the result of a launch made through a ResultLauncher (AndroidX ActivityResultCallback). */
public interface ResultCallback {
    void onResult(Object result);
}
