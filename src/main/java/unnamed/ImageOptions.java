package unnamed;

import java.util.concurrent.Executor;

/** The default hand-over of a target request: the main thread. */
public class ImageOptions {
    /**
     * Pass this as the executor of intoTarget to get the same hand-over that into uses.
     */
    public static final Executor DEFAULT = TargetExecutors.defaultExecutor;
}
