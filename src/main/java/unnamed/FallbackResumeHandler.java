/*
 * handleException tries to resume the pending job with the fallback node that follows the stored
 * one. If there is no such node, or the resume is refused, it sets the context handle's status and
 * looks for a next node again. If that lookup or resume also fails, it finishes the job with
 * resultOf. shouldHandleException always returns false.
 */
package unnamed;

public final class FallbackResumeHandler extends JobSupport {
        public SafeJob pending;
        public JobContext context;
        public FallbackNode fallback;
        public Object value;

        @Override
        public final boolean shouldHandleException() {
            return false;
        }

        @Override
        public final void handleException(Throwable throwable) {
            SafeJob safeJob = this.pending;
            JobContext context = this.context;
            FallbackNode node = this.fallback;
            Object value = this.value;

            FallbackNode node1 = SafeJob.findNextNode(node);
            if (node1 == null || !safeJob.tryResumeWith(context, node1, value)) {
                // The status is set before the second attempt; a missing node or a second refusal
                // there ends in finish.
                context.handle.setStatus(2);
                FallbackNode node2 = SafeJob.findNextNode(node);
                if (node2 == null) {
                    safeJob.finish(
                        safeJob.resultOf(context, value)
                    );
                    return;
                }

                if (!safeJob.tryResumeWith(context, node2, value)) {
                    safeJob.finish(
                            safeJob.resultOf(context, value)
                    );
                    return;
                }
            }
        }
    }
