package com.ge.med.terra.jami;

import com.ge.med.jnu.JnParallelTaskManager;

/**
 * The toolkit's thread pool for splitting a render over the processors: jnu's
 * JnParallelTaskManager, under the name the imaging code uses. Its workers are {@link Worker}s.
 */
public class ParallelTaskManager extends JnParallelTaskManager {
    /**
     * Adds nothing; the pool is set up by the jnu manager's no-argument constructor.
     */
    public ParallelTaskManager() {
        super();
    }
}
