package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Where loaded images are handed over: the main thread. */
public class TargetExecutors {
    /**
     * A new main-looper Handler posts each command, so it always runs later on the main thread,
     * never inline.
     */
    public static final Executor defaultExecutor = command -> new Handler(Looper.getMainLooper()).post(command);
}
